/*
 * Stand-in for the Baidu Frontia SDK (its Application base class), which can't be had here: a
 * plain android.app.Application, and initFrontiaApplication sets nothing up.
 */
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

    /** The real SDK prepares its services here; the stand-in has none to prepare. */
    public static void initFrontiaApplication(Context context) {
    }
}
