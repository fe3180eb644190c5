/*
 * Filters TaskListFragment's displayList to the tasks whose plate number contains the typed text,
 * upper-cased, and hands them to the adapter in displayList's order. TaskListLoadObserver calls
 * afterTextChanged directly after each reload. Empty text matches every task, so clearing the
 * field shows the whole list.
 */
package app.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.TaskListFragment;

import java.util.ArrayList;
import java.util.List;

public class TaskListSearchWatcher implements TextWatcher {
    public final TaskListFragment fragment;

    public TaskListSearchWatcher(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        List<TaskList> searchTasks = new ArrayList<>();
        for (int i = 0; i < fragment.displayList.size(); i++) {
            TaskList task = fragment.displayList.get(i);
            if (task.getCno().contains((s.toString()).toUpperCase())) {
                searchTasks.add(task);
            }
        }

        fragment.adapter.setNewData(searchTasks);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
