/*
 * Handler tied to one BaseFragment; msg.what is switched on with no cases, so messages get only
 * Handler's default handling.
 */
package com.velvono.wangdaitao;

import android.os.Handler;
import android.os.Message;

class BaseFragmentHandler extends Handler {

    final BaseFragment fragment;

    BaseFragmentHandler(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {


        }
    }

}
