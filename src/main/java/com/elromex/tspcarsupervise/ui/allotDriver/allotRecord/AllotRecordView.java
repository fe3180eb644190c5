package com.elromex.tspcarsupervise.ui.allotDriver.allotRecord;

/**
 * Delivers the driver task records, or an error message.
 */
public interface AllotRecordView {
    void getDriverTaskListSuccess(AllotRecordEntity saveTaskId);

    void getDriverTaskListFail(String errMsg);
}
