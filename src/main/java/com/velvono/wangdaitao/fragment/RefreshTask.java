/*
 * Same as CountdownTask: each run sends a what-0 message to tickHandler, which CountdownHandler
 * treats as one countdown step.
 */
package com.velvono.wangdaitao.fragment;

import android.os.Message;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    final SubscribeFragment fragment;

    RefreshTask(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        fragment.tickHandler.sendMessage(message);
    }
}
