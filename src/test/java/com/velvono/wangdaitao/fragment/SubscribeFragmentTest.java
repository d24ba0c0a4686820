/*
 * Checks the bid list tab, SubscribeFragment, against the server's answers. It covers the fields
 * each row shows and the rate, term and default sort headers. It covers the countdown label, which
 * reloads the list at zero and pauses while the tabs are stopped. It also covers the texts shown
 * with no subscription or no match, and the push banner. Tests store a filter through subscribe
 * where needed, open the tabs with a subscirbe_type and wait for the bids. reload then waits for a
 * new adapter after each action that asks the server again.
 */
package com.velvono.wangdaitao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.activity.SubscribeSettingActivity;
import com.velvono.wangdaitao.view.RoundProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class SubscribeFragmentTest extends BidListCase {

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void rowsShowTheBidsFields() throws Exception {
        subscribe("{}");
        open(4);
        waitFor(() -> list.bids.size() == 9);
        // Row 0 has a term in months, an app and no discount. Row 1 has a term in days, a discount
        // and no app, so both branches of those fields are exercised.
        View month = list.bidAdapter.getView(0, null, list.bidList);
        assertEquals("安盈贷", text(month, R.id.item_bid_platform));
        assertEquals("10.5%", text(month, R.id.item_bid_year_rate));
        assertEquals("1个月", text(month, R.id.item_bid_limit_time));
        assertEquals(80, ((RoundProgressBar) month.findViewById(R.id.item_bid_progressbar)).getProgress());
        assertEquals(View.VISIBLE, visibility(month, R.id.item_bid_app));
        assertEquals(View.GONE, visibility(month, R.id.item_bid_discount));
        View days = list.bidAdapter.getView(1, null, list.bidList);
        assertEquals("20天", text(days, R.id.item_bid_limit_time));
        assertEquals(View.GONE, visibility(days, R.id.item_bid_app));
        assertEquals(View.VISIBLE, visibility(days, R.id.item_bid_discount));
    }

    /**
     * A shown sort has its header text in orange_color and its arrow visible with the given
     * drawable.
     */
    private void assertSortShown(int text, ImageView arrow, int arrowRes) {
        assertEquals(list.getResources().getColor(R.color.orange_color),
                ((TextView) tabs.get().findViewById(text)).getCurrentTextColor());
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(arrowRes, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sortHeadersSortFlipAndReturnToTheDataOrder() throws Exception {
        subscribe("{}");
        open(4);
        waitFor(() -> list.bids.size() == 9);
        String dataOrder = rates();
        ImageView rateArrow = (ImageView) tabs.get().findViewById(R.id.img_rate);

        // Each sort tap asks the server again, hence reload. The first tap on rate sorts
        // descending and the second flips it to ascending.
        reload(() -> tap(R.id.layout_rate));
        assertEquals("20.5 18 16.8 15.6 13.8 12 11.2 10.5 9.6", rates());
        assertSortShown(R.id.text_rate, rateArrow, R.drawable.img_sort_down);
        reload(() -> tap(R.id.layout_rate));
        assertEquals("9.6 10.5 11.2 12 13.8 15.6 16.8 18 20.5", rates());
        assertSortShown(R.id.text_rate, rateArrow, R.drawable.img_sort_up);

        // The term starts ascending: 20 days, 1, 3 months, 90 days, 150 days, 6, 9, 12, 24 months.
        reload(() -> tap(R.id.layout_limit));
        assertEquals("12 10.5 13.8 15.6 11.2 18 16.8 9.6 20.5", rates());
        assertSortShown(R.id.text_limit, (ImageView) tabs.get().findViewById(R.id.img_limit), R.drawable.img_sort_up);
        // Choosing another header hides the previous header's arrow.
        assertEquals(View.GONE, rateArrow.getVisibility());

        // Default restores the order the server sent, captured in dataOrder before any sort.
        reload(() -> tap(R.id.layout_default));
        assertEquals(dataOrder, rates());
        assertEquals(View.GONE, tabs.get().findViewById(R.id.img_limit).getVisibility());
    }

    @Test
    public void countdownReloadsAtZeroStopsWhileAwayAndPullRefreshes() {
        open(3);
        waitFor(() -> list.bids.size() > 0);
        // The label counts down from 20.0 with a space on each side. Setting seconds to 0 and
        // tenths to 1 makes the next tick reach zero, which reloads the list and restarts the
        // label at 20.0.
        assertEquals(" 20.0 ", label());
        waitFor(() -> label().startsWith(" 19."));
        reload(() -> {
            list.seconds = 0;
            list.tenths = 1;
        });
        assertEquals(" 20.0 ", label());
        waitFor(() -> label().startsWith(" 19."));

        String away = leave();
        // While the tabs are stopped the label must not move, so a second settle reads the same
        // text.
        assertEquals(away, settle());
        tabs.restart().start().resume();
        waitFor(() -> !label().equals(away));
        // It goes on from where it stood rather than from 20.
        assertTrue(label(), Float.parseFloat(label()) < Float.parseFloat(away));

        // A 300-pixel pull on the list reloads it and also restarts the countdown at 20.0.
        reload(() -> pull(list.bidList, 300));
        assertEquals(" 20.0 ", label());
    }

    /** Leaves the tabs (stopped) and returns the label once the last ticks are in. */
    private String leave() {
        tabs.pause().stop();
        return settle();
    }

    /**
     * Waits 300 ms of real time, then runs what the main looper has queued, so ticks due in that
     * time reach the label before it is read.
     */
    private String settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return label();
    }

    /**
     * Calls onTouchEvent directly rather than dispatching, with a single MOVE of the whole
     * distance between DOWN and UP.
     */
    private static void pull(View view, int by) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + by, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 10 + by, 0));
    }

    @Test
    public void countdownResumesAfterTheSettingsClosedAndReloadedTheList() {
        open(3);
        waitFor(() -> list.bids.size() > 0);
        // The settings activity is built from the intent this button started. Once it closes and
        // reloads the list, the countdown must run again and still stop while the tabs are away.
        tap(R.id.title_right_img);
        tabs.pause().stop();
        ActivityController<SubscribeSettingActivity> settings = Robolectric.buildActivity(
                SubscribeSettingActivity.class, shadowOf(tabs.get()).getNextStartedActivity()).setup();
        // Closing: the tabs come back before the settings are destroyed and send their broadcast.
        settings.get().finish();
        settings.pause();
        tabs.restart().start().resume();
        // Destroying the settings is the step that sends the broadcast, so reload wraps it.
        reload(() -> settings.stop().destroy());
        waitFor(() -> label().startsWith(" 19."));

        String away = leave();
        tabs.restart().start().resume();
        waitFor(() -> !label().equals(away));
    }

    @Test
    public void noSubscriptionAndNoMatchingBidShowTheirTextAndTheAddLink() throws Exception {
        // Type 4 with no stored subscription shows the no_subscribed text and the add link, which
        // opens SubscribeSettingActivity.
        open(4);
        waitFor(() -> list.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.no_subscribed), list.emptyText.getText().toString());
        assertEquals(View.VISIBLE, list.addSubscribeLayout.getVisibility());
        tap(R.id.ll_subscribe_add);
        Intent next = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(SubscribeSettingActivity.class.getName(), next.getComponent().getClassName());

        // A filter for platform 21 and yearRate 2 yields no bids. After the update broadcast the
        // text switches to no_subscribed_item, while the add link stays.
        subscribe("{\"platform\":\"21\",\"yearRate\":\"2\"}");
        tabs.get().sendBroadcast(new Intent("com.ncf.meng800.subscribe.updateui"));
        waitFor(() -> list.getString(R.string.no_subscribed_item).equals(list.emptyText.getText().toString()));
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        assertEquals(View.VISIBLE, list.addSubscribeLayout.getVisibility());
    }

    private void banner(String text) {
        tabs.get().sendBroadcast(new Intent("com.ncf.meng800.foregroudpush").putExtra("message_banner", text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void later(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void updateKeepsTheSortBannerHidesAfterFiveSecondsAndItsTapResetsTheSort() throws Exception {
        subscribe("{}");
        open(4);
        waitFor(() -> list.bids.size() == 9);
        String dataOrder = rates();
        reload(() -> tap(R.id.layout_rate));
        String byRate = rates();
        // The new filter for platforms 3 and 8 arrives through the update broadcast. The four bids
        // still come back sorted by rate, so the sort survives the update.
        subscribe("{\"platform\":\"3,8\"}");
        reload(() -> tabs.get().sendBroadcast(new Intent("com.ncf.meng800.subscribe.updateui")));
        assertEquals("18 16.8 13.8 10.5", rates());

        banner("新标上线");
        assertEquals(View.VISIBLE, list.newMsgText.getVisibility());
        assertEquals("新标上线", list.newMsgText.getText().toString());
        // The second banner at 4000 ms restarts the five-second hide timer. At 8000 ms it is still
        // shown, and it is gone only 5100 ms after the second banner.
        later(4000);
        banner("又有新标");
        later(4000);
        assertEquals("又有新标", list.newMsgText.getText().toString());
        assertEquals(View.VISIBLE, list.newMsgText.getVisibility());
        later(1100);
        assertEquals(View.GONE, list.newMsgText.getVisibility());

        banner("新标上线");
        // Tapping the banner hides it and reloads in the default order, so the four rates return
        // to the server's order.
        reload(() -> tap(list.newMsgText));
        assertEquals(View.GONE, list.newMsgText.getVisibility());
        assertEquals("10.5 13.8 18 16.8", rates());
    }
}
