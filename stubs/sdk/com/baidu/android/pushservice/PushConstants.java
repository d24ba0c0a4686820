/*
 * Stand-in for the Baidu push SDK's constants, which can't be had here: only the one the app uses.
 */
package com.baidu.android.pushservice;

public class PushConstants {
    /** Log in to the push service with the app's api key. */
    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushConstants() {
    }
}
