/*
 * Requests GuideOneActivity's platform list again when connectivity changes, but only if the
 * network is reachable and no platforms have loaded yet.
 */
package com.velvono.wangdaitao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.velvono.wangdaitao.net.NetRequest;
import com.velvono.wangdaitao.util.AppLogger;

/**
 * 监听网络变化状态的广播接收者
 */
class NetworkChangeReceiver extends BroadcastReceiver {
	final GuideOneActivity activity;

	NetworkChangeReceiver(GuideOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		AppLogger.info("GuideOneActivity", "receive broadcast action:" + action);
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// allPlatforms is null before the first success and empty if that success brought no
			// entries. Once it holds entries, later connectivity broadcasts send no request.
			if (NetRequest.isNetworkAvailable(activity) && (activity.allPlatforms == null || activity.allPlatforms.size() <= 0)) {
				activity.requestAllPlatforms();
			}
		}

	}
}
