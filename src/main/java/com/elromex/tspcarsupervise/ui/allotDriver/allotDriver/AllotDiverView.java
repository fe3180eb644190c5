package com.elromex.tspcarsupervise.ui.allotDriver.allotDriver;

import app.model.ApiResult;

import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverInfo;

import java.util.List;

/**
 * The driver list result (its drivers, or the error text), and the outcome of adding or editing a driver task.
 */
public interface AllotDiverView {
    void showDrivers(List<DriverInfo> drivers);

    void onDriverListResult(String getDriverListFail);

    void onAllotSuccess(ApiResult addTaskSuccess);

    void onTaskError(String getDriverListFail);
}
