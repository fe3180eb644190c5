/*
 * Opens the arrived-car list for a tapped row, passing the row's area under the key "province".
 */
package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elromex.tspcarsupervise.activity.ArrivedCarActivity;
import com.elromex.tspcarsupervise.activity.CarTotalTableActivity;

public class CarTotalTableItemClickListener implements AdapterView.OnItemClickListener {
    public final CarTotalTableActivity activity;

    public CarTotalTableItemClickListener(CarTotalTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is shifted by one, so row 1 reads items index 0; position 0 would index -1
        // and throw.
        activity.jumpToWithExtra(activity, ArrivedCarActivity.class, "province", activity.items.get(position - 1).getArea());
    }
}
