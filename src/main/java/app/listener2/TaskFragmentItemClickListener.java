/*
 * Item click handler for the task fragment that chooses the intent extras from the fragment's
 * taskType and then opens TaskListActivity with the fragment's shared intent.
 */
package app.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.fragment.TaskFragment;

/**
 * Opens TaskListActivity for a task, with Source "2". When taskType is 2, "check" is also set to
 * "11".
 */
public class TaskFragmentItemClickListener implements AdapterView.OnItemClickListener {
    public final TaskFragment taskFragment;

    public TaskFragmentItemClickListener(TaskFragment taskFragment) {
        this.taskFragment = taskFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any taskType other than 0, 1 or 2 returns without navigating.
        switch (taskFragment.taskType) {
            case 0:
            case 1:
                // Types 0 and 1 share one branch; only the "check" extra separates them from type
                // 2.
                taskFragment.intent.setClass(taskFragment.getActivity(), TaskListActivity.class);
                // position - 1 maps row 1 to taskList index 0; a click on row 0 would ask for
                // index -1 and throw. The id is turned into a string before it is stored.
                taskFragment.intent.putExtra("DealerOrAddressOrTask",new StringBuilder().append(
                        taskFragment.taskList.get(position-1).getId()).toString());
                taskFragment.intent.putExtra("Source","2");
                // The intent is reused across clicks, so a "check" = "11" left by an earlier type
                // 2 click must be removed here or it would still reach TaskListActivity.
                taskFragment.intent.removeExtra("check");
                break;
            case 2:
                taskFragment.intent.setClass(taskFragment.getActivity(), TaskListActivity.class);
                taskFragment.intent.putExtra("DealerOrAddressOrTask",new StringBuilder().append(
                        taskFragment.taskList.get(position-1).getId()).toString());
                taskFragment.intent.putExtra("Source","2");
                // Only type 2 sets this marker; for example taskType 2 with position 3 sends the
                // id of taskList.get(2) plus check "11".
                taskFragment.intent.putExtra("check","11");
                break;
            default:
                return;
        }
        taskFragment.startActivity(taskFragment.intent);
    }

}
