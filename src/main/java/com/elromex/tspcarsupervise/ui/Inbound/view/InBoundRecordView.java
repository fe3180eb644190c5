/*
 * Receives the in/out warehouse query response, or an error message.
 */
package com.elromex.tspcarsupervise.ui.Inbound.view;

import app.model2.InOutWarehouseResponse;

public interface InBoundRecordView {

    void showInOutWarehouse(InOutWarehouseResponse addTaskSuccess);

    void showError(String getDriverListFail);
}
