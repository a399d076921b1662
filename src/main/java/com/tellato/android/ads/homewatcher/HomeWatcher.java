/*
 * Turns the system's close-system-dialogs broadcast into home-key callbacks. startWatch registers
 * a receiver on the stored context, and stopWatch unregisters it. The receiver reads the listener
 * field at each broadcast, so the listener may be set before or after starting.
 */
package com.tellato.android.ads.homewatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports home key presses, which the system announces by closing its dialogs with a reason.
 */
public class HomeWatcher {

    private final Context context;
    private OnHomePressedListener listener;
    private BroadcastReceiver receiver;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String reason = intent.getStringExtra("reason");
                // Broadcasts without a reason, or arriving while no listener is set, are dropped.
                if (listener == null || reason == null)
                    return;
                // Only homekey and recentapps reach the listener; any other reason is ignored.
                if (reason.equals("homekey")) {
                    listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    listener.onHomeLongPressed();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stopWatch() {
        // Does nothing when not watching. Clearing the field afterwards keeps a second stopWatch
        // from unregistering again.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
