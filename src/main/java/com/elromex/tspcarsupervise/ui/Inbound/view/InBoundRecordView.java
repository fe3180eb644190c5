package com.elromex.tspcarsupervise.ui.Inbound.view;

import com.elromex.tspcarsupervise.model.InOutWarehouseModel;

/**
 * Result of the in/out warehouse record query: the model on success, or a message on failure.
 */
public interface InBoundRecordView {

    void getInOutWarehouseSuccess(InOutWarehouseModel addTaskSuccess);

    void getInOutWarehouseFail(String getDriverListFail);
}
