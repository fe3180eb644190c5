/*
 * Callbacks for a check and an outbound action, each reporting success or a message.
 */
package com.elromex.tspcarsupervise.ui.outbound.view;

public interface OutboundView {

    void onCheckPassed();
    void showCheckError(String errMsg);

    void onOutboundSuccess();
    void showOutboundError(String errMsg);
}
