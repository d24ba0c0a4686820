package com.velvono.wangdaitao.common;

import com.velvono.wangdaitao.MobileApplication;

public class AppDimensions {

    /**
     * The saved screen width in pixels, which AppHelper.getScaledWidth scales to the gallery's
     * height.
     */
    public static int getPxWidth() {
        return MobileApplication.getPxWidth();
    }
}
