package com.elromex.tspcarsupervise.ui.outbound.view;

/**
 * Separate success/fail pairs for checkOut and for the outbound call itself.
 */
public interface OutboundView {

    void checkOutSuccess();
    void checkOutFail(String errMsg);

    void outboundSuccess();
    void outboundFail(String errMsg);
}
