/*
 * Reads a reverse-geocoding HTTP response and delivers the parsed address to one of four targets
 * chosen by kind. The body text and the coordinates given at construction go through
 * GeoClient.parseAddress. The camera, inbound and report cases each catch their own exceptions and
 * print them.
 */
package app.listener;

import app.device.CommonUtils;
import logging.Logger2;

import com.elromex.tspcarsupervise.activity.CameraActivity;
import com.elromex.tspcarsupervise.db.Database;
import com.elromex.tspcarsupervise.entity.Address;
import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.ui.Inbound.activity.InBoundActivity;
import com.elromex.tspcarsupervise.ui.report.activity.ReportActivity;
import com.elromex.tspcarsupervise.utils.StringUtils;
import com.elromex.tspcarsupervise.view.CarStateView;

import io.reactivex.functions.Consumer;

import okhttp3.Response;

public final class ResponseConsumer implements Consumer {

    public final int kind;
    public final Object target;
    public final double latitude;
    public final double longitude;

    public ResponseConsumer(Object target, double latitude, double longitude, int kind) {
        this.kind = kind;
        this.target = target;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void accept(Object response) {
        // Kind 0 means a camera screen, 1 an inbound screen and 2 a report screen. Any other
        // value, including 3 and negatives, is passed to CarStateView.
        switch (kind) {
            case 0: {
                CameraActivity activity = (CameraActivity) target;
                double latitude = this.latitude;
                double longitude = this.longitude;
                Response resp = (Response) response;
                try {
                    // The body is read once as a string and parsed together with the stored
                    // latitude and longitude.
                    Address address = GeoClient.parseAddress(resp.body().string(), latitude, longitude);
                    // A whitespace-only address counts as missing. For example, "  " passes the
                    // first check but fails the trimmed one.
                    if (StringUtils.isNotEmpty(address.getAddress()) && StringUtils.isNotEmpty(address.getAddress().trim())) {
                        activity.photoAddress = "拍照地址:" + address.getAddress();
                        // The serialized address is saved in the database under the photo's pkId.
                        Database.getDatabase().updateAddressByPkId(activity.pkId, CommonUtils.serialize(address), 2);
                        Logger2.logger.log("address2 添加成功");
                        // The loading dialog is dismissed only on success, and only if it exists
                        // and is showing.
                        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.dismiss();
                        }
                    } else {
                        // An empty address and a parse failure lead to the same outcome: no photo
                        // address, followed by the unavailability handler.
                        activity.photoAddress = null;
                        activity.onAddressUnavailable();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.photoAddress = null;
                    activity.onAddressUnavailable();
                }
                break;
            }
            case 1: {
                InBoundActivity activity = (InBoundActivity) target;
                double latitude = this.latitude;
                double longitude = this.longitude;
                Response resp = (Response) response;
                try {
                    // The parsed address is stored as the remark without any emptiness check. If
                    // parsing throws, the remark keeps its previous value.
                    activity.remark = GeoClient.parseAddress(resp.body().string(), latitude, longitude).getAddress();
                    Logger2.logger.log("phoneLocation = " + activity.remark);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                ReportActivity activity = (ReportActivity) target;
                double latitude = this.latitude;
                double longitude = this.longitude;
                Response resp = (Response) response;
                try {
                    Address address = GeoClient.parseAddress(resp.body().string(), latitude, longitude);
                    // The report screen shows the address directly. On failure its text is left
                    // unchanged.
                    activity.tvAddress.setText(address.getAddress());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                // The stored coordinates and the raw response are handed over unparsed, so
                // CarStateView does its own parsing.
                CarStateView.handleAddressResponse((CarStateView) target, latitude, longitude, (Response) response);
                break;
        }
    }
}
