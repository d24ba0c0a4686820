package com.velvono.wangdaitao.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message what 0 is one countdown tick and what 1 hides the new-message banner; other codes are
 * ignored.
 */
class CountdownHandler extends Handler {
    final SubscribeFragment fragment;

    CountdownHandler(SubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // At 0.0 the timer is cancelled and the list is reloaded with the current sort, so the label stays at "
                // 0.0 ".
                if (fragment.seconds == 0 && fragment.tenths == 0) {
                    fragment.cancelTimer();
                    fragment.loadBids(fragment.sortField, fragment.sortOrder);
                } else {
                    // tenths holds a single digit 0-9 below seconds: 3.0 steps to 2.9, then
                    // 2.8.
                    if (fragment.tenths == 0) {
                        fragment.seconds--;
                        fragment.tenths = 9;
                    } else {
                        fragment.tenths--;
                    }
                }
                fragment.autoUpdateText.setText(" " + fragment.seconds + "." + fragment.tenths + " ");
                break;
            case 1:
                if (fragment.newMsgText != null) {
                    fragment.newMsgText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

}
