/*
 * Broadcast receiver that forwards each broadcast it receives to every handler in the shared
 * static list mListeners.
 */
package com.elromex.tspcarsupervise.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells every registered screen that connectivity changed.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public static List<NetEventHandler> mListeners = new ArrayList<>();

    public interface NetEventHandler {
        void onNetChange();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Iterates over a copy, so a handler that adds or removes listeners during onNetChange
        // does not break the loop.
        for (NetEventHandler handler : new ArrayList<>(mListeners)) {
            handler.onNetChange();
        }
    }
}
