/*
 * Opens TaskListActivity for the tapped site, using the fragment's shared intent with Source "1".
 */
package app.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.TaskListActivity;
import com.elromex.tspcarsupervise.fragment.SiteFragment;

public class SiteFragmentItemClickListener implements AdapterView.OnItemClickListener {
    public final SiteFragment siteFragment;

    public SiteFragmentItemClickListener(SiteFragment siteFragment) {
        this.siteFragment = siteFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        siteFragment.intent.setClass(siteFragment.getActivity(), TaskListActivity.class);
        // Positions are offset by one, so row 1 reads items index 0, and position 0 is expected to
        // be a non-data row.
        siteFragment.intent.putExtra("DealerOrAddressOrTask",siteFragment.items.get(position-1).getData());
        siteFragment.intent.putExtra("Source","1");
        siteFragment.intent.putExtra("SourceType","DingZhi");
        siteFragment.startActivity(siteFragment.intent);
    }
}
