/*
 * Stand-in for the Umeng app-update SDK, which can't be had here: a check never finds an update,
 * so nothing is shown or downloaded.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    /** Checks for a newer version: there never is one, and without one the SDK shows nothing. */
    public static void update(Context context) {
    }
}
