/*
 * Outcome callback with no data on success and a message on failure.
 */
package com.elromex.tspcarsupervise.ui.storeReporting.details;

public interface StoreReportingView {

    void onReportSuccess();
    void onReportFailed(String errMsg);
}
