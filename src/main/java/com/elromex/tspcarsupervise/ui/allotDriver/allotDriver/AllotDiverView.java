package com.elromex.tspcarsupervise.ui.allotDriver.allotDriver;

import com.elromex.tspcarsupervise.entity.BaseEntity;
import com.elromex.tspcarsupervise.ui.driverManagement.list.DriverEntity;

/**
 * Two success and failure pairs: loading the driver list, and adding a driver task.
 */
public interface AllotDiverView {
    void getDriverListSuccess(DriverEntity driverEntity);

    void getDriverListFail(String getDriverListFail);

    void addDriverTaskSuccess(BaseEntity addTaskSuccess);

    void addDriverTaskFail(String getDriverListFail);
}
