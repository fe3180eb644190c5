/*
 * Opens AccraditationTaskActivity for a tapped task row and passes its task id with Source 1,
 * which tells it apart from the dealer-list launch that uses Source 2. The fragment's intent is
 * reused and started for a result with request code 0.
 */
package app.listener2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;
import com.elromex.tspcarsupervise.fragment.AccraditationTaskFragment;

import logging.Logger2;

public class TaskItemClickListener implements AdapterView.OnItemClickListener {

    public final AccraditationTaskFragment fragment;

    public TaskItemClickListener(AccraditationTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.instance.d("position = " + position);
        fragment.intent.setClass(fragment.getActivity(), AccraditationTaskActivity.class);
        Bundle bundle = new Bundle();
        // Position 1 reads items.get(0), because list positions run one ahead of the items index.
        bundle.putInt("taskId",fragment.items.get(position-1).getTaskId());
        bundle.putInt("Source",1);
        fragment.intent.putExtras(bundle);
        fragment.startActivityForResult(fragment.intent,0);
    }
}
