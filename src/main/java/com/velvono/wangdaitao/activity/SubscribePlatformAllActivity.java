/*
 * Screen listing every platform; the user can subscribe or unsubscribe one row or all rows through
 * the title button. initAll posts mobile/getAllPlatform with the device ID, and its callback gets
 * this activity. Single and bulk changes both go through subscribePlatform or unsubscribePlatform,
 * which mark the rows loading and then post to mobile/addPlatform or mobile/deletePlatform. The
 * index passed along is a list position, or -1 to mean every row. platformList and platformAdapter
 * are not assigned in this class, and the list-based methods do nothing while platformList is
 * null.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.adapter.SubscribeAllPlatformAdapter;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.NetRequest;
import com.velvono.wangdaitao.net.RequestDispatcher;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.AppLogger;
import com.velvono.wangdaitao.view.XListView;
import com.velvono.wangdaitao.vo.RequestMsgVo;
import com.velvono.wangdaitao.vo.RequestVo;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;

import java.util.HashMap;
import java.util.List;

public class SubscribePlatformAllActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, XListView.XListViewListener {

    TextView selectAllButton;
    SubscribeAllPlatformAdapter platformAdapter;
    List<SubscribePlatformVo> platformList;
    XListView listView;
    Boolean firstLoad;

    private TextView titleView;

    private ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subscribe_all_platform);
        super.onCreate(savedInstanceState);
        firstLoad = true;
        initAll();
    }

    public void initAll() {
        // A loading dialog covers the first fetch of the platform list.
        LoadingDialogHelper.showLoading(this, null);
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("mobile/getAllPlatform");
        requestVo.type = "post";
        requestVo.context = getContext();
        requestVo.obj = SubscribePlatformVo.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("deviceID",
                AppHelper.getDeviceId());
        RequestDispatcher.send(requestVo, new SubscribeAllCallback(SubscribePlatformAllActivity.this, getContext()), getHandler());
    }

    /**
     * platformCode may hold one code or a comma-joined list of codes, and index is the row to mark
     * or -1 for all rows; the same index goes to the callback.
     */
    public void subscribePlatform(String platformCode, int index) {
        setLoading(index);

        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("mobile/addPlatform");
        requestVo.type = "post";
        requestVo.context = getContext();
        requestVo.obj = RequestMsgVo.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("deviceID",
                AppHelper.getDeviceId());
        requestVo.requestDataMap.put("platform", platformCode);
        RequestDispatcher.send(requestVo, new SubscribeCallback(SubscribePlatformAllActivity.this, getContext(), index), handler);
    }

    public void unsubscribePlatform(String platformCode, int index) {
        setLoading(index);

        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("mobile/deletePlatform");
        requestVo.type = "post";
        requestVo.context = getContext();
        requestVo.obj = RequestMsgVo.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("deviceID",
                AppHelper.getDeviceId());
        requestVo.requestDataMap.put("platform", platformCode);
        RequestDispatcher.send(requestVo, new UnsubscribeCallback(SubscribePlatformAllActivity.this, getContext(), index), handler);
    }

    public void subscribeAll() {
        if (platformList != null) {
            // Joins every code with commas. For codes 5, 7 and 9 the loop gives "5", then "5,7",
            // then "5,7,9". An empty list leaves "" and still sends the request.
            String platform = "";
            for (int i = 0; i < platformList.size(); i++) {
                String code = String.valueOf(platformList.get(i).getPlarformCode());
                if (i != 0)
                    code = platform + "," + code;
                platform = code;
            }
            // Bulk requests show the loading dialog in addition to the per-row loading flags.
            LoadingDialogHelper.showLoading(getSelf(), null);
            subscribePlatform(platform, -1);
        }
    }

    public void unsubscribeAll() {
        if (platformList != null) {
            String platform = "";
            for (int i = 0; i < platformList.size(); i++) {
                String code = String.valueOf(platformList.get(i).getPlarformCode());
                if (i != 0)
                    code = platform + "," + code;
                platform = code;
            }
            LoadingDialogHelper.showLoading(getSelf(), null);
            unsubscribePlatform(platform, -1);
        }
    }

    private void setLoading(int position) {
        if (platformList != null) {
            // -1 marks every row loading, with notifyDataSetChanged called once per row. Any other
            // value must be a valid list index.
            if (position == -1) {
                for (int i = 0; i < platformList.size(); i++) {
                    platformList.get(i).setIsLoading(true);
                    platformAdapter.notifyDataSetChanged();
                }
            } else {
                platformList.get(position).setIsLoading(true);
                platformAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns true only for a non-empty list in which every item is subscribed; a null or empty
     * list gives false.
     */
    final Boolean isAllSelected() {
        Boolean allSelected = true;
        if (platformList == null || platformList.size() == 0) {
            allSelected = false;
        } else
            for (int i = 0; i < platformList.size(); i++) {
                if (!platformList.get(i).getIsSubscribed()) {
                    allSelected = false;
                    break;
                }
            }
        return allSelected;
    }

    /**
     * The title button's text is the only record of the mode: any text other than "全选" means
     * deselect-all, and a missing button means select-all.
     */
    private Boolean isDeselectMode() {
        if (selectAllButton == null)
            return false;
        else {
            if (selectAllButton.getText().toString().equals("全选"))
                return false;
            else
                return true;
        }
    }


    @Override
    protected void onDestroy() {
        // Tells listeners of this action to refresh. Sent from onDestroy, it covers every way out:
        // the title-bar back image and the system back key.
        sendBroadcast(new Intent("com.ncf.memg800.setting.updateui"));
        super.onDestroy();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        listView = (XListView) findViewById(R.id.xlistview);
        // Pull refresh and load-more are disabled, which is why onRefresh and onLoadMore can stay
        // empty.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("添加平台");
        titleView.setVisibility(View.VISIBLE);

        selectAllButton = (TextView) findViewById(R.id.title_right);
        selectAllButton.setText("全选");
        selectAllButton.setVisibility(View.VISIBLE);

        backImage = (ImageView) findViewById(R.id.imgback);
        backImage.setImageResource(R.drawable.img_back_selector);
        backImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
    }

    /**
     * Back and select-all are handled here, and every click is then passed on to super.onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgback:
                finish();
                break;
            case R.id.title_right:
                // The bulk request is only sent with a network connection; without one a toast is
                // shown and nothing changes.
                if (NetRequest.isNetworkAvailable(this)) {
                    if (isDeselectMode()) {
                        unsubscribeAll();
                    } else {
                        subscribeAll();
                    }
                } else {
                    Toast.makeText(this, this.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void handleClick(View v) {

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (NetRequest.isNetworkAvailable(this)) {
            // The row id, not the position, is used as the index into platformList; both are
            // logged so the two can be compared.
            int index = (int) id;
            if (platformList != null) {
                AppLogger.info("SubscribePlatformAllActivity", "ListView onItemClick:position-->" + position + ":index-->" + index);
                SubscribePlatformVo platformVo = platformList.get(index);
                // A subscribed row is unsubscribed and any other row is subscribed. The numeric
                // code is turned into a string by appending "".
                if (platformVo.getIsSubscribed())
                    unsubscribePlatform(platformVo.getPlarformCode() + "", index);
                else {
                    subscribePlatform(platformVo.getPlarformCode() + "", index);
                }
            }
        } else {
            Toast.makeText(this, this.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }
}
