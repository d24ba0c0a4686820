/*
 * Tests the last guide step, which receives platform and rate codes as extras and lists repayment
 * periods. On finish it uploads the whole subscription to the local backend. On success the guide
 * is marked shown, and TabMainActivity opens with only the bids that match the choices. On an
 * error answer the screen shows the server's message and stays open.
 */
package com.velvono.wangdaitao.activity;

import static com.velvono.wangdaitao.activity.GuideOneTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(application = StandInApplication.class)
public class GuideThreeTest extends AppTestCase {

    /**
     * Builds the intent as step two sends it, with codes as comma-separated lists.
     */
    private static GuideThreeActivity open(String platformCode, String rateCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideThreeActivity.class)
                .putExtra("platform_code", platformCode).putExtra("rate_code", rateCode);
        return Robolectric.buildActivity(GuideThreeActivity.class, intent).setup().get();
    }

    @Test
    public void finishSubscribesAndTheTabsShowOnlyMatchingBids() {
        GuideThreeActivity guide = open("3,8", "3");
        Button finish = (Button) guide.findViewById(R.id.btn_next);
        assertEquals("完成", finish.getText().toString());
        assertEquals(guide.getString(R.string.guide3_title_propt),
                ((TextView) guide.findViewById(R.id.title_propt)).getText().toString());
        ListView list = (ListView) guide.findViewById(R.id.listview);
        assertEquals(5, list.getAdapter().getCount());
        tap(finish);
        // Finish with no period chosen only toasts.
        assertEquals("请选择投资期限", ShadowToast.getTextOfLatestToast());

        tapRow(list, 1); // 1-3个月
        tapRow(list, 2); // 3-6个月
        tap(finish);
        // Waits for the upload's loading dialog to close before the preference and the started
        // activity are checked.
        waitForLoading();
        assertTrue(AppPreferences.getInstance(guide).isGuideShown());
        TabMainActivity tabs = follow(guide, TabMainActivity.class);
        // This second wait covers the bid list request that the tabs screen sends when it starts.
        waitForLoading();
        // Platforms 3 and 8, 12%-18%, 1 to 6 months: one bid of the data file, between the
        // list's header and footer.
        ListAdapter bids = ((ListView) tabs.findViewById(R.id.xlistview)).getAdapter();
        assertEquals(3, bids.getCount());
        assertEquals("鑫融汇", ((BidVo) bids.getItem(1)).getPlatform());
    }

    @Test
    public void aServerErrorShowsItsMessageAndStays() {
        // The server rejects code 99, and the toast shows the message from its answer. Nothing
        // starts, the screen stays open and the guide-shown flag stays false.
        GuideThreeActivity guide = open("3,99", "3");
        tapRow((ListView) guide.findViewById(R.id.listview), 0);
        tap(guide.findViewById(R.id.btn_next));
        waitForLoading();
        assertEquals("平台代码无效: 99", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
        assertFalse(AppPreferences.getInstance(guide).isGuideShown());
    }
}
