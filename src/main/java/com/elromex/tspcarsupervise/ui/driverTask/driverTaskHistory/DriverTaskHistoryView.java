package com.elromex.tspcarsupervise.ui.driverTask.driverTaskHistory;

/**
 * Result of the history query: the error text, or null on success.
 */
public interface DriverTaskHistoryView {
    void showError(String msg);
}
