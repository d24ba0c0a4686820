/*
 * Runnable whose only action is to send an empty message with what 1 to the fragment's
 * tickHandler.
 */
package com.velvono.wangdaitao.fragment;

class TickRunnable implements Runnable {
    final SubscribeFragment fragment;

    TickRunnable(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.tickHandler.sendEmptyMessage(1);
    }
}
