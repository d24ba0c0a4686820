/*
 * Checks the first-run welcome screen. Tapping a preset or skip marks the guide as shown, finishes
 * the welcome screen and opens TabMainActivity with a subscirbe_type extra for that choice. A
 * later start goes straight to the tabs with type 4. The helper choose runs that path and follows
 * the started intent into the tabs, so the tests can inspect the bid list or the empty text the
 * tabs then show.
 */
package com.velvono.wangdaitao.activity;

import static com.velvono.wangdaitao.activity.GuideThreeTest.waitForLoading;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.wangdaitao.AppPreferences;
import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.StandInApplication;
import com.velvono.wangdaitao.vo.BidVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(application = StandInApplication.class)
public class WelcomeTest extends AppTestCase {

    /** Taps a choice of the welcome screen and opens the tabs it leads to. */
    private static TabMainActivity choose(int choice, int expectedType) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        tap(welcome.findViewById(choice));
        // waitForLoading comes from GuideThreeTest. It runs after the tap and again after the tabs
        // open, before anything they load is read.
        waitForLoading();
        assertTrue(AppPreferences.getInstance(welcome).isGuideShown());
        assertTrue(welcome.isFinishing());
        // The next started activity is only peeked, not consumed, so follow can still take it and
        // build the tabs from it.
        assertEquals(expectedType, shadowOf(welcome).peekNextStartedActivity().getIntExtra("subscirbe_type", -1));
        TabMainActivity tabs = follow(welcome, TabMainActivity.class);
        waitForLoading();
        return tabs;
    }

    @Test
    public void aChoiceOpensTheBidsOfItsPreset() {
        // The preset arrives in the tabs as subscirbe_type 2. The five rows and the platforms at
        // positions 1 and 2 come from the server's answer for that preset.
        TabMainActivity tabs = choose(R.id.btn_subscribe2, 2);
        // Preset 2: 12%-18%, 1 to 12 months.
        ListAdapter bids = ((ListView) tabs.findViewById(R.id.xlistview)).getAdapter();
        assertEquals(5, bids.getCount());
        assertEquals("鑫融汇", ((BidVo) bids.getItem(1)).getPlatform());
        assertEquals("华信金服", ((BidVo) bids.getItem(2)).getPlatform());
    }

    @Test
    public void skipOpensTheTabsWithoutASubscription() {
        // Skip passes type 0, and the tabs then show the no_subscribe text instead of bids.
        TabMainActivity tabs = choose(R.id.ll_skip, 0);
        TextView empty = (TextView) tabs.findViewById(R.id.no_subscribe);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("您还没有订阅任何平台", empty.getText().toString());
    }

    @Test
    public void afterTheGuideItGoesStraightOn() {
        // With the guide flag set beforehand, the welcome screen skips its choices during setup.
        // It starts the tabs with type 4 and finishes at once, without any tap.
        AppPreferences.getInstance(StandInApplication.instance).setGuideShown(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("subscirbe_type", -1));
        assertTrue(welcome.isFinishing());
    }
}
