package com.elromex.tspcarsupervise.ui.driverManagement.list;

import com.elromex.tspcarsupervise.entity.BaseEntity;

/**
 * Callbacks for loading the driver list and for deleting a driver.
 */
public interface DriverListView {
    void getDriverListSuccess(DriverEntity entity) ;

    void getDriverListFail(String msg) ;

    void deleteDriverSuccess(BaseEntity entity) ;

    void deleteDriverFail(String msg) ;
}
