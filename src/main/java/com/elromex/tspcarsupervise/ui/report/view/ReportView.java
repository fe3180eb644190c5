/*
 * Outcome callback: success carries no data, failure carries a message.
 */
package com.elromex.tspcarsupervise.ui.report.view;

public interface ReportView {

    void showReportSuccess();
    void showError(String errMsg);
}
