package com.velvono.wangdaitao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the whole app as in the background when the screen goes off; the next resumed activity
 * clears the flag again.
 */
class ScreenOffReceiver extends BroadcastReceiver {
    final MobileApplication application;

    ScreenOffReceiver(MobileApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            AppPreferences.getInstance(application).setInGlobalBackground(true);
        }
    }
}
