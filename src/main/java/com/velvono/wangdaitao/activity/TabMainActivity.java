/*
 * Hosts two fragments under a bottom bar and swaps them in and out of one content area. initData
 * builds both fragments once, giving the bid-list fragment a type from the starting intent, and
 * initState then shows tab 0. selectTab keeps currentTab, the tab marks and the shown fragment in
 * step. A new intent brings the bid list back, and the title's right image opens the subscription
 * settings.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.fragment.NewsFragment;
import com.velvono.wangdaitao.fragment.SubscribeFragment;

/**
 * 主页面: the bid list and the news under a bottom bar of two tabs. The bid list shows first.
 */
public class TabMainActivity extends BaseActivity {
    private LinearLayout subscribeTab;
    private LinearLayout newsTab;
    private ImageView settingImage;

    private SubscribeFragment subscribeFragment;
    private NewsFragment newsFragment;
    /**
     * Starts at -1, so the first selectTab(0) is not skipped as "already shown".
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tabmain);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reopened on top, e.g. from a push message, it shows the bid list in the default sort.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent from now on. The fragment keeps the type it
        // was built with.
        setIntent(intent);
        if (currentTab == 0) {
            subscribeFragment.resetSortToDefault();
        } else {
            // Creating the list's view loads it.
            selectTab(0);
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        subscribeTab = (LinearLayout) findViewById(R.id.layout_subscribe);
        newsTab = (LinearLayout) findViewById(R.id.layout_news);
        settingImage = (ImageView) findViewById(R.id.title_right_img);
        // When the extra is missing, the type is 4.
        subscribeFragment = SubscribeFragment.newInstance(getIntent().getIntExtra("subscirbe_type", 4));
        newsFragment = NewsFragment.newInstance();
    }

    @Override
    protected void initListener() {
        subscribeTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        settingImage.setOnClickListener(this);
    }

    @Override
    protected void initState() {
        selectTab(0);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.layout_subscribe:
                selectTab(0);
                break;
            case R.id.layout_news:
                selectTab(1);
                break;
            case R.id.title_right_img:
                startActivity(new Intent(this, SubscribeSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 0 the bid list, 1 the news. The chosen tab is marked as selected.
     */
    private void selectTab(int tab) {
        // Choosing the tab already shown does nothing, so the fragment is not replaced and
        // reloaded.
        if (tab == currentTab) {
            return;
        }
        currentTab = tab;
        subscribeTab.setSelected(tab == 0);
        newsTab.setSelected(tab == 1);
        // replace drops the other fragment's view, so going back to a tab builds its view again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_content, tab == 0 ? subscribeFragment : newsFragment)
                .commit();
    }
}
