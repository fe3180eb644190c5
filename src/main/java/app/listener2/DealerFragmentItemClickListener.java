/*
 * Opens TaskListActivity for the tapped dealer, using the fragment's shared intent.
 */
package app.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.fragment.DealerFragment;

public class DealerFragmentItemClickListener implements AdapterView.OnItemClickListener {
    public final DealerFragment dealerFragment;

    public DealerFragmentItemClickListener(DealerFragment dealerFragment) {
        this.dealerFragment = dealerFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The intent is a field reused on every tap, and each tap overwrites the same extra keys.
        dealerFragment.intent.setClass(dealerFragment.getActivity(), TaskListActivity.class);
        // The position is offset by one, so row 1 maps to dealers index 0, and position 0 is
        // expected to be a non-data row.
        dealerFragment.intent.putExtra("DealerOrAddressOrTask",dealerFragment.dealers.get(position-1).getData());
        dealerFragment.intent.putExtra("DealerId",new StringBuilder().append(
                dealerFragment.dealers.get(position-1).getDealerId()).toString());
        // Source "3" marks a dealer origin, whereas the site list sends "1".
        dealerFragment.intent.putExtra("Source","3");
        dealerFragment.intent.putExtra("SourceType","DingZhi");
        dealerFragment.startActivity(dealerFragment.intent);
    }
}
