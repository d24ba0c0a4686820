/*
 * Drives SplashActivity through Robolectric's paused main looper to pin down its timing and its
 * choice of next screen. On a first start the splash opens the guide. After the guide-shown flag
 * is set it opens the tabs instead. While the splash is stopped, it opens nothing.
 */
package com.velvono.wangdaitao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.velvono.wangdaitao.activity.GuideOneActivity;
import com.velvono.wangdaitao.activity.SplashActivity;
import com.velvono.wangdaitao.activity.TabMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class AppStartTest extends AppTestCase {

    /**
     * Shared by the two start tests. It starts the splash, checks that the push key was taken from
     * the manifest, and returns the Intent that the splash launched as it finished.
     */
    private Intent startAndWaitForSplash() {
        PushManager.startWork(MobileApplication.instance, 0, null); // no key yet in this process
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("stand-in-api-key", PushManager.getApiKey()); // the manifest's api_key
        // Nothing has started at 1900 ms, but by 2000 ms the splash has finished and launched its
        // next screen, so the delay lies above 1900 and at most 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartOpensTheGuide() {
        assertEquals(GuideOneActivity.class.getName(), startAndWaitForSplash().getComponent().getClassName());
    }

    @Test
    public void startAfterTheGuideOpensTheTabs() {
        // With the guide-shown flag set, the next screen is the tabs rather than the guide.
        AppPreferences.getInstance(MobileApplication.instance).setGuideShown(true);
        Intent next = startAndWaitForSplash();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        // The key is spelled as it stands and must match the activity's. The 0 default makes a
        // missing extra fail the check instead of passing.
        assertEquals(4, next.getIntExtra("subscirbe_type", 0));
    }

    @Test
    public void leavingTheSplashEarlyOpensNothingUntilItIsBack() {
        // The splash is stopped 500 ms in, long before its delay runs out.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        splash.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // After 3000 ms in total, a running timer would have fired, so here nothing has started
        // while the splash is stopped.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().start().resume();
        // Within 2000 ms of resuming, the splash opens the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(GuideOneActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
