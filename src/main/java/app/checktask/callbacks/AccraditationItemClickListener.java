/*
 * Opens the task screen for a tapped row of the accreditation list: it takes the task id from the
 * fragment's taskList, packs it with a fixed Source value of 4 into the fragment's shared intent,
 * and starts AccraditationTaskActivity for a result.
 */
package app.checktask.callbacks;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import logging.Logger2;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;
import com.elromex.tspcarsupervise.ui.checkTask.AccraditationCheckFragment;

public class AccraditationItemClickListener implements AdapterView.OnItemClickListener {

    public final AccraditationCheckFragment fragment;

    public AccraditationItemClickListener(AccraditationCheckFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 点击项之后，进入任务执行页面
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Logger2.instance.debug("position = " + position, new Object[0]);
        // The intent belongs to the fragment and is reused on every click; putExtras merges the
        // new bundle into it, so the same keys are simply overwritten each time. Position 1 maps
        // to taskList index 0.
        fragment.intent.setClass(fragment.getActivity(), AccraditationTaskActivity.class);
        Bundle bundle = new Bundle();
        // the list has a header row, so item positions start at 1
        bundle.putInt("taskId", fragment.taskList.get(position - 1).getTaskId());
        bundle.putInt("Source", 4);
        fragment.intent.putExtras(bundle);
        fragment.startActivityForResult(fragment.intent, 0);
    }
}
