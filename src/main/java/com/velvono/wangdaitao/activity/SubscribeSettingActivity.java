/*
 * Shows and edits this device's push subscription: the push switch, the subscribed platforms, and
 * which rate and period rows are subscribed. onCreate registers a receiver for the update action
 * and asks the server for the current settings. SubscribeSettingLoadCallback then writes them into
 * this activity's fields and lists. After that, each tap sends one request right away: the switch
 * goes through switchPush, and a rate or period row goes through onItemClick and uploadSubscribe,
 * whose callback is told the row's position and its prior state. Closing the screen unregisters
 * the receiver and broadcasts so the bid list reloads.
 */
package com.velvono.wangdaitao.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.adapter.SubscribeSettingLimitTimeAdapter;
import com.velvono.wangdaitao.adapter.SubscribeSettingRateAdapter;
import com.velvono.wangdaitao.common.CouponTypes;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.RequestDispatcher;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.SubscribeCodeUtil;
import com.velvono.wangdaitao.vo.RequestMsgVo;
import com.velvono.wangdaitao.vo.RequestVo;
import com.velvono.wangdaitao.vo.SubscribeLimitTimeVo;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;
import com.velvono.wangdaitao.vo.SubscribeRateVo;
import com.velvono.wangdaitao.vo.SubscribeSettingVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 订阅设置: the push switch, the subscribed platforms, and the rate and period rows, each change
 * sent to the server at once.
 */
