/*
 * Callbacks for a driver task details screen: a GPS address lookup and a task submission, each
 * with a success and a failure path.
 */
package com.elromex.tspcarsupervise.ui.driverTask.driverTaskDetails;

import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.entity.BaseEntity;

public interface DriverTaskDetailsView {
    void getGPSLocationSuccess(Address address);

    void getGPSLocationFail(String msg);

    void submitTaskSuccess(BaseEntity req);

    void submitTaskFail(String msg);
}
