package com.elromex.tspcarsupervise.ui.storeReporting.list;

/**
 * The single callback the list screen receives for every request outcome, success or error.
 */
public interface StoreReportingListView {
    void showMessage(String msg);
}
