/*
 * Runs when the splash screen is done and picks the next screen from the saved guide flag.
 * Returning users go to TabMainActivity with subscribe type 4 and isFromGuide false, and everyone
 * else goes to GuideOneActivity. The splash activity is finished in both cases.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;

import com.velvono.wangdaitao.AppPreferences;

class SplashRunnable implements Runnable {
    final SplashActivity activity;

    SplashRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean guideShown = AppPreferences.getInstance(activity).isGuideShown();
        if (guideShown) {
            Intent intent = new Intent(activity,
                    TabMainActivity.class);
            // Uses the same key spelling and value as WelcomeActivity.
            intent.putExtra("subscirbe_type", 4);
            intent.putExtra("isFromGuide", false);
            activity.startActivity(intent);
            activity.countdown = 4;
            activity.finish();
        } else {
            Intent intent = new Intent(activity, GuideOneActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
