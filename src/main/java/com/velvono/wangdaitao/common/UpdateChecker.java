package com.velvono.wangdaitao.common;

import android.app.Activity;

import com.umeng.update.UmengUpdateAgent;

/**
 * Asks the Umeng update service whether a newer version exists; the service itself tells the
 * user when there is one.
 */
public class UpdateChecker {

    public void checkUpdate(Activity activity) {
        UmengUpdateAgent.update(activity);
    }
}
