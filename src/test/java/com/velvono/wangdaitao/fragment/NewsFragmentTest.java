/*
 * Checks the news tab of TabMainActivity. A gallery of top news turns by itself and tracks its
 * page in dots, above a list of news that loads page by page through the footer. The tests also
 * cover pull-down reload, retry after a failed page, the intents a gallery item or row opens, and
 * how the gallery reacts to one item or none. openNewsTab idles past the tap throttle, taps the
 * news tab and waits until both adapters exist, so every test starts from loaded data. The helpers
 * read dots, rows and drag gestures straight off the fragment's views.
 */
package com.velvono.wangdaitao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.StandInApplication;
import com.velvono.wangdaitao.activity.TabMainActivity;
import com.velvono.wangdaitao.activity.WebViewActivity;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.BaseUrlHolder;
import com.velvono.wangdaitao.vo.HomeGalleryProject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Config(application = StandInApplication.class)
public class NewsFragmentTest extends AppTestCase {
    private TabMainActivity tab;

    private NewsFragment openNewsTab() {
        tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // Idles 600 ms first, the span used across these tests to get past the tap throttle, so
        // the tab click is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tab.findViewById(R.id.layout_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewsFragment news = (NewsFragment) tab.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        waitFor(() -> news.newsAdapter != null && news.galleryAdapter != null);
        return news;
    }

    private static String dots(NewsFragment news) {
        String dots = "";
        // Only the even children are read as dots. Each one is * when its drawable came from
        // indicator_focused and o otherwise, giving *oo when the first of three items shows.
        for (int i = 0; i < news.galleryPoints.getChildCount(); i += 2) {
            ImageView dot = (ImageView) news.galleryPoints.getChildAt(i);
            dots += shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.indicator_focused ? "*" : "o";
        }
        return dots;
    }

    private static View row(NewsFragment news, int index) {
        // ListView positions count the header views, and getChildAt counts from the first visible
        // position, so index 0 is the first news row.
        int position = index + news.listView.getHeaderViewsCount();
        return news.listView.getChildAt(position - news.listView.getFirstVisiblePosition());
    }

    /**
     * Sends a DOWN, twenty evenly spaced MOVEs 20 ms apart, and an UP at 420 ms. For example, from
     * (300,80) to (20,90) the fifth move lands at x = 300 + (-280)*5/20 = 230 and y = 80 + 10*5/20
     * = 82 in integer arithmetic.
     */
    private static void drag(View view, int x, int y, int toX, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * i / 20, y + (toY - y) * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void showsTopNewsAsAScrollingGalleryAboveTheFirstPage() throws Exception {
        NewsFragment news = openNewsTab();
        // The pager's height is set to the scaled width from AppHelper.
        assertEquals(AppHelper.getScaledWidth(tab), news.galleryPager.getLayoutParams().height);
        assertEquals(3, news.galleryPager.getAdapter().getCount());
        assertEquals("*oo", dots(news));
        // A leftward swipe over the list moves the gallery to item 1. After that, each 4000 ms of
        // looper time turns it one item further, and from the last item it wraps to 0.
        drag(news.listView, 300, 80, 20, 90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("o*o", dots(news));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("oo*", dots(news));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(0, news.galleryPager.getCurrentItem());
        assertEquals("*oo", dots(news));

        assertEquals(10, news.newsAdapter.getCount());
        assertEquals("资讯一：平台风控新规", ((TextView) row(news, 0).findViewById(R.id.item_news_description)).getText());
        assertEquals("2015-03-12", ((TextView) row(news, 0).findViewById(R.id.item_news_updatetime)).getText());

        // The top news are also kept in the news preferences under topNewsList as a Base64 string
        // of a Java-serialized list, read back here to check the first title.
        String kept = tab.getSharedPreferences("news", 0).getString("topNewsList", null);
        List<?> top = (List<?>) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(kept, Base64.DEFAULT))).readObject();
        assertEquals("网贷行业月度观察", ((HomeGalleryProject) top.get(0)).getTitle());
    }

