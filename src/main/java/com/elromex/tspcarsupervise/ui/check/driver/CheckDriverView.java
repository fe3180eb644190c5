/*
 * Callback contract reporting either a loaded list of CheckableTask items or a failure message.
 */
package com.elromex.tspcarsupervise.ui.check.driver;

import app.model2.CheckableTask;

import java.util.List;

public interface CheckDriverView {
    void getDriverTaskSuccess(List<CheckableTask> data);
    void getDriverTaskFail(String msg);
}
