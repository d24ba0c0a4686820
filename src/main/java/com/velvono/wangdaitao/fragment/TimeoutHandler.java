/*
 * CountdownHandler that also handles what 2, the bare message NetRequest sends for errno "2". It
 * dismisses the loading dialog, shows the no-subscription prompt with the add-subscribe layout,
 * and cancels the countdown timer.
 */
package com.velvono.wangdaitao.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.common.LoadingDialogHelper;

class TimeoutHandler extends CountdownHandler {

    TimeoutHandler(SubscribeFragment fragment) {
        super(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        // super runs first for every message. For what 2 it matches no case and does nothing.
        super.handleMessage(msg);
        if (msg.what == 2) {
            LoadingDialogHelper.dismissLoading();
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.emptyText.setText(fragment.getBaseActivity().getResources().getString(R.string.no_subscribed));
            fragment.addSubscribeLayout.setVisibility(View.VISIBLE);
            fragment.cancelTimer();
        }
    }
}