    @Test
    public void pullDownOverTheGalleryReloadsAndTheFooterLoadsPagesUntilOneIsEmpty() {
        NewsFragment news = openNewsTab();
        // With the list cleared and the adapter nulled, waitFor can see the reload by the new
        // adapter it sets.
        news.newsList.clear();
        news.newsAdapter = null;
        // A 300-pixel downward drag starting high in the list triggers the pull-down reload.
        drag(news.listView, 160, 60, 160, 360);
        waitFor(() -> news.newsAdapter != null);
        assertEquals(10, news.newsList.size());
        // The list was rebuilt under the gallery: it still turns by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, news.galleryPager.getCurrentItem());

        View footer = news.listView.findViewById(R.id.xlistview_footer_content);
        // The first footer tap loads the next page, taking the list from 10 to 12 rows. The second
        // tap gets nothing more: the footer is hidden and the count stays at 12.
        footer.performClick();
        waitFor(() -> news.newsList.size() == 12);
        assertEquals("资讯十一：新手指南", news.newsList.get(10).getTitle());
        footer.performClick();
        waitFor(() -> footer.getVisibility() == View.GONE);
        assertEquals(12, news.newsList.size());
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgain() throws Exception {
        NewsFragment news = openNewsTab();
        // The base URL is saved before refuseRequests and restored after the failure toast. The
        // second footer tap then reaches the server and loads the page that failed.
        String server = BaseUrlHolder.baseUrl;
        refuseRequests();
        View footer = news.listView.findViewById(R.id.xlistview_footer_content);
        footer.performClick();
        waitFor(() -> "网络连接异常！".equals(ShadowToast.getTextOfLatestToast()));

        BaseUrlHolder.baseUrl = server;
        footer.performClick();
        waitFor(() -> news.newsList.size() == 12);
        assertEquals("资讯十一：新手指南", news.newsList.get(10).getTitle());
    }

    @Test
    public void aGalleryItemOrARowOpensItsPageWithSharing() {
        NewsFragment news = openNewsTab();
        // Clicking the img of the first pager child opens top-1 with share extras taken from the
        // gallery item.
        news.galleryPager.getChildAt(0).findViewById(R.id.img).performClick();
        Intent page = shadowOf(tab).getNextStartedActivity();
        String server = StandInApplication.server.url();
        assertEquals(server + "pages/top-1.html", page.getStringExtra("url"));
        assertEquals("网贷行业月度观察", page.getStringExtra("shareTitle"));
        assertEquals(server + "pages/top-1.html", page.getStringExtra("shareUrl"));

        // Row 1 is followed into a real WebViewActivity, whose intent carries the row's share
        // fields; sharePicUrl arrives as an empty string, not null.
        row(news, 1).performClick();
        WebViewActivity web = follow(tab, WebViewActivity.class);
        page = web.getIntent();
        assertEquals("资讯详情", page.getStringExtra("title"));
        assertTrue(page.getBooleanExtra("showShare", false));
        assertEquals("资讯二：利率走势", page.getStringExtra("shareTitle"));
        assertEquals("本月平均年化利率小幅下降。", page.getStringExtra("shareContent"));
        assertEquals(server + "pages/news-2.html", page.getStringExtra("shareUrl"));
        assertEquals("", page.getStringExtra("sharePicUrl"));
        WebView webView = (WebView) web.findViewById(R.id.webview);
        assertEquals(server + "pages/news-2.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void dotsHideForOneItemTheGalleryForNoneAndALinklessItemOpensNothing() {
        NewsFragment news = openNewsTab();
        HomeGalleryProject linkless = new HomeGalleryProject();
        linkless.setTitle("无链接");
        // Feeds TopNewsCallback one item without a link. The pager stays visible, and the dots are
        // hidden although one focused dot is built. Tapping the item starts nothing.
        new TopNewsCallback(news, tab).onSuccess(new ArrayList<HomeGalleryProject>(Arrays.asList(linkless)));
        assertEquals(View.VISIBLE, news.galleryPager.getVisibility());
        assertEquals(View.GONE, news.galleryPoints.getVisibility());
        assertEquals("*", dots(news));
        shadowOf(Looper.getMainLooper()).idle();
        news.galleryPager.getChildAt(0).findViewById(R.id.img).performClick();
        assertNull(shadowOf(tab).getNextStartedActivity());

        // A null list hides both the pager and the dots.
        new TopNewsCallback(news, tab).onSuccess(null);
        assertEquals(View.GONE, news.galleryPager.getVisibility());
        assertEquals(View.GONE, news.galleryPoints.getVisibility());
    }
}
