package com.elromex.tspcarsupervise.ui.driverTask.driverTask;

import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordInfo;

import java.util.List;

/**
 * Result of the driver task list request: the error text, or the tasks on success.
 */
public interface DriverTaskView {
    void showTasks(List<AllotRecordInfo> tasks);

    void onTaskListResult(String msg);
}
