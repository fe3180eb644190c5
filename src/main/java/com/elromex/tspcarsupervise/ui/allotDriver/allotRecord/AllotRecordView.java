package com.elromex.tspcarsupervise.ui.allotDriver.allotRecord;

import java.util.List;

/**
 * Delivers the tasks, or an error message.
 */
public interface AllotRecordView {
    void showTasks(List<AllotRecordInfo> tasks);

    void showError(String errMsg);
}
