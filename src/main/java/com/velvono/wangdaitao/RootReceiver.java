/*
 * Forwards each broadcast's action, context and intent to every ReceiverCallback of its activity
 * in list order, logging each index.
 */
package com.velvono.wangdaitao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvono.wangdaitao.util.AppLogger;

class RootReceiver extends BroadcastReceiver {

    final RootActivity activity;

    RootReceiver(RootActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.getCallbacks().size() > 0) {
            String action = intent.getAction();
            // The size is re-read on every pass, so a callback added during dispatch is also
            // called for this broadcast.
            for (int i = 0; i < activity.getCallbacks().size(); i++) {
                activity.getCallbacks().get(i).onReceive(action, context, intent);
                AppLogger.info("receiveBroadCase Action is :"+action+"  index is :"+i);
            }
        }
    }
}
