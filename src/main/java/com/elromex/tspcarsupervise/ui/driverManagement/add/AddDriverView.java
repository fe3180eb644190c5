package com.elromex.tspcarsupervise.ui.driverManagement.add;

import app.model.ApiResult;

/**
 * Add and edit results for the driver screen; both failures go to showError.
 */
public interface AddDriverView {

    void onAddSuccess(ApiResult req);

    void onEditSuccess(ApiResult req);

    void showError(String msg);
}
