/*
 * Tests the screen where each platform row and a select-all button subscribe or unsubscribe
 * against the local backend. rows turns the list into one string, so a single assert checks every
 * name, check mark and spinner. settled waits until no row shows its spinner. Tests seed the
 * server with subscribe, compare rows and button text after taps, and read the server's copy back
 * through SubscribeSettingTest.saved. They also check that leaving the screen makes an open
 * settings screen reload. The shared helpers come from SubscribeSettingTest, whose tapRow waits
 * out the click throttle first.
 */
package com.velvono.wangdaitao.activity;

import static com.velvono.wangdaitao.activity.SubscribeSettingTest.network;
import static com.velvono.wangdaitao.activity.SubscribeSettingTest.pause;
import static com.velvono.wangdaitao.activity.SubscribeSettingTest.saved;
import static com.velvono.wangdaitao.activity.SubscribeSettingTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.StandInApplication;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(application = StandInApplication.class)
public class SubscribePlatformTest extends AppTestCase {

    /** Each platform row as name, + or - for its check mark, and L while its spinner shows. */
    static String rows(ListView list) {
        ListAdapter rows = list.getAdapter();
        String out = "";
        for (int i = 0; i < rows.getCount(); i++) {
            // Items that are not SubscribePlatformVo are skipped, so the string covers platforms
            // only. For example, a subscribed A followed by an unsubscribed B that is loading
            // gives "A+ B-L ".
            if (rows.getItem(i) instanceof SubscribePlatformVo) {
                SubscribePlatformVo p = (SubscribePlatformVo) rows.getItem(i);
                out += p.getPlatformName() + (p.getIsSubscribed() ? "+" : "-") + (p.getIsLoading() ? "L" : "") + " ";
            }
        }
        return out;
    }

    static ActivityController<SubscribePlatformAllActivity> all() {
        // Waiting for the loading dialog means the subscription has been read and every row's mark
        // is set.
        ActivityController<SubscribePlatformAllActivity> c = Robolectric.buildActivity(SubscribePlatformAllActivity.class).setup();
        waitForLoading();
        return c;
    }

    static void settled(SubscribePlatformAllActivity all) {
        // This waits on spinners, not on a dialog, because a row tap shows only its own spinner.
        waitFor(() -> !rows(all.listView).contains("L"));
    }

    static String button(SubscribePlatformAllActivity all) {
        return all.selectAllButton.getText().toString();
    }

    @Test
    public void rowsAndTheButtonSubscribeAndTheSettingsFollow() throws Exception {
        subscribe("{\"platform\":\"3,8\"}");
        SubscribeSettingActivity settings = SubscribeSettingTest.settings();
        ActivityController<SubscribePlatformAllActivity> controller = all();
        SubscribePlatformAllActivity all = controller.get();
        assertEquals("安盈贷+ 聚财网- 鑫融汇+ 华信金服- 易通宝- 稳利通- ", rows(all.listView));
        assertEquals("全选", button(all));

        // Position 2 sets the spinner on the second platform, so platform rows start at position
        // 1; the tap on position 1 then turns the first platform off.
        tapRow(all.listView, 2);
        assertEquals("安盈贷+ 聚财网-L 鑫融汇+ 华信金服- 易通宝- 稳利通- ", rows(all.listView));
        settled(all);
        tapRow(all.listView, 1);
        settled(all);
        assertEquals("安盈贷- 聚财网+ 鑫融汇+ 华信金服- 易通宝- 稳利通- ", rows(all.listView));
        // saved() turns escaped quotes into single quotes, so the saved JSON can be searched for
        // the code 4 entry, now subscribed, just before the code 8 entry.
        assertTrue(saved().contains("'plarformCode':4,'platformName':'聚财网','isSubscribed':1},{'plarformCode':8,"));

        // Each select-all click needs a pause first because the button is under the same click
        // throttle.
        pause();
        all.selectAllButton.performClick();
        waitForLoading();
        // With only some platforms subscribed, the button subscribes all and then reads
        // cancel-all. The next click unsubscribes all and saves an empty platform list.
        assertEquals("安盈贷+ 聚财网+ 鑫融汇+ 华信金服+ 易通宝+ 稳利通+ ", rows(all.listView));
        assertEquals("取消全选", button(all));
        pause();
        all.selectAllButton.performClick();
        waitForLoading();
        assertEquals("安盈贷- 聚财网- 鑫融汇- 华信金服- 易通宝- 稳利通- ", rows(all.listView));
        assertEquals("全选", button(all));
        assertTrue(saved().contains("\"platform\":\"[]\""));

        // Position 4 leaves only 华信金服 subscribed, which the settings' platform line must then
        // show.
        tapRow(all.listView, 4);
        settled(all);
        // The system Back key, like the title bar's back image, has the settings reload once.
        all.onBackPressed();
        assertTrue(all.isFinishing());
        // The finishing activity's lifecycle has to run to its end before the settings reload.
        // Exactly one updateui broadcast is counted.
        controller.pause().stop().destroy();
        waitFor(() -> settings.platformNameView.getText().toString().equals("华信金服   "));
        assertEquals(1, shadowOf(all.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.ncf.memg800.setting.updateui".equals(i.getAction())).count());
    }

    @Test
    public void theButtonFollowsEachRowWhenAllAreSubscribed() throws Exception {
        // With all six subscribed, the button starts as cancel-all. Position 6, the last platform,
        // flips it to select-all when unsubscribed and back when subscribed again.
        subscribe("{\"platform\":\"3,4,8,12,15,21\"}");
        SubscribePlatformAllActivity all = all().get();
        assertEquals("取消全选", button(all));
        tapRow(all.listView, 6);
        settled(all);
        assertEquals("全选", button(all));
        tapRow(all.listView, 6);
        settled(all);
        assertEquals("取消全选", button(all));
    }

    @Test
    public void unknownPlatformStaysAndAnUnsubscribedOneCountsAsDone() throws Exception {
        subscribe("{\"platform\":\"3\"}");
        SubscribePlatformAllActivity all = all().get();
        // The server's subscription is cleared while the screen still shows platform 3 as
        // subscribed. Tapping that row still ends with it unsubscribed and no error.
        subscribe("{\"platform\":\"\"}");
        tapRow(all.listView, 1);
        settled(all);
        assertEquals("安盈贷- ", rows(all.listView).substring(0, 5));

        // platformList item 1 is list position 2. With its code set to 99 the server answers with
        // an error, the toast shows it and the row keeps its unsubscribed mark.
        all.platformList.get(1).setPlarformCode(99);
        tapRow(all.listView, 2);
        settled(all);
        assertEquals("平台不存在: 99", ShadowToast.getTextOfLatestToast());
        assertEquals("聚财网- ", rows(all.listView).substring(5, 10));
    }

    @Test
    public void withoutANetworkATapOnlyTellsSo() throws Exception {
        SubscribePlatformAllActivity all = all().get();
        // With no active network a row tap only toasts. The select-all click adds a second toast,
        // no mark changes, and the server keeps an empty platform list.
        shadowOf(network()).setActiveNetworkInfo(null);
        tapRow(all.listView, 1);
        assertEquals("网络不可用,请检查网络设置", ShadowToast.getTextOfLatestToast());
        pause();
        all.selectAllButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("安盈贷- 聚财网- 鑫融汇- 华信金服- 易通宝- 稳利通- ", rows(all.listView));
        assertTrue(saved().contains("\"platform\":\"[]\""));
    }
}
