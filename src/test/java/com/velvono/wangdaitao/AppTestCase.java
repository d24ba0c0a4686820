package com.velvono.wangdaitao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.BaseUrlHolder;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Each test is a new process of the app: statics that a real process starts with are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void newProcess() {
        AppPreferences.instance = null;
        AppHelper.deviceId = null;
        AppHelper.deviceType = null;
        // The news rows' placeholder thumbnail names a fixed host: the image loader fetches nothing.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        ImageLoader.getInstance().denyNetworkDownloads(true);
    }

    /**
     * Runs the main looper until the condition holds; requests answer on other threads.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The activity that the given one started last, created, started and resumed.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getName() + " to start, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        return controller.setup().get();
    }

    /**
     * Waits until the loading dialog is gone: the request it shows for has its answer.
     */
    public static void waitForLoading() {
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> {
            Dialog loading = ShadowDialog.getLatestDialog();
            return loading == null || !loading.isShowing();
        });
    }

    /**
     * Taps a view once the click throttle's 500 ms are over.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Points the app at a closed port of this machine: each request then fails to connect.
     */
    public static void refuseRequests() throws Exception {
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        BaseUrlHolder.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
    }

    /**
     * Posts a form to the backend stand-in as this device and returns the answer.
     */
    public static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInApplication.server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("deviceID=" + AppHelper.getDeviceId() + form).getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Sets this device's subscription on the stand-in, as the setting screens do.
     */
    public static void subscribe(String json) throws Exception {
        String answer = post("mobile/uploadSubscribe", "&subscribeInfo=" + URLEncoder.encode(json, "UTF-8"));
        if (!answer.contains("\"errno\":\"0\"")) {
            throw new AssertionError(answer);
        }
    }
}
