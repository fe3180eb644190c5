/*
 * Filters the fragment's task list as the user types: after each edit, every task in allTasks
 * whose number contains the upper-cased input goes into a fresh list, and that list replaces the
 * adapter's data, while the other two callbacks do nothing.
 */
package app.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteCustomizationFragment;

import java.util.ArrayList;

public class ChassisSearchWatcher implements TextWatcher {
    public final SiteCustomizationFragment customizationFragment;

    public ChassisSearchWatcher(SiteCustomizationFragment customizationFragment) {
        this.customizationFragment = customizationFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ArrayList<TaskList> filterList = new ArrayList<>();
        // allTasks must be non-null here, since it is read without a check.
        for (int i = 0; i < customizationFragment.allTasks.size(); i++) {
            TaskList taskList = customizationFragment.allTasks.get(i);
            // Only the input is upper-cased, so typing "ab1" matches a number containing "AB1" but
            // not "ab1", and empty input matches every task because contains("") is true.
            if (taskList.getCno().contains(s.toString().toUpperCase())) {
                filterList.add(taskList);
            }
        }
        customizationFragment.adapter.setNewData(filterList);
    }
}
