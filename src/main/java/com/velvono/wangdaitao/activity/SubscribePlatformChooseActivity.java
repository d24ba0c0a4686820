/*
 * Read-only view of the platforms held in the static SubscribeSettingActivity.platforms, drawn
 * with the same layout and adapter as the all-platforms screen. The title button opens
 * SubscribePlatformAllActivity and closes this screen. onDestroy broadcasts the settings update
 * action whichever way the screen is left. No item click listener is set, so rows here do not
 * toggle subscriptions.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.adapter.SubscribeAllPlatformAdapter;
import com.velvono.wangdaitao.view.XListView;

public class SubscribePlatformChooseActivity extends BaseActivity implements
        XListView.XListViewListener {

    private XListView listView;
    private TextView titleView, rightButton;

    private ImageView backImage;
    private SubscribeAllPlatformAdapter selectedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subscribe_all_platform);
        super.onCreate(savedInstanceState);
        initAll();
    }

    private void initAll() {
        // The adapter wraps the static list itself; when that list is null no adapter is set and
        // the list stays empty.
        if (SubscribeSettingActivity.platforms != null) {
            selectedAdapter = new SubscribeAllPlatformAdapter(this, SubscribeSettingActivity.platforms);
            listView.setAdapter(selectedAdapter);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        listView = (XListView) findViewById(R.id.xlistview);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("已选平台");
        titleView.setVisibility(View.VISIBLE);

        backImage = (ImageView) findViewById(R.id.imgback);
        backImage.setVisibility(View.VISIBLE);

        rightButton = (TextView) findViewById(R.id.title_right);
        rightButton.setText("添加平台");
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }


    private void notifyUpdate() {
        // Uses the same action as SubscribePlatformAllActivity's onDestroy, so listeners refresh
        // after leaving either screen.
        sendBroadcast(new Intent("com.ncf.memg800.setting.updateui"));
    }

    protected void onDestroy() {
        notifyUpdate();
        super.onDestroy();

    }

    @Override
    protected void handleClick(View v) {
        // Back closes this screen. The title button swaps it for the all-platforms screen;
        // finishing it here means back from there skips this screen, and its onDestroy still sends
        // the update broadcast.
        switch (v.getId()) {
            case R.id.imgback:
                finish();
                break;
            case R.id.title_right:
                startActivity(new Intent(this, SubscribePlatformAllActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void initState() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
