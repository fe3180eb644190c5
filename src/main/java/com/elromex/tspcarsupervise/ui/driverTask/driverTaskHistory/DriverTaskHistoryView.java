package com.elromex.tspcarsupervise.ui.driverTask.driverTaskHistory;

import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordEntity;

/**
 * Same callback shape as DriverTaskView, here for the history screen.
 */
public interface DriverTaskHistoryView {
    void getDriverTaskListSuccess(AllotRecordEntity entity);

    void getDriverTaskListFail(String msg);
}
