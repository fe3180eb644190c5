package com.elromex.tspcarsupervise.ui.driverTask.driverTask;

/**
 * Result of the driver task list request: the error text, or null on success.
 */
public interface DriverTaskView {
    void onTaskListResult(String msg);
}
