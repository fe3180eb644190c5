/*
 * Selecting a tab stores its audit state on the activity, shows the loading dialog and asks the
 * activity's presenter to load that list. The presenter must be a
 * DealersMobileBusinessListPresenter.
 */
package dealers;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list.DealersMobileBusinessListActivity;
import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list.DealersMobileBusinessListPresenter;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab 0 (未通过) loads audit state 2, tab 1 (通过) state 1.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final DealersMobileBusinessListActivity activity;

    public TabSelectedListener(DealersMobileBusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any position other than 0 maps to 1.
        activity.auditState = tab.getPosition() == 0 ? 2 : 1;
        activity.showMessageDialog("正在加载请稍后");
        ((DealersMobileBusinessListPresenter) activity.presenter).getMobileBusinessApprovalList(activity.auditState);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    /**
     * Tapping the current tab again does nothing, so it does not reload.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
