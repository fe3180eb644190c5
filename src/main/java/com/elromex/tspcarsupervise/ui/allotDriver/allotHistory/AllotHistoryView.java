package com.elromex.tspcarsupervise.ui.allotDriver.allotHistory;

/**
 * Same callback as AllotRecordView: the error text, or null on success.
 */
public interface AllotHistoryView {
    void showError(String errMsg);
}
