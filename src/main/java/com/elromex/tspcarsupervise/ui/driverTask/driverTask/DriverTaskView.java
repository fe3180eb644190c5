package com.elromex.tspcarsupervise.ui.driverTask.driverTask;

import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordEntity;

/**
 * Callbacks for the driver task list, reusing the allotment record entity.
 */
public interface DriverTaskView {
    void getDriverTaskListSuccess(AllotRecordEntity entity);

    void getDriverTaskListFail(String msg);
}