public class SubscribeSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /** The subscribed platforms of the last load, which SubscribePlatformChooseActivity lists. */
    static List<SubscribePlatformVo> platforms;

    /**
     * The views and lists below are package-private because SubscribeSettingLoadCallback and the
     * request callbacks write into them directly.
     */
    CheckBox pushCheckBox;
    TextView platformNameView;
    TextView rateChooseView;
    TextView limitTimeChooseView;
    private ImageView backImage;
    private RelativeLayout platformLayout;
    private ListView rateListView;
    private ListView limitTimeListView;

    /**
     * These are the fixed rows built in initData. Their order is both the display order and the
     * order of labels in generateStatusContent.
     */
    ArrayList<SubscribeRateVo> rateList;
    SubscribeSettingRateAdapter rateAdapter;
    ArrayList<SubscribeLimitTimeVo> limitTimeList;
    SubscribeSettingLimitTimeAdapter limitTimeAdapter;

    /**
     * These hold the server's parsed entries from the last load. They are kept apart from the
     * fixed rows, which are only marked subscribed.
     */
    List<SubscribeRateVo> selectedRates;
    List<SubscribeLimitTimeVo> selectedLimitTimes;

    /** The codes in force, and their value before the change that is on its way. */
    String selectedRateCodes = "";
    /**
     * Comma-joined codes such as "2,4". onItemClick copies the current value here just before it
     * changes it.
     */
    String savedRateCodes = "";
    String selectedLimitTimeCodes = "";
    String savedLimitTimeCodes = "";

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears the update action
     * while this screen exists.
     */
    private BroadcastReceiver settingReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscribe_setting);
        super.onCreate(savedInstanceState);
        // SubscribeSettingReceiver is given this activity so it can act on the screen when the
        // update action arrives.
        settingReceiver = new SubscribeSettingReceiver(this);
        registerReceiver(settingReceiver, new IntentFilter("com.ncf.memg800.setting.updateui"));
        initAll();
    }

    /**
     * The bid list reloads with the subscription as it is now.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(settingReceiver);
        sendBroadcast(new Intent("com.ncf.meng800.subscribe.updateui"));
        super.onDestroy();
    }

    /**
     * 加载订阅设置
     */
    public void initAll() {
        // The loading dialog opened here is closed by SubscribeSettingLoadCallback, on success or
        // on error.
        LoadingDialogHelper.showLoading(this, null);
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("mobile/getSubscribe");
        requestVo.type = "post";
        requestVo.context = getContext();
        requestVo.obj = SubscribeSettingVo.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        // The device ID identifies whose subscription the server returns. The same key is sent
        // with every request on this screen.
        requestVo.requestDataMap.put("deviceID", AppHelper.getDeviceId());
        RequestDispatcher.send(requestVo, new SubscribeSettingLoadCallback(this, getContext()), getHandler());
    }

    /**
     * True for null and for text of blanks only.
     */
    boolean checkBlankForStr(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The labels of the codes, in list order, joined by spaces. type 0 reads the rate rows, 1 the
     * period rows.
     */
    String generateStatusContent(int type, String codes) {
        // Blank or null codes give an empty string, so a status line with nothing subscribed shows
        // empty.
        String content = "";
        if (checkBlankForStr(codes)) {
            return content;
        }
        // Each piece is matched as an exact string. With "2, 3" the piece " 3" matches nothing, so
        // only code 2 is labelled.
        List<String> codeList = Arrays.asList(codes.split(","));
        if (type == 0) {
            // The loop walks the rows, not the codes. So codes "4,2" give the label of 2, then a
            // space, then the label of 4.
            for (SubscribeRateVo rate : rateList) {
                if (codeList.contains(String.valueOf(rate.getYearRateCode()))) {
                    content += (content.length() == 0 ? "" : " ") + rate.getName();
                }
            }
        } else {
            for (SubscribeLimitTimeVo limitTime : limitTimeList) {
                if (codeList.contains(String.valueOf(limitTime.getRepayLimitTimeCode()))) {
                    content += (content.length() == 0 ? "" : " ") + limitTime.getName();
                }
            }
        }
        return content;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        backImage = (ImageView) findViewById(R.id.imgback);
        pushCheckBox = (CheckBox) findViewById(R.id.subscribe_push);
        platformLayout = (RelativeLayout) findViewById(R.id.rl_subscribe_paltform);
        platformNameView = (TextView) findViewById(R.id.subscribe_platform_name);
        rateChooseView = (TextView) findViewById(R.id.subscribe_rate_choose);
        limitTimeChooseView = (TextView) findViewById(R.id.subscribe_limittime_choose);
        rateListView = (ListView) findViewById(R.id.listview_rate);
        limitTimeListView = (ListView) findViewById(R.id.listview_limittime);

        rateList = new ArrayList<SubscribeRateVo>();
        // Three rate rows, for codes 2, 3 and 4. Their labels come from the DiscountRate type of
        // the same code.
        for (int code = 2; code <= 4; code++) {
            SubscribeRateVo rate = new SubscribeRateVo();
            rate.setYearRateCode(code);
            rate.setYearRateName(CouponTypes.DiscountRate.fromCode(code).getLabel());
            rateList.add(rate);
        }
        rateAdapter = new SubscribeSettingRateAdapter(this, rateList);
        rateListView.setAdapter(rateAdapter);

        limitTimeList = new ArrayList<SubscribeLimitTimeVo>();
        // Five period rows, for codes 2 to 6. Their labels come from the ValidityPeriod type.
        for (int code = 2; code <= 6; code++) {
            SubscribeLimitTimeVo limitTime = new SubscribeLimitTimeVo();
            limitTime.setRepayLimitTimeCode(code);
            limitTime.setName(CouponTypes.ValidityPeriod.fromCode(code).getLabel());
            limitTimeList.add(limitTime);
        }
        limitTimeAdapter = new SubscribeSettingLimitTimeAdapter(this, limitTimeList);
        limitTimeListView.setAdapter(limitTimeAdapter);
    }

    @Override
    protected void initListener() {
        // The clicks go to this activity, which sends them on to handleClick. Row taps go to
        // onItemClick.
        backImage.setOnClickListener(this);
        pushCheckBox.setOnClickListener(this);
        platformLayout.setOnClickListener(this);
        rateListView.setOnItemClickListener(this);
        limitTimeListView.setOnItemClickListener(this);
    }

    @Override
    protected void initState() {
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.imgback:
                finish();
                break;
            case R.id.subscribe_push:
                // The box has already turned to the state asked for; the callback keeps it or
                // puts it back.
                switchPush(pushCheckBox.isChecked());
                break;
            case R.id.rl_subscribe_paltform:
                startActivity(new Intent(this, SubscribePlatformChooseActivity.class));
                break;
            default:
                break;
        }
    }

    private void switchPush(Boolean checked) {
        LoadingDialogHelper.showLoading(this, null);
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("mobile/pushSwitch");
        requestVo.type = "post";
        requestVo.context = getContext();
        requestVo.obj = RequestMsgVo.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("deviceID", AppHelper.getDeviceId());
        // The wanted state is sent as "true" or "false".
        requestVo.requestDataMap.put("openAPPPushSwitch", String.valueOf(checked));
        // The callback gets the requested state, so it can keep the box as it is or put it back.
        RequestDispatcher.send(requestVo, new SubscribeSettingCallback(this, getContext(), checked), getHandler());
    }

    /**
     * A tap adds or removes the row's code and sends that part of the subscription; the row shows
     * its spinner until SubscribeRequestCallback answers.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SubscribeCodeUtil codeUtil = SubscribeCodeUtil.getInstance();
        if (parent == rateListView) {
            SubscribeRateVo rate = rateList.get(position);
            boolean subscribed = rate.getIsSubscribed();
            // The old codes are kept before the change, so they can be restored if the upload
            // fails.
            savedRateCodes = selectedRateCodes;
            // A subscribed row removes its code and an unsubscribed row adds it. For example, with
            // "2" in force, tapping code 4 sends "2,4".
            selectedRateCodes = subscribed ? codeUtil.removeCode(selectedRateCodes, rate.getYearRateCode())
                    : codeUtil.addCode(selectedRateCodes, rate.getYearRateCode());
            // The subscribed flag is left alone for now. The row just shows its spinner until the
            // callback decides the outcome.
            rate.setIsLoading(true);
            rateAdapter.notifyDataSetChanged();
            // subscribed is the state before the tap. The callback needs it to know which way the
            // row is changing.
            uploadSubscribe(0, "yearRate", selectedRateCodes, position, subscribed);
        } else {
            SubscribeLimitTimeVo limitTime = limitTimeList.get(position);
            boolean subscribed = limitTime.getIsSubscribed();
            savedLimitTimeCodes = selectedLimitTimeCodes;
            selectedLimitTimeCodes = subscribed ? codeUtil.removeCode(selectedLimitTimeCodes, limitTime.getRepayLimitTimeCode())
                    : codeUtil.addCode(selectedLimitTimeCodes, limitTime.getRepayLimitTimeCode());
            limitTime.setIsLoading(true);
            limitTimeAdapter.notifyDataSetChanged();
            uploadSubscribe(1, "repayLimitTime", selectedLimitTimeCodes, position, subscribed);
        }
    }

    private void uploadSubscribe(int type, String key, String codes, int position, boolean subscribed) {
        RequestVo requestVo = new RequestVo();
        requestVo.setRequestUrl("mobile/uploadSubscribe");
        requestVo.type = "post";
        requestVo.context = getContext();
        requestVo.obj = RequestMsgVo.class;
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("deviceID", AppHelper.getDeviceId());
        // Only the changed part is sent, for example {"yearRate":"2,4"}, as a JSON string in the
        // subscribeInfo field.
        JSONObject subscribeJson = new JSONObject();
        subscribeJson.put(key, codes);
        requestVo.requestDataMap.put("subscribeInfo", subscribeJson.toString());
        // The status text is worked out from the new codes before sending, so the callback can
        // show it as soon as the server accepts.
        RequestDispatcher.send(requestVo, new SubscribeRequestCallback(this, getContext(), type,
                generateStatusContent(type, codes), position, subscribed), getHandler());
    }
}
