/*
 * Stand-in for the Baidu push SDK, which can't be had here: startWork registers nothing with any
 * server and no push ever arrives; it only records that work was started and with which key.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static volatile boolean started;
    private static volatile String apiKey;

    private PushManager() {
    }

    /** loginType is PushConstants.LOGIN_TYPE_API_KEY; apiKey may be null (no meta-data found). */
    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
        started = true;
    }

    /** The key the last startWork was given (for tests; the real SDK has no such call). */
    public static String getApiKey() {
        return apiKey;
    }
}
