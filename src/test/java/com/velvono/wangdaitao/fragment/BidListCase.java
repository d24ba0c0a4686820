package com.velvono.wangdaitao.fragment;

import android.content.Intent;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.StandInApplication;
import com.velvono.wangdaitao.activity.TabMainActivity;
import com.velvono.wangdaitao.adapter.BidListAdapter;
import com.velvono.wangdaitao.vo.BidVo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The main tabs as a user opens them, with the bid list that talks to the backend stand-in.
 */
@Config(application = StandInApplication.class)
public abstract class BidListCase extends AppTestCase {
    ActivityController<TabMainActivity> tabs;
    SubscribeFragment list;

    /** Starts the tabs as the welcome screens do, with the given subscirbe_type. */
    void open(int type) {
        tabs = Robolectric.buildActivity(TabMainActivity.class,
                new Intent().putExtra("subscirbe_type", type)).setup();
        list = (SubscribeFragment) content();
    }

    Object content() {
        return tabs.get().getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    /** Runs the action and waits for the list's next answer with bids. */
    void reload(Runnable action) {
        BidListAdapter before = list.bidAdapter;
        action.run();
        waitFor(() -> list.bidAdapter != before);
    }

    void tap(int id) {
        tap(tabs.get().findViewById(id));
    }

    String label() {
        return list.autoUpdateText.getText().toString();
    }

    /** The year rates of the rows, in list order. */
    String rates() {
        StringBuilder out = new StringBuilder();
        for (BidVo bid : list.bids) {
            out.append(bid.getYearRate()).append(' ');
        }
        return out.toString().trim();
    }

}
