/*
 * Holds the response to the video list request: the records, their total count and status fields.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.videoList;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.MoblieBusinessVideoInfo;

import java.util.List;

public class MobileBusinessVideoListEntity {

    public String errMsg;
    public boolean isSuccess;
    public List<MoblieBusinessVideoInfo> list;
    public int totalCount;

    public Object datas;
    public int rc=-1;

    /**
     * rc defaults to -1, so unless it is set to 0, only isSuccess can make this true.
     */
    public boolean isOk(){
        return rc==0||isSuccess;
    }
}
