/*
 * Receives the loaded InOutWarehouseResponse, or an error message on failure.
 */
package com.elromex.tspcarsupervise.ui.outbound.view;

import app.model2.InOutWarehouseResponse;

public interface OutboundRecordsView {

    void showRecords(InOutWarehouseResponse model);
    void showError(String errMsg);
}
