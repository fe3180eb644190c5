package com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle;

import app.base.BasePresenter;

/**
 * Holds no logic; the activity never casts or calls this presenter.
 */
public class AllotVehiclePresenter extends BasePresenter<Object> {
}
