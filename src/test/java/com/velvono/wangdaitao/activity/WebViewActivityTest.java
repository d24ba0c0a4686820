/*
 * Drives WebViewActivity and WebViewDownloadActivity under Robolectric with the same intent extras
 * and checks that both behave alike. The page loads under its title, and a loading dialog closes
 * when the page finishes. tel: links are taken over while ordinary pages stay in the view. The
 * share button sends a chooser wrapping an ACTION_SEND intent, the back button finishes the
 * activity, and a download started by the page becomes an ACTION_VIEW intent. The helper open
 * builds each activity through setup(), so every test starts from a resumed activity.
 */
package com.velvono.wangdaitao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.StandInApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@Config(application = StandInApplication.class)
public class WebViewActivityTest extends AppTestCase {

    /**
     * Builds the intent both activities read. Only url, title and showShare vary per call; the
     * share extras are fixed and point at pages on the test application's server. A null title
     * goes in as a null extra, which is the case withoutSharingOrTitleBothAreHidden checks.
     */
    private static <T extends Activity> T open(Class<T> page, boolean share, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        intent.putExtra("url", StandInApplication.server.url() + "pages/news-1.html");
        intent.putExtra("title", title);
        intent.putExtra("showShare", share);
        intent.putExtra("shareTitle", "资讯一：平台风控新规");
        intent.putExtra("shareContent", "多家平台更新了风控规则。");
        intent.putExtra("shareUrl", StandInApplication.server.url() + "pages/news-1.html");
        intent.putExtra("sharePicUrl", StandInApplication.server.url() + "pages/news-1.png");
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void loadsThePageUnderItsTitleAndSharesItThroughTheChooser() {
        // The same checks run for both activity classes, with the raw Class array walked as
        // Class<? extends Activity>.
        for (Class<? extends Activity> page : new Class[] {WebViewActivity.class, WebViewDownloadActivity.class}) {
            Activity web = open(page, true, "资讯详情");
            WebView webView = (WebView) web.findViewById(R.id.webview);
            assertEquals(StandInApplication.server.url() + "pages/news-1.html", shadowOf(webView).getLastLoadedUrl());
            assertEquals("资讯详情", ((TextView) web.findViewById(R.id.title)).getText().toString());
            // The latest dialog is taken as the loading dialog shown while the page loads. Calling
            // onPageFinished on the registered client must dismiss it.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            WebViewClient client = shadowOf(webView).getWebViewClient();
            client.onPageFinished(webView, StandInApplication.server.url() + "pages/news-1.html");
            assertFalse(loading.isShowing());
            // True from shouldOverrideUrlLoading means the client handles the tel: link itself.
            // False for an ordinary page lets the WebView load it in place.
            assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4000000000"));
            assertFalse(client.shouldOverrideUrlLoading(webView, StandInApplication.server.url() + "pages/news-2.html"));

            web.findViewById(R.id.title_right_ll).performClick();
            Intent chooser = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("资讯一：平台风控新规", send.getStringExtra(Intent.EXTRA_SUBJECT));
            // The text extra is the share content and the share URL joined by one space, so any
            // change to that format fails here.
            assertEquals("多家平台更新了风控规则。 " + StandInApplication.server.url() + "pages/news-1.html",
                    send.getStringExtra(Intent.EXTRA_TEXT));

            // Advances the main looper 600 ms after the share tap and before the back tap, the
            // same span BidClickTest idles to get past its 500 ms tap throttle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            web.findViewById(R.id.imgback).performClick();
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void withoutSharingOrTitleBothAreHidden() {
        Activity web = open(WebViewActivity.class, false, null);
        assertEquals(View.GONE, web.findViewById(R.id.title_right_ll).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void aDownloadThePageStartsGoesToTheSystem() {
        // The download listener is checked for both classes, in the reverse order of the first
        // test. A 1024-byte APK started by the page must reach the system as ACTION_VIEW with the
        // download URL as its data.
        for (Class<? extends Activity> page : new Class[] {WebViewDownloadActivity.class, WebViewActivity.class}) {
            Activity web = open(page, false, "下载");
            WebView webView = (WebView) web.findViewById(R.id.webview);
            String apk = StandInApplication.server.url() + "pages/app.apk";
            shadowOf(webView).getDownloadListener().onDownloadStart(apk, "Mozilla/5.0", "attachment",
                    "application/vnd.android.package-archive", 1024);
            Intent view = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(apk, view.getDataString());
        }
    }
}
