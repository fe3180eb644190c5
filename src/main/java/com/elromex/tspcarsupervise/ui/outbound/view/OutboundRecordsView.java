package com.elromex.tspcarsupervise.ui.outbound.view;

import com.elromex.tspcarsupervise.model.InOutWarehouseModel;

/**
 * Outbound record callbacks; success passes the whole model, not just its list.
 */
public interface OutboundRecordsView {

    void getOutboundRecordsSuccess(InOutWarehouseModel model);
    void getOutboundRecordsFail(String errMsg);
}
