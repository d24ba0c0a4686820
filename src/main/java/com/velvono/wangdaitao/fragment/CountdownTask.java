/*
 * Timer task that sends a what-0 message to the fragment's tickHandler, so the work runs on that
 * handler's thread instead of the Timer's thread.
 */
package com.velvono.wangdaitao.fragment;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SubscribeFragment fragment;

    CountdownTask(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        fragment.tickHandler.sendMessage(message);
    }

}
