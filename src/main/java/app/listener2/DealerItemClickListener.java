/*
 * Opens the task screen for a tapped dealer row and passes it that dealer's id and name. The
 * fragment's shared intent gets a new target and new extras on each tap, and the screen starts for
 * a result with request code 0.
 */
package app.listener2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.AccraditationTaskActivity;
import com.elromex.tspcarsupervise.fragment.AccraditationDealerFragment;

import logging.Logger2;

public class DealerItemClickListener implements AdapterView.OnItemClickListener {

    public final AccraditationDealerFragment fragment;

    public DealerItemClickListener(AccraditationDealerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.instance.d("position = " + position);
        fragment.intent.setClass(fragment.getActivity(), AccraditationTaskActivity.class);
        Bundle bundle = new Bundle();
        // List positions run one ahead of the items index, so tapping position 3 reads
        // items.get(2).
        bundle.putString("DealerOrAddressOrTask",fragment.items.get(position-1).getDealerId());
        bundle.putString("dealerName",fragment.items.get(position-1).getDealerName());
        // Source 2 marks a launch from the dealer list; TaskItemClickListener opens the same
        // activity with Source 1.
        bundle.putInt("Source",2);
        fragment.intent.putExtras(bundle);
        fragment.startActivityForResult(fragment.intent,0);
    }
}
