/*
 * Filters SiteAbnormalFragment's allTasks to the tasks whose plate number contains the typed text
 * and hands them to the adapter in their original order; empty text matches every task, so
 * clearing the field restores the full list.
 */
package app.listener2;

import android.text.Editable;
import android.text.TextWatcher;

import com.elromex.tspcarsupervise.entity.TaskList;
import com.elromex.tspcarsupervise.fragment.SiteAbnormalFragment;

import java.util.ArrayList;
import java.util.List;

public class SiteAbnormalSearchWatcher implements TextWatcher {
    public final SiteAbnormalFragment fragment;

    public SiteAbnormalSearchWatcher(SiteAbnormalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {

        List<TaskList> searchSiteGarvoRioList = new ArrayList<>();
        for (int i = 0; i < fragment.allTasks.size(); i++) {
            TaskList taskList = fragment.allTasks.get(i);
            // Only the query is upper-cased, so a stored plate number has to hold those letters in
            // upper case: "ab1" finds "AB12" but not "ab12".
            if (taskList.getCno().contains((s.toString()).toUpperCase())) {
                searchSiteGarvoRioList.add(taskList);
            }
        }

        fragment.adapter.setNewData(searchSiteGarvoRioList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
