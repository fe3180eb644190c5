package com.elromex.tspcarsupervise.ui.driverManagement.add;

import com.elromex.tspcarsupervise.entity.BaseEntity;

/**
 * Add and delete results for the driver screen. Only adding has a failure callback.
 */
public interface AddDriverView {

    void addDriverSuccess(BaseEntity req);

    void addDriverFail(String msg);

    void deleteDriverSuccess(BaseEntity req);
}
