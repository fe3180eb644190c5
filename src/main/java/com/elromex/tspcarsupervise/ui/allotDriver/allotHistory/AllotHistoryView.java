package com.elromex.tspcarsupervise.ui.allotDriver.allotHistory;

import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordInfo;

import java.util.List;

/**
 * Same callback as AllotRecordView: the error text, or the tasks on success.
 */
public interface AllotHistoryView {
    void showTasks(List<AllotRecordInfo> tasks);

    void showError(String errMsg);
}
