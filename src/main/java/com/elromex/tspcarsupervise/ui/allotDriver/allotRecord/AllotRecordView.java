package com.elromex.tspcarsupervise.ui.allotDriver.allotRecord;

/**
 * Delivers an error message, or null on success.
 */
public interface AllotRecordView {
    void showError(String errMsg);
}
