package com.elromex.tspcarsupervise.ui.allotDriver.allotHistory;

import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordEntity;

/**
 * Same callbacks as AllotRecordView, and both deliver an AllotRecordEntity.
 */
public interface AllotHistoryView {
    void getDriverTaskListSuccess(AllotRecordEntity saveTaskId);

    void getDriverTaskListFail(String errMsg);
}
