package app.listener;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.ScanRecordActivity;

/**
 * Finishes the {@link #activity} and returns the selected chassis number.
 */
public class ScanRecordItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Parent Activity
     */
    public final ScanRecordActivity activity;

    /**
     * Constructor.
     * @param a parent Activity
     */
    public ScanRecordItemClickListener(ScanRecordActivity a) {
        activity = a;
    }

    /**
     * Finishes the {@link #activity}
     * @param adapter       the adapter view where the click occurred
     * @param view          the view within the adapter that was clicked
     * @param position      the position of the view in the adapter
     * @param id            the row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // Column 1 of the shared cursor is read as the chassis number, so the query must keep it
        // at that index.
        activity.mCursor.moveToPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("ChassisNo",activity.mCursor.getString(1));
        activity.mIntent.putExtras (bundle);
        // Result code 2 and the ChassisNo extra go back to the caller's onActivityResult.
        activity.setResult(2, activity.mIntent);
        activity.finish();
    }
}
