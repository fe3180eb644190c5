/*
 * Empty presenter; this vehicle screen does its querying through CarStateView instead.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle;

import com.elromex.tspcarsupervise.base.BasePresenter;

public class AllotVehiclePresenter extends BasePresenter<Object> {
}
