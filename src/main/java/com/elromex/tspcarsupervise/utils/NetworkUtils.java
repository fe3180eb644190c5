/*
 * Classifies the current connection through ConnectivityManager's per-type NetworkInfo API.
 */
package com.elromex.tspcarsupervise.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    // 返回 1 表示 WiFi，2 表示移动网络，0 表示未连接
    public static int getNetworkType(Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        // Wi-Fi is checked first, so it wins when both are up, and a link still CONNECTING already
        // counts as connected.
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            return 1;
        } else {
            NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A device without mobile networking gives null info, which leaves state null and
            // falls through to 0.
            state = mobileInfo == null ? null : mobileInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                return 2;
            }
        }
        return 0;
    }

}
