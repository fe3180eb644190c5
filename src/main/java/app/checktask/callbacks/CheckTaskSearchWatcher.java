/*
 * Filters the check-task list as the user types. After each edit it keeps the displayTasks entries
 * whose chassis number contains the upper-cased text and swaps them into the adapter. displayTasks
 * itself is never changed, so deleting characters widens the result again.
 */
package app.checktask.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.ui.checkTask.CheckTaskFragment;

import java.util.ArrayList;
import java.util.List;

public class CheckTaskSearchWatcher implements TextWatcher {

    public final CheckTaskFragment fragment;

    public CheckTaskSearchWatcher(CheckTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        List<TaskList> list = new ArrayList<>();
        for (int i = 0; i < fragment.displayTasks.size(); i++) {
            TaskList entity = fragment.displayTasks.get(i);
            // Only the query is upper-cased, not the chassis number. For example, typing ab
            // matches XAB1, and an empty query matches every entry.
            if (entity.getCno().contains(s.toString().toUpperCase())) {
                list.add(entity);
            }
        }
        fragment.taskAdapter.setNewData(list);
    }
}
