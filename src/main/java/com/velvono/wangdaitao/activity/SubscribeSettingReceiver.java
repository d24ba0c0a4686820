/*
 * Refreshes SubscribeSettingActivity by calling initAll() when a broadcast with the settings
 * update-UI action arrives. Other actions are only logged.
 */
package com.velvono.wangdaitao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvono.wangdaitao.util.AppLogger;

/**
 * 监听设置页面刷新广播的接收者
 */
class SubscribeSettingReceiver extends BroadcastReceiver {
    final SubscribeSettingActivity activity;

    SubscribeSettingReceiver(SubscribeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.info("SubscribeSettingActivity", "receive broadcast action:" + action);
        // This string must match exactly the action the sender broadcasts, prefix included.
        if (action.equals("com.ncf.memg800.setting.updateui")) {
        	activity.initAll();
        }

    }
}
