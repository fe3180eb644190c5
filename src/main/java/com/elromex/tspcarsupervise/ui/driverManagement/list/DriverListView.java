package com.elromex.tspcarsupervise.ui.driverManagement.list;

import app.model.ApiResult;

import java.util.List;

/**
 * Callbacks for loading the driver list (its drivers, or the error text) and for deleting a driver.
 */
public interface DriverListView {
    void showDrivers(List<DriverInfo> drivers);

    void onDriverListResult(String msg) ;

    void onDeleteSuccess(ApiResult entity) ;

    void onDeleteError(String msg) ;
}
