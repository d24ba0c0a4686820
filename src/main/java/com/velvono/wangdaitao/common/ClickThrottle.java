package com.velvono.wangdaitao.common;

import android.os.SystemClock;

/**
 * Drops a click that follows the previous accepted one within 500 ms.
 */
public class ClickThrottle {
    private static final long MIN_INTERVAL = 500;

    private long lastClickTime;

    public boolean isRapidClick() {
        long now = SystemClock.uptimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
