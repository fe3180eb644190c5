package com.elromex.tspcarsupervise.ui.driverManagement.list;

import app.model.ApiResult;

/**
 * Callbacks for loading the driver list (null on success) and for deleting a driver.
 */
public interface DriverListView {
    void onDriverListResult(String msg) ;

    void onDeleteSuccess(ApiResult entity) ;

    void onDeleteError(String msg) ;
}
