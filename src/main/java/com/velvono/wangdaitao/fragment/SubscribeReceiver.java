/*
 * Reacts to two broadcast actions for the subscribe fragment. The update-UI action reloads the
 * list with the current sort. The foreground-push action shows or hides the new-message banner
 * from the message_banner extra. Any other action is only logged.
 */
package com.velvono.wangdaitao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.util.AppLogger;

class SubscribeReceiver extends BroadcastReceiver {

    final SubscribeFragment fragment;

    SubscribeReceiver(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        AppLogger.info("TabSubscribeFragment", "receive broadcast action:" + action);

        if (action.equals("com.ncf.meng800.subscribe.updateui")) {
            fragment.reloadWithSort();
        } else if (action.equals("com.ncf.meng800.foregroudpush")) {
            Bundle b = intent.getExtras();

            if (b != null) {
                String tips = b.getString("message_banner");
                // An empty or missing banner hides the view at once. A push with no extras changes
                // nothing.
                if (StringUtil.isEmpty(tips)) {
                    fragment.newMsgText.setVisibility(View.GONE);
                } else {
                    fragment.newMsgText.setText(tips);
                    fragment.newMsgText.setVisibility(View.VISIBLE);

                    // 启动定时任务，隐藏消息
                    fragment.tickHandler.removeCallbacks(fragment.tickRunnable);
                    // Removing the pending runnable first leaves only one in the queue, so each
                    // new banner gets a full 5000 ms before tickRunnable runs.
                    fragment.tickHandler.postDelayed(fragment.tickRunnable, 5000);
                }
            }
        }
    }
}
