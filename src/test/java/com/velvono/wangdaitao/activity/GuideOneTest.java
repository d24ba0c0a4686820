/*
 * Drives the first guide screen against the backend server that StandInApplication starts. It
 * checks the platform list the server sends, how rows toggle and change the next button, and the
 * hand-off of chosen codes to GuideTwoActivity. It also checks the exit confirmation and the
 * reload after a connectivity broadcast. The other guide tests reuse tapRow, drawableOf and
 * backgroundOf. Each test opens its own activity, and openWithPlatforms waits for the adapter
 * because the platform request answers on another thread.
 */
package com.velvono.wangdaitao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.StandInApplication;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * With this application each test starts the backend on a free port and saves its address before
 * the app's own start-up runs.
 */
@Config(application = StandInApplication.class)
public class GuideOneTest extends AppTestCase {

    private static GuideOneActivity openWithPlatforms() {
        GuideOneActivity guide = Robolectric.buildActivity(GuideOneActivity.class).setup().get();
        // The adapter is set only once the platform request has answered; waitFor idles the main
        // looper until then.
        waitFor(() -> guide.listView.getAdapter() != null);
        return guide;
    }

    /** Taps a list row and lays the list out again; returns the row's view. */
    static View tapRow(ListView list, int position) {
        // populateItems lays the list out so getChildAt returns a row view. It runs again after
        // the click because the tap changes the item's state, and the row must be rebuilt to show
        // it.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    static int drawableOf(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so asserts can
        // compare it with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsTheServersPlatformsUnderAPrompt() {
        GuideOneActivity guide = openWithPlatforms();
        ListAdapter rows = guide.listView.getAdapter();
        // Item 0 has type 1, the prompt row, so platforms start at position 1: seven rows are the
        // prompt plus six platforms.
        assertEquals(1, ((SubscribePlatformVo) rows.getItem(0)).getType());
        assertEquals("安盈贷", ((SubscribePlatformVo) rows.getItem(1)).getPlatformName());
        assertEquals(7, rows.getCount());
    }

    @Test
    public void chosenPlatformsGoOnToStepTwoAsCodes() {
        GuideOneActivity guide = openWithPlatforms();
        View next = guide.findViewById(R.id.btn_next);
        tap(next);
        // With nothing chosen, next only toasts and starts nothing.
        assertEquals("请选择平台", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());

        View row = tapRow(guide.listView, 1);
        // One tap on row 1 checks it and turns next blue. A second tap unchecks it, turns next
        // grey and toasts that every platform is cancelled.
        assertEquals(R.drawable.subscribe_icon_check_focused, drawableOf((ImageView) row.findViewById(R.id.item_platform_status)));
        assertEquals(R.drawable.btn_bg_blue, backgroundOf(next));
        row = tapRow(guide.listView, 1);
        assertEquals(R.drawable.subscribe_icon_check_default, drawableOf((ImageView) row.findViewById(R.id.item_platform_status)));
        assertEquals(R.drawable.btn_bg_grey, backgroundOf(next));
        assertEquals("您已经取消了所有平台", ShadowToast.getTextOfLatestToast());

        // Rows 3 and then 1 are chosen, and the extra lists codes in tap order: "8,3" means row 3
        // carries code 8 and row 1 code 3.
        tapRow(guide.listView, 3);
        tapRow(guide.listView, 1);
        tap(next);
        Intent stepTwo = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuideTwoActivity.class.getName(), stepTwo.getComponent().getClassName());
        assertEquals("8,3", stepTwo.getStringExtra("platform_code"));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void backAsksBeforeClosing() {
        GuideOneActivity guide = openWithPlatforms();
        // Both buttons run on the same activity, in this order. Cancel must leave it open so the
        // second Back press can show the dialog again, and only OK finishes it.
        for (int button : new int[] {R.id.dv_btn_cancel, R.id.dv_btn_ok}) {
            assertTrue(guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            // Idling lets the dialog show before getLatestDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("是否确认退出?", ((TextView) dialog.findViewById(R.id.dv_tv_message)).getText().toString());
            assertFalse(guide.isFinishing());
            dialog.findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == R.id.dv_btn_ok, guide.isFinishing());
        }
    }

    @Test
    public void aConnectivityBroadcastLoadsAnEmptyListAgain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the first load toasts instead of sending, so the adapter stays
        // null. The saved NetworkInfo is put back before the broadcast so the reload can go
        // through.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GuideOneActivity guide = Robolectric.buildActivity(GuideOneActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络不可用,请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(guide.listView.getAdapter());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The CONNECTIVITY_ACTION broadcast reaches the activity's receiver, which requests the
        // list again.
        guide.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> guide.listView.getAdapter() != null);
        assertEquals(7, guide.listView.getAdapter().getCount());
    }
}
