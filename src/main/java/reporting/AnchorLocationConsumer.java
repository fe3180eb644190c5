/*
 * Consumes the reverse-geocode reply for a store position and writes the parsed address into the
 * store-reporting screen.
 */
package reporting;

import com.elromex.tspcarsupervise.http.GeoClient;
import com.elromex.tspcarsupervise.ui.storeReporting.details.StoreReportingActivity;

import io.reactivex.functions.Consumer;

import okhttp3.Response;

/**
 * Shows the geocoded address of the new store position in tvAddress.
 */
public final class AnchorLocationConsumer implements Consumer<Response> {
    public final StoreReportingActivity activity;
    public final double latitude;
    public final double longitude;

    public AnchorLocationConsumer(StoreReportingActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void accept(Response response) throws Exception {
        // The body is read once as a string and parsed with the coordinates given to the
        // constructor. Any exception propagates out of accept, which is declared to throw.
        activity.tvAddress.setText(GeoClient.parseAddress(response.body().string(), latitude, longitude).getAddress());
    }
}
