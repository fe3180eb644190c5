/*
 * Static slot sharing one BroadcastReceiver app-wide, plus an empty Callback interface.
 */
package com.elromex.tspcarsupervise.utils;

import android.content.BroadcastReceiver;

public class ReceiverHolder {

    public static BroadcastReceiver receiver;

    public interface Callback {

    }

}
