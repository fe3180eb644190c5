/*
 * Two callbacks for showing a task list and showing a message.
 */
package ui.checkdriver;

import app.model2.CheckableTask;

import java.util.List;

public interface TaskView {
    void showTasks(List<CheckableTask> taskList);
    void showMessage(String message);
}
