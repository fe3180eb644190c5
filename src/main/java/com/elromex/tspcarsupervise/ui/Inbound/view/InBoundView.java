/*
 * Receives a success message after submitting, or an error message.
 */
package com.elromex.tspcarsupervise.ui.Inbound.view;

public interface InBoundView {
    void onSubmitSuccess(String msg);

    void showError(String collectFail);
}
