/*
 * Lowest activity layer, tracking lifecycle flags and app-wide foreground state. onResume clears
 * inBackground, starts Umeng page and session tracking and resets the global-background
 * preference. onPause ends tracking and sets that preference when AppStateUtil reports the app is
 * not in the foreground. Saving instance state marks the activity as in background and restoring
 * it clears that flag. onDestroy sets destroyed and empties the ReceiverCallback list that
 * RootReceiver walks. A launch extra can turn off the gesture flag.
 */
package com.velvono.wangdaitao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.AppLogger;
import com.velvono.wangdaitao.util.AppStateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RootActivity extends FragmentActivity {


    private Activity activity;
    private boolean gestureEnabled = true;
    /**
     * Reset in onCreate and set in onDestroy, so isActivityDestroyed reports true only once
     * destruction has begun.
     */
    boolean destroyed = false;
    boolean inBackground = false;
    private List<ReceiverCallback> callbacks;

    private BroadcastReceiver receiver = new RootReceiver(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        destroyed = false;
        String gestureOnStr = getIntent().getStringExtra("com.ncf.firp2p.keynotneedgesture");
        // Only the exact value "com.ncf.fir2p2.key_gesture_no" turns gestures off; a missing or
        // different extra leaves gestureEnabled true.
        if (!StringUtil.isEmpty(gestureOnStr)
                && gestureOnStr.equals("com.ncf.fir2p2.key_gesture_no")) {
            setGestureEnabled(false);
        }

        AppLogger.error("@@@@@@@@@@@" + getPageName() + "@@@@@@@@@@");
    }

    protected void onResume() {
        super.onResume();
        setInBackground(false);
        MobclickAgent.onPageStart("activity_" + this.getClass().getName());
        MobclickAgent.onResume(this);

        // Written only when the flag is set, so an ordinary resume reads the preference without
        // writing it.
        if (AppPreferences.getInstance(this).isInGlobalBackground()) {
            AppPreferences.getInstance(this).setInGlobalBackground(false);
        }
    }


    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_" + this.getClass().getName());
        MobclickAgent.onPause(this);

        if (!AppStateUtil.isAppOnForeground(this)) {
            AppPreferences.getInstance(this).setInGlobalBackground(true);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Callbacks are dropped on destroy, so RootReceiver no longer forwards broadcasts to them.
        getCallbacks().clear();
        destroyed = true;
    }


    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setInBackground(false);
    }


    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setInBackground(true);
    }

    public boolean isActivityDestroyed() {
        return destroyed;
    }

    public void setGestureEnabled(boolean enable) {
        gestureEnabled = enable;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean value) {
        inBackground = value;
    }

    public List<ReceiverCallback> getCallbacks() {
        if (callbacks == null) {
            callbacks = new ArrayList<ReceiverCallback>();
        }
        return callbacks;
    }

    /**
     * 获取所在类的名称
     */
    public String getPageName() {
        return AppHelper.getOuterClassName(this.getClass());
    }

    /**
     * Implemented by listeners that RootReceiver calls in list order with each broadcast's action,
     * context and intent.
     */
    public interface ReceiverCallback {
        public abstract void onReceive(String action, Context context,
                                       Intent intent);
    }
}
