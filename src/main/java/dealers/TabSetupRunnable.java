/*
 * Only the tabs already added when this runs get margins. The code expects the tab bar's first
 * child to be a LinearLayout holding one view per tab.
 */
package dealers;

import android.view.View;
import android.widget.LinearLayout;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.list.DealersMobileBusinessListActivity;

/**
 * 设置间隔: puts a 10dp margin on both sides of every tab.
 */
public class TabSetupRunnable implements Runnable {
    public final DealersMobileBusinessListActivity activity;

    public TabSetupRunnable(DealersMobileBusinessListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LinearLayout strip = (LinearLayout) activity.tab.getChildAt(0);
        // This converts 10 dp to pixels: at density 3 it is 30 px.
        int margin = (int) (10 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tabView = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            // Setting the params back makes the strip lay out again with the new margins.
            tabView.setLayoutParams(params);
        }
    }
}
