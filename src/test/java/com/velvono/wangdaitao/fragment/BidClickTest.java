/*
 * Checks what a tap on a bid row starts, depending on the platform's app fields and what is
 * installed. A missing app gives a download page, a versionCode below the row's minimum gives the
 * app's launcher activity, and a new enough app gives its scheme URI. Rows without app fields open
 * a web page with the bid's source. The rows come from an empty subscription opened as type 4,
 * which yields nine bids. Each tap first idles the main looper past a 500 ms throttle, and a
 * repeat tap without that wait starts nothing.
 */
package com.velvono.wangdaitao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.velvono.wangdaitao.StandInApplication;
import com.velvono.wangdaitao.activity.WebViewActivity;
import com.velvono.wangdaitao.activity.WebViewDownloadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

public class BidClickTest extends BidListCase {
    /**
     * Package name given to the app in install, and set on row 1 in
     * platformFourWithoutASchemeOpensItsApp; row 0's data names the same package.
     */
    private static final String APP = "com.example.anyingdai";

    /** Taps the row (after the throttle's 500 ms) and returns what it started, or null. */
    private Intent tapRow(int row, boolean wait) {
        // 600 ms on the looper clock clears the 500 ms throttle. Passing false taps inside the
        // throttle window, as the last check of platformFourDownloadsOthersOpenTheSourceOnce does.
        if (wait) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        // getView builds a fresh row view for the position and fires its click listener directly,
        // so the row need not be on screen.
        list.bidAdapter.getView(row, null, list.bidList).performClick();
        return shadowOf(tabs.get()).getNextStartedActivity();
    }

    private void openAllBids() throws Exception {
        // The empty filter with type 4 makes the list load all nine bids, and waitFor holds until
        // they have arrived.
        subscribe("{}");
        open(4);
        waitFor(() -> list.bids.size() == 9);
    }

    /**
     * Registers the package with the given versionCode and a launcher activity APP.Main under a
     * MAIN/LAUNCHER filter, so the package manager can resolve a launch intent for it.
     * thePlatformsAppDecides calls it a second time with a higher versionCode, and the next tap
     * sees the new one.
     */
    private void install(int versionCode) {
        ShadowPackageManager pm = shadowOf(tabs.get().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = APP;
        pm.installPackage(info);
        ComponentName main = new ComponentName(APP, APP + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void thePlatformsAppDecides() throws Exception {
        openAllBids();
        // Row 0 is 安盈贷: package, scheme, download link and miniVersionCode 12.
        Intent download = tapRow(0, true);
        assertEquals(WebViewDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(StandInApplication.server.url() + "pages/app-3.html", download.getStringExtra("url"));

        // 11 is below the minimum of 12, so the app is launched through its main activity rather
        // than its scheme.
        install(11);
        Intent launch = tapRow(0, true);
        assertEquals(APP, launch.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());

        // At 12 the minimum is met, and the row opens the scheme URI with ACTION_VIEW.
        install(12);
        Intent scheme = tapRow(0, true);
        assertEquals(Intent.ACTION_VIEW, scheme.getAction());
        assertEquals("anyingdai://bid", scheme.getDataString());
    }

    @Test
    public void platformFourWithoutASchemeOpensItsApp() throws Exception {
        openAllBids();
        // Row 1 is 聚财网, platform "4", here with an installed app that has no scheme.
        list.bids.get(1).setAndroidPackage(APP);
        list.bids.get(1).setAndroidScheme(null);
        install(202);
        Intent launch = tapRow(1, true);
        assertEquals(APP, launch.getComponent().getPackageName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
    }

    @Test
    public void platformFourDownloadsOthersOpenTheSourceOnce() throws Exception {
        openAllBids();
        // Row 1 is 聚财网, platform "4", without an app; row 2 鑫融汇 has no app fields.
        Intent download = tapRow(1, true);
        assertEquals(WebViewDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("下载", download.getStringExtra("title"));

        Intent web = tapRow(2, true);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(StandInApplication.server.url() + "pages/bid-3.html", web.getStringExtra("url"));
        assertEquals("抢标详情", web.getStringExtra("title"));
        // A second tap without the wait falls inside the throttle and starts no activity.
        assertNull(tapRow(2, false));
    }
}
