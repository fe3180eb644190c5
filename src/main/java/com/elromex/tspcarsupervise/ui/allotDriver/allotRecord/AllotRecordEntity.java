/*
 * Holds a task-list response; isOk is true when rc is 0 or isSuccess is set, and rc starts at -1.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotRecord;

import java.util.List;

public class AllotRecordEntity {
    public int rc = -1;
    public Object datas;
    public int totalCount;
    public List<AllotRecordInfo> taskResList;
    public String errMsg;
    public boolean isSuccess;

    public boolean isOk() {
        return rc == 0 || isSuccess;
    }
}
