/*
 * Empty view interface; it declares no callback methods at all.
 */
package com.elromex.tspcarsupervise.ui.allotDriver.allotVehicle;

public interface AllotVehicleView {
}
