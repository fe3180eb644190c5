/*
 * Response wrapper carrying one MoblieBusinessVideoInfo. Because rc defaults to -1, isOk stays
 * false unless rc is 0 or isSuccess is set.
 */
package com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details;

/**
 * 手机异动视频实体
 */
public class MoblieBusinessVideoEntity {

    public int rc = -1;
    public String errMsg;
    public boolean isSuccess;
    public int totalCount;
    public MoblieBusinessVideoInfo mobileAuditNew;

    public Object datas;


    public boolean isOk() {
        return rc == 0 || isSuccess;
    }

}
