/*
 * Supplies a device id and model. The id prefers the system ANDROID_ID and falls back to a random
 * UUID kept under "key_DeviceId" in the "config" preferences, so that later calls return the same
 * value.
 */
package com.velvono.wangdaitao.common;

import android.content.Context;
import android.provider.Settings;

import com.velvono.wangdaitao.util.AppHelper;

import java.util.UUID;

public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * ANDROID_ID, or else a random id saved once in preferences, so it stays the same across
     * starts.
     */
    public String getDeviceId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID moves on to the stored id. A new UUID is made and saved only
        // when that is empty too.
        if (StringUtil.isEmpty(id)) {
            id = AppHelper.getString(context, "config", "key_DeviceId");
            if (StringUtil.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                AppHelper.putString(context, "config", "key_DeviceId", id);
            }
        }
        return id;
    }

    public String getDeviceModel() {
        return AppHelper.getDeviceModel();
    }
}
