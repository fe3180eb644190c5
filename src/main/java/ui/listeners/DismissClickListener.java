/*
 * Dialog click listener that ignores the given activity and keeps no reference to it. A click runs
 * no code of its own.
 */
package ui.listeners;

import android.content.DialogInterface;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.DealersMobileBusinessDetailsActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
	public DismissClickListener(DealersMobileBusinessDetailsActivity activity) {
        // no-op
    }

	@Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
