/*
 * Consumes the HTTP response of an address lookup for fixed coordinates, and kind selects what to
 * do with it. In kind 0 it closes the adapter's loading dialog and opens a navigation dialog
 * showing the address. In any other kind it writes the address into a text view on the
 * task-details activity.
 */
package ui.checkdriver;

import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.utils.ToastUtils;
import com.elromex.tspcarsupervise.ui.driverTask.driverTaskDetails.DriverTaskDetailsActivity;
import com.elromex.tspcarsupervise.view.dialog.NavigationDialog;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import okhttp3.Response;

public final class ResponseConsumer implements Consumer {
  /**
   * 0 requires target to be a TaskListAdapter; any other value requires a
   * DriverTaskDetailsActivity. A mismatch throws ClassCastException in accept.
   */
  public final int kind;
  public final Object target;
  public final double lat;
  public final double lon;

  public ResponseConsumer(Object target, double lat, double lon, int kind) {
    this.kind = kind;
    this.target = target;
    this.lat = lat;
    this.lon = lon;
  }

  @Override
  public final void accept(Object obj) {
    switch(kind) {
      case 0: {
        TaskListAdapter adapter = (TaskListAdapter) target;
        double lat = this.lat;
        double lon = this.lon;
        Response response = (Response) obj;
        // Dismissing first closes the loading dialog even when parsing below fails.
        adapter.dismissDialog();
        try {
          // The body can be read only once. Any failure while reading it, parsing it or showing
          // the dialog is caught, printed and told to the user.
          Address address = GeoClient.parseAddress(response.body().string(), lat, lon);
          NavigationDialog dialog = new NavigationDialog(adapter.mContext, lat, lon, address.getAddress());
          dialog.show();
        } catch (Exception e) {
          e.printStackTrace();
          // A null body, an unreadable body or a parse failure all end here with the same failure
          // toast.
          ToastUtils.showSingleToast("获取位置信息失败");
        }
        break;
      }

      default: {
        DriverTaskDetailsActivity activity = (DriverTaskDetailsActivity) target;
        double lat = this.lat;
        double lon = this.lon;
        Response response = (Response) obj;
        int stateNone = DriverTaskDetailsActivity.STATE_NONE;
        Objects.requireNonNull(activity);
        try {
          // The body is read once, and a null body throws inside the try.
          String json = response.body().string();
          Address address = GeoClient.parseAddress(json, lat, lon);
          activity.tvPhoneLocation.setText(address.getAddress());
        } catch (Exception e) {
          // In this branch failures are only printed; the text view keeps its previous contents.
          e.printStackTrace();
        }
        break;
      }
    }
  }
}
