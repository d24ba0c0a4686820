/*
 * Walks the tab bar of TabMainActivity opened with type 3. The bid list tab comes first, then
 * news, then back to the same SubscribeFragment instance. It also checks the settings button and a
 * push intent delivered with newIntent. A push brings back the bid list from either tab and resets
 * a rate sort to the default order, after which the countdown runs again.
 */
package com.velvono.wangdaitao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.activity.SubscribeSettingActivity;
import com.velvono.wangdaitao.activity.TabMainActivity;

import org.junit.Test;

public class TabMainTest extends BidListCase {

    @Test
    public void bidListFirstThenNewsAndBackSettingsAndAPushReload() {
        open(3);
        waitFor(() -> list.bids.size() > 0);
        // Type 3 yields two bids, in this order from the server.
        assertEquals("18 20.5", rates());
        assertTrue(tabs.get().findViewById(R.id.layout_subscribe).isSelected());

        tap(R.id.layout_news);
        assertTrue(content() instanceof NewsFragment);
        assertTrue(tabs.get().findViewById(R.id.layout_news).isSelected());
        // Returning to the bid tab reloads the list yet shows the same fragment instance.
        reload(() -> tap(R.id.layout_subscribe));
        assertSame(list, content());
        assertFalse(tabs.get().findViewById(R.id.layout_news).isSelected());

        tap(R.id.title_right_img);
        Intent next = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(SubscribeSettingActivity.class.getName(), next.getComponent().getClassName());

        // A push opens the tabs again on top (singleTop): from the news tab, and on the bid list
        // sorted by rate; both land on the default sort.
        Intent push = new Intent(tabs.get(), TabMainActivity.class).putExtra("isNotify", true);
        tap(R.id.layout_news);
        // pause, newIntent and resume deliver the push to the running activity as a singleTop
        // launch would.
        reload(() -> tabs.pause().newIntent(push).resume());
        assertSame(list, content());
        reload(() -> tap(R.id.layout_rate));
        assertEquals("20.5 18", rates());
        reload(() -> tabs.pause().newIntent(push).resume());
        assertSame(list, content());
        assertEquals("18 20.5", rates());
        assertEquals(View.GONE, tabs.get().findViewById(R.id.img_rate).getVisibility());
        waitFor(() -> label().startsWith(" 19."));
    }
}
