/*
 * Wraps the app's stored settings behind a shared instance from getInstance, and every accessor
 * reads and writes them through AppHelper with the held Context. Most values live in the "config"
 * store: a global-background flag that RootActivity toggles, screen values written by
 * MobileApplication.saveScreenMetrics, and layout heights and width read back as ints. The
 * guide-page flag lives in a separate "path_guide" store. getVersionCode reads the installed
 * package's version code straight from the PackageManager.
 */
package com.velvono.wangdaitao;

import android.content.Context;
import android.content.pm.PackageManager;

import com.velvono.wangdaitao.util.AppHelper;

public class AppPreferences {

    private Context context;

    /**
     * Package-visible shared instance; it keeps the Context of the call that created it.
     */
    static AppPreferences instance;

    public static AppPreferences getInstance(Context context) {
        // A new instance is made only when none exists or its context is null, so the first
        // non-null Context passed is kept and later arguments are ignored.
        if (instance == null || instance.context == null) {
            instance = new AppPreferences();
            instance.context = context;
        }
        return instance;
    }

    public void setInGlobalBackground(boolean background) {
        AppHelper.putBoolean(context, "config", "inglobalbackground", background);
    }

    public boolean isInGlobalBackground() {
        return AppHelper.getBoolean(context, "config",
                "inglobalbackground");
    }

    public int getTitleBarHeight() {
        return AppHelper.getInt(context, "config",
                "key_TitleBarHeight");
    }

    public int getRootViewHeight() {
        return AppHelper.getInt(context, "config",
                "key_RootViewHeight");
    }

    public int getWidth() {
        return AppHelper.getInt(context, "config",
                "key_Width");
    }
    //存放屏幕宽度
    public void setPxWidth(int width){
        AppHelper.putInt(context,"config","key_PxWidth",width);
    }

    public int getPxWidth(){
        return AppHelper.getInt(context,"config","key_PxWidth");
    }
    //存放屏幕高度
    public void setPxHeight(int height){
        AppHelper.putInt(context,"config","key_PxHeight",height);
    }
    //存放密度
    public void setDensity(float density){
        // Density is saved as its String.valueOf text, so 2.0f is stored as "2.0" and a reader
        // must parse it back to a float.
        AppHelper.putString(context,"config", "key_Density", String.valueOf(density));
    }

    /**
     * 设置是否显示引导页
     */
    public void setGuideShown(Boolean shown) {
        AppHelper.putBoolean(this.context, "path_guide", "key_guide", shown);
    }

    /**
     * 是否显示过引导页
     */
    public Boolean isGuideShown() {
        return AppHelper.getBoolean(this.context, "path_guide", "key_guide");
    }

    /**
     * 获取versionCode,返回0,表示获取失败
     */
    public int getVersionCode() {
        // 0 doubles as the failure value, returned when the own package name is not found.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
