/*
 * Application class that stores itself in instance on creation, applies a saved test server URL,
 * initializes Frontia and registers a screen-off receiver. saveScreenMetrics captures screen
 * metrics from an activity, keeps them in static fields and persists them through AppPreferences.
 * The static getters treat 0 as not yet loaded and fall back to the stored values. A lazily
 * created static map of ICallBack entries is keyed by outer class name, and base activities and
 * fragments remove their own entry when destroyed.
 */
package com.velvono.wangdaitao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;

import com.baidu.frontia.FrontiaApplication;
import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.impl.ICallBack;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.BaseUrlHolder;
import com.velvono.wangdaitao.util.ServerSelector;

import java.util.HashMap;

public class MobileApplication extends FrontiaApplication {
    public static MobileApplication instance;

    private static int titleBarHeight;
    private static int rootViewHeight;
    private static int screenWidth;

    //保存屏幕宽度像素
    private static int pxWidth;
    //保存屏幕高度像素
    private static int pxHeight;
    //保存屏幕像素密度
    private static float density;

    private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

    /**
     * Needs a live activity for its window's display; each value is cached statically and also
     * written to preferences, so a later process can recover the width through getPxWidth.
     */
    public static void saveScreenMetrics(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        pxWidth = displayMetrics.widthPixels;
        pxHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;

        AppPreferences.getInstance(activity).setPxWidth(pxWidth);
        AppPreferences.getInstance(activity).setPxHeight(pxHeight);
        AppPreferences.getInstance(activity).setDensity(density);
    }

    private static HashMap<String, ICallBack> callbacks;

    private static HashMap<String, ICallBack> getCallbacks() {
        if (callbacks == null) {
            callbacks = new HashMap<String, ICallBack>();
        }
        return callbacks;
    }

    /**
     * Removes the entry for the class's outer name if one exists, and returns true in every case.
     */
    public static boolean removeCallback(Class<?> clazz) {
        getCallbacks().remove(AppHelper.getOuterClassName(clazz));
        return true;
    }

    public static int getTitleBarHeight() {
        // 0 means not loaded, so a stored 0 is read again on each call; these getters pass
        // instance to AppPreferences and so depend on onCreate having run.
        if (titleBarHeight == 0) {
            titleBarHeight = AppPreferences.getInstance(instance).getTitleBarHeight();
        }
        return titleBarHeight;
    }

    public static int getRootViewHeight() {
        if (rootViewHeight == 0) {
            rootViewHeight = AppPreferences.getInstance(instance).getRootViewHeight();
        }
        return rootViewHeight;
    }

    public static int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = AppPreferences.getInstance(instance).getWidth();
        }
        return screenWidth;
    }

    public static int getPxWidth(){
        if(pxWidth==0){
            pxWidth=AppPreferences.getInstance(instance).getPxWidth();
        }
        return pxWidth;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, since the static getters pass instance to AppPreferences.
        instance = this;
        // The tester server saved by ServerSelector takes effect from this start on.
        String testUrl = ServerSelector.getSavedTestUrl();
        // The saved URL replaces BaseUrlHolder.baseUrl only when it is non-empty; otherwise the
        // base URL is left as it is.
        if (!StringUtil.isEmpty(testUrl)) {
            BaseUrlHolder.baseUrl = testUrl;
        }
        FrontiaApplication.initFrontiaApplication(getApplicationContext());

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);


    }
}
