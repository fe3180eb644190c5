package com.elromex.tspcarsupervise.ui.allotDriver.allotDriver;

import app.model.ApiResult;

/**
 * The driver list result (null on success), and the outcome of adding or editing a driver task.
 */
public interface AllotDiverView {
    void onDriverListResult(String getDriverListFail);

    void onAllotSuccess(ApiResult addTaskSuccess);

    void onTaskError(String getDriverListFail);
}
