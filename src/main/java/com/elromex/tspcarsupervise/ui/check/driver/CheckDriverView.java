package com.elromex.tspcarsupervise.ui.check.driver;

import com.elromex.tspcarsupervise.model.TaskListDetailInfo;

import java.util.List;

/**
 * Callbacks for loading the driver task list: one for the data, one for the failure message.
 */
public interface CheckDriverView {
    void getDriverTaskSuccess(List<TaskListDetailInfo> data);
    void getDriverTaskFail(String msg);
}
