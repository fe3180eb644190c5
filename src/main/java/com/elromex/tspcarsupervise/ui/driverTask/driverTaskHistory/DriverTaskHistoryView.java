package com.elromex.tspcarsupervise.ui.driverTask.driverTaskHistory;

import com.elromex.tspcarsupervise.ui.allotDriver.allotRecord.AllotRecordInfo;

import java.util.List;

/**
 * Result of the history query: the error text, or the tasks on success.
 */
public interface DriverTaskHistoryView {
    void showTasks(List<AllotRecordInfo> tasks);

    void showError(String msg);
}
