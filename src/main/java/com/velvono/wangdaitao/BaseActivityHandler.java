/*
 * Handler tied to one BaseActivity; its switch on msg.what has no cases, so messages only reach
 * Handler's default handling.
 */
package com.velvono.wangdaitao;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {

    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {

        }
    }

}
