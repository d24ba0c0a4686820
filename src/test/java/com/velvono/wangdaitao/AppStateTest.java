/*
 * Checks three pieces of app-wide state kept by MobileApplication and AppPreferences. The
 * global-background flag is set when the screen turns off and cleared when an activity resumes.
 * Screen metrics saved to the "config" preferences come back once the static cache is cleared.
 * Stored callbacks are removed by outer class name, either directly or when their activity is
 * destroyed.
 */
package com.velvono.wangdaitao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.velvono.wangdaitao.activity.GuideTwoActivity;
import com.velvono.wangdaitao.adapter.SubscribePlatformAdapter;
import com.velvono.wangdaitao.impl.ICallBack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class AppStateTest extends AppTestCase {

    @Test
    public void screenOffPutsTheAppInTheBackgroundUntilAnActivityResumes() {
        ActivityController<GuideTwoActivity> screen = Robolectric.buildActivity(GuideTwoActivity.class).setup();
        AppPreferences preferences = AppPreferences.getInstance(MobileApplication.instance);
        assertFalse(preferences.isInGlobalBackground());
        MobileApplication.instance.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the queued broadcast so the screen-off receiver has acted before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.isInGlobalBackground());
        screen.pause().stop();
        // Stopping the activity neither clears nor resets the flag; only the resume below clears
        // it.
        assertTrue(preferences.isInGlobalBackground());
        screen.restart().resume();
        assertFalse(preferences.isInGlobalBackground());
    }

    /**
     * The 360 x 640 dp screen at xhdpi, density 2, gives 720 x 1280 px, the values expected below.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenMetricsOutliveARestart() throws Exception {
        Activity activity = Robolectric.buildActivity(GuideTwoActivity.class).setup().get();
        MobileApplication.saveScreenMetrics(activity);
        SharedPreferences config = activity.getSharedPreferences("config", 0);
        assertEquals(720, config.getInt("key_PxWidth", 0));
        assertEquals(1280, config.getInt("key_PxHeight", 0));
        // The density is saved as text, so 2 is stored as "2.0".
        assertEquals("2.0", config.getString("key_Density", null));

        Field pxWidth = MobileApplication.class.getDeclaredField("pxWidth");
        pxWidth.setAccessible(true);
        pxWidth.setInt(null, 0); // a new process
        // With the cached width zeroed, getPxWidth returns the saved 720 from the preferences.
        assertEquals(720, MobileApplication.getPxWidth());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void callbacksAreDroppedByOuterClassName() throws Exception {
        // getCallbacks is private and static, so reflection reaches it and invoke takes a null
        // target.
        Method getCallbacks = MobileApplication.class.getDeclaredMethod("getCallbacks");
        getCallbacks.setAccessible(true);
        Map<String, ICallBack> callbacks = (Map<String, ICallBack>) getCallbacks.invoke(null);
        callbacks.put(SubscribePlatformAdapter.class.getName(), new ICallBack() { });
        callbacks.put(GuideTwoActivity.class.getName(), new ICallBack() { });

        // Passing the nested GroupTitleViewHolder removes the entry keyed by its outer class,
        // SubscribePlatformAdapter, and returns true because an entry existed. The
        // GuideTwoActivity entry is left alone.
        assertTrue(MobileApplication.removeCallback(SubscribePlatformAdapter.GroupTitleViewHolder.class));
        assertFalse(callbacks.containsKey(SubscribePlatformAdapter.class.getName()));
        assertTrue(callbacks.containsKey(GuideTwoActivity.class.getName()));
        // Destroying a GuideTwoActivity removes the entry under its own class name.
        Robolectric.buildActivity(GuideTwoActivity.class).setup().destroy();
        assertFalse(callbacks.containsKey(GuideTwoActivity.class.getName()));
    }
}
