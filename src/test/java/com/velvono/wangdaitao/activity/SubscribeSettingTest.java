/*
 * Tests the settings screen, which reads the saved subscription and push switch from the local
 * backend and shows platforms, annual-rate rows and repayment-period rows. Tests seed the server
 * with post or subscribe, open screens with settings or open, and read the server's copy back with
 * saved. Taps go through pause, which advances the main looper 600 ms so the click throttle
 * accepts them. Broadcasts between screens are checked both ways: leaving the settings reloads the
 * tabs' bid list, and an updateui broadcast makes the settings reload.
 */
package com.velvono.wangdaitao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.StandInApplication;
import com.velvono.wangdaitao.vo.BidVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@Config(application = StandInApplication.class)
public class SubscribeSettingTest extends AppTestCase {

    static String saved() throws Exception {
        // The answer carries the subscription as a JSON string with escaped quotes. Turning each
        // \" into ' lets asserts search it without escaping.
        return post("mobile/getSubscribe", "").replace("\\\"", "'");
    }

    /** Lets the click throttle accept the next tap. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static void tapRow(ListView list, int position) {
        pause();
        ListAdapter rows = list.getAdapter();
        // Unlike GuideOneTest.tapRow, the row view comes straight from the adapter's getView with
        // no layout pass, and no view is returned.
        list.performItemClick(rows.getView(position, null, list), position, rows.getItemId(position));
    }

    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> next) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened from it only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup();
    }

    static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static SubscribeSettingActivity settings() {
        SubscribeSettingActivity s = Robolectric.buildActivity(SubscribeSettingActivity.class).setup().get();
        waitForLoading();
        return s;
    }

    static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    @Test
    public void opensWithTheSavedSubscription() throws Exception {
        // Five platforms show as the first four names and "...". Rate codes 2 and 4 check rows 0
        // and 2, and period code 3 checks row 1.
        subscribe("{\"platform\":\"3,4,8,12,15\",\"yearRate\":\"2,4\",\"repayLimitTime\":\"3\"}");
        // The push switch is turned off on the server before the screen opens, so the box must
        // start unchecked.
        post("mobile/pushSwitch", "&openAPPPushSwitch=false");
        SubscribeSettingActivity s = settings();
        assertFalse(s.pushCheckBox.isChecked());
        assertEquals("安盈贷   聚财网   鑫融汇   华信金服   ...", s.platformNameView.getText().toString());
        assertEquals("12%以下 18%以上", s.rateChooseView.getText().toString());
        assertEquals("1-3个月", s.limitTimeChooseView.getText().toString());
        assertTrue(s.rateList.get(0).getIsSubscribed() && s.rateList.get(2).getIsSubscribed());
        assertFalse(s.rateList.get(1).getIsSubscribed());
        assertTrue(s.limitTimeList.get(1).getIsSubscribed());
    }

    @Test
    public void pushBoxIsKeptOnSuccessAndPutBackOnAnError() throws Exception {
        SubscribeSettingActivity s = settings();
        assertTrue(s.pushCheckBox.isChecked());
        pause();
        s.pushCheckBox.performClick();
        waitForLoading();
        assertFalse(s.pushCheckBox.isChecked());
        assertTrue(saved().contains("\"openAPPPushSwitch\":false"));

        // With the server stopped, the switch upload fails. The box flips at once and is put back
        // when the error toast shows.
        StandInApplication.server.stop();
        pause();
        s.pushCheckBox.performClick();
        assertTrue(s.pushCheckBox.isChecked());
        waitForLoading();
        assertFalse(s.pushCheckBox.isChecked());
        assertEquals("网络连接异常！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowTapSendsOnlyItsPartAndFlipsOrGoesBack() throws Exception {
        // The screen loads rate 2 and period 3, then the server's period is changed to 5 behind
        // it. Because the rate tap uploads rates only, the saved copy keeps period 5 rather than
        // the screen's 3.
        subscribe("{\"yearRate\":\"2\",\"repayLimitTime\":\"3\"}");
        SubscribeSettingActivity s = settings();
        subscribe("{\"repayLimitTime\":\"5\"}");
        ListView rates = list(s, R.id.listview_rate);
        tapRow(rates, 2);
        // A fresh row view from getView shows the spinner while the upload runs.
        assertEquals(View.VISIBLE, rates.getAdapter().getView(2, null, rates).findViewById(R.id.progress).getVisibility());
        waitFor(() -> !s.rateList.get(2).getIsLoading());
        assertTrue(s.rateList.get(2).getIsSubscribed());
        assertEquals("12%以下 18%以上", s.rateChooseView.getText().toString());
        assertTrue(saved(), saved().contains("'yearRateCode':2},{'yearRateCode':4}]\",\"repayLimitTime\":\"[{'repayLimitTimeCode':5}]"));

        // Row 0 carries code 2, so turning it off leaves only 18%以上.
        tapRow(rates, 0);
        waitFor(() -> !s.rateList.get(0).getIsLoading());
        assertFalse(s.rateList.get(0).getIsSubscribed());
        assertEquals("18%以上", s.rateChooseView.getText().toString());

        shadowOf(network()).setActiveNetworkInfo(null);
        // Without a network, the tap on period row 3 first adds its code 5 to
        // selectedLimitTimeCodes. When the attempt ends, the code is taken back out and the row is
        // left unchecked.
        tapRow(list(s, R.id.listview_limittime), 3);
        assertEquals("3,5", s.selectedLimitTimeCodes);
        waitFor(() -> !s.limitTimeList.get(3).getIsLoading());
        assertEquals("3", s.selectedLimitTimeCodes);
        assertFalse(s.limitTimeList.get(3).getIsSubscribed());
        assertEquals("1-3个月", s.limitTimeChooseView.getText().toString());
    }

    static String bids(TabMainActivity tab) {
        ListAdapter rows = list(tab, R.id.xlistview).getAdapter();
        String out = "";
        for (int i = 0; i < rows.getCount(); i++) {
            // Only BidVo items count, so header and footer rows add nothing; each rate is followed
            // by a space.
            if (rows.getItem(i) instanceof BidVo) {
                out += ((BidVo) rows.getItem(i)).getYearRate() + " ";
            }
        }
        return out;
    }

    @Test
    public void settingsReloadOnRequestAndLeavingReloadsTheBidList() throws Exception {
        TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class,
                new Intent().putExtra("subscirbe_type", 3)).setup().get();
        // With subscirbe_type 3 the first bid list holds rates 18 and 20.5.
        waitFor(() -> bids(tab).equals("18 20.5 "));
        pause();
        // The title's right image opens the settings screen, which open then builds from the
        // started intent.
        tab.findViewById(R.id.title_right_img).performClick();
        ActivityController<SubscribeSettingActivity> controller = open(tab, SubscribeSettingActivity.class);
        SubscribeSettingActivity s = controller.get();
        waitFor(() -> s.rateList.get(2).getIsSubscribed());

        // addPlatform changes the server's platforms to 3 and 4 behind the screen, and the
        // updateui broadcast makes the screen reload and show both names.
        post("mobile/addPlatform", "&platform=3,4");
        s.sendBroadcast(new Intent("com.ncf.memg800.setting.updateui"));
        waitFor(() -> s.platformNameView.getText().toString().equals("安盈贷   聚财网   "));

        // Rate row 1 is subscribed too before leaving through the back image. The broadcast at
        // index 1 must be the subscribe update, after which the tabs reload their bids to 12 and
        // 18.
        tapRow(list(s, R.id.listview_rate), 1);
        waitFor(() -> s.rateList.get(1).getIsSubscribed());
        pause();
        s.findViewById(R.id.imgback).performClick();
        assertTrue(s.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("com.ncf.meng800.subscribe.updateui",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1).getAction());
        waitFor(() -> bids(tab).equals("12 18 "));
    }

    @Test
    public void chosenPlatformsListTheLoadAndOpenTheAllScreen() throws Exception {
        subscribe("{\"platform\":\"3,8\"}");
        SubscribeSettingActivity s = settings();
        pause();
        s.findViewById(R.id.rl_subscribe_paltform).performClick();
        ActivityController<SubscribePlatformChooseActivity> first = open(s, SubscribePlatformChooseActivity.class);
        // The choose screen lists only the chosen platforms, each checked.
        assertEquals("安盈贷+ 鑫融汇+ ", SubscribePlatformTest.rows(list(first.get(), R.id.xlistview)));
        pause();
        first.get().findViewById(R.id.imgback).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        pause();
        s.findViewById(R.id.rl_subscribe_paltform).performClick();
        ActivityController<SubscribePlatformChooseActivity> second = open(s, SubscribePlatformChooseActivity.class);
        pause();
        // The title's right control finishes the choose screen and starts
        // SubscribePlatformAllActivity. The server is switched to platform 12 before the choose
        // screen is destroyed, so the settings must reload after that to show only 华信金服.
        second.get().findViewById(R.id.title_right).performClick();
        assertTrue(second.get().isFinishing());
        open(second.get(), SubscribePlatformAllActivity.class);
        subscribe("{\"platform\":\"12\"}");
        second.pause().stop().destroy();
        waitFor(() -> s.platformNameView.getText().toString().equals("华信金服   "));
    }
}
