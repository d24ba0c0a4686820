/*
 * Last step of the guide. It shows five fixed repayment-period options, lets the user tick any of
 * them, and on 完成 uploads the whole subscription. It reads platform_code and rate_code from the
 * launching intent and keeps the ticked periods as a code string maintained by SubscribeCodeUtil.
 * It sends yearRate, repayLimitTime and platform as one JSON string under subscribeInfo, together
 * with the device ID. It uses the guide-two layout, replaces the title and button text in
 * initData, and marks the step indicators as done in setupStepIndicators.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.adapter.SubscribeLimitTimeAdapter;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.SubscribeCodeUtil;
import com.velvono.wangdaitao.fragment.MessageDialogFragment;
import com.velvono.wangdaitao.net.RequestDispatcher;
import com.velvono.wangdaitao.common.CouponTypes;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.vo.RequestMsgVo;
import com.velvono.wangdaitao.vo.RequestVo;
import com.velvono.wangdaitao.vo.SubscribeLimitTimeVo;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 引导页3，选择投资期限
 */
public class GuideThreeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 侦听列表 */
	private ListView listView;

    /**
     * Wraps the same limitTimes list, so toggles made in onItemClick appear after
     * notifyDataSetChanged.
     */
    private SubscribeLimitTimeAdapter adapter;
    private ArrayList<SubscribeLimitTimeVo> limitTimes;// 投资期限

    /**
     * Ticked period codes as built by SubscribeCodeUtil; starts empty, and gates both the button
     * colour and submission.
     */
    private String selectedLimitTimes;

    private Button nextButton;
    private TextView titleView;
    private Button guide1Button;
    private Button guide2Button;
    private Button guide3Button;
    private ImageView guide1Image;
    private ImageView guide2Image;
    private ImageView guide3Image;
    private ImageView line1Image;
    private ImageView line2Image;

    /**
     * Values carried in from earlier steps. Either is null when its extra is absent, and it is
     * then left out of the upload.
     */
    private String rateCode;
    private String platformCode;

    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guidetwo);
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        // setupStepIndicators and loadLimitTimes dereference the view fields that initData looks
        // up, so those fields must already be set when these run.
        setupStepIndicators();
        readIntentExtras();
        loadLimitTimes();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        // Back asks for exit confirmation instead of closing; menu is swallowed; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	MessageDialogFragment dialog = MessageDialogFragment.newInstance("是否确认退出?");
            dialog.showIfActive(fragmentManager, "close", this);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {

        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * 读取传递参数
     */
    private void readIntentExtras(){
    	Intent intent = getIntent();
    	if(intent != null){
    		platformCode = intent.getStringExtra("platform_code");
    		rateCode = intent.getStringExtra("rate_code");
    	}
    	// Reset on each create, so no earlier selection carries over.
    	selectedLimitTimes = "";
    }

    /**
     * 投资期限加载
     */
    private void loadLimitTimes(){
    	// Builds five options with codes 2 to 6, each labelled by CouponTypes.ValidityPeriod for
    	// its code, all starting unticked and not loading.
    	limitTimes = new ArrayList<SubscribeLimitTimeVo>();
        SubscribeLimitTimeVo two = new SubscribeLimitTimeVo();
        two.setRepayLimitTimeCode(2);
        two.setIsSubscribed(false);
        two.setName(CouponTypes.ValidityPeriod.fromCode(2).getLabel());
        two.setIsLoading(false);
        
        limitTimes.add(two);
        
        SubscribeLimitTimeVo three = new SubscribeLimitTimeVo();
        three.setRepayLimitTimeCode(3);
        three.setIsSubscribed(false);
        three.setName(CouponTypes.ValidityPeriod.fromCode(3).getLabel());
        three.setIsLoading(false);
        limitTimes.add(three);
        
        SubscribeLimitTimeVo four = new SubscribeLimitTimeVo();
        four.setRepayLimitTimeCode(4);
        four.setIsSubscribed(false);
        four.setName(CouponTypes.ValidityPeriod.fromCode(4).getLabel());
        four.setIsLoading(false);
        limitTimes.add(four);
        
        SubscribeLimitTimeVo five = new SubscribeLimitTimeVo();
        five.setRepayLimitTimeCode(5);
        five.setIsSubscribed(false);
        five.setName(CouponTypes.ValidityPeriod.fromCode(5).getLabel());
        five.setIsLoading(false);
        limitTimes.add(five);
        
        SubscribeLimitTimeVo six = new SubscribeLimitTimeVo();
        six.setRepayLimitTimeCode(6);
        six.setIsSubscribed(false);
        six.setName(CouponTypes.ValidityPeriod.fromCode(6).getLabel());
        six.setIsLoading(false);
        limitTimes.add(six);

        // The adapter is given this list itself, so later changes to its entries show after a
        // refresh.
        adapter = new SubscribeLimitTimeAdapter(this, limitTimes);
        
        listView.setAdapter(adapter);
    }

    /**
     * 提示图标设置
     */
    private void setupStepIndicators(){
    	
    	// Steps one and two lose their text, take the done background and show their tick image.
    	// Step three only takes the background, and both connecting lines use the third line
    	// drawable.
    	guide1Button.setText("");
    	guide1Button.setBackgroundResource(R.drawable.bg_guide_o);
    	guide1Image.setVisibility(View.VISIBLE);
    	
    	guide2Button.setBackgroundResource(R.drawable.bg_guide_o);
    	guide2Button.setText("");
    	guide2Image.setVisibility(View.VISIBLE);
    	
    	guide3Button.setBackgroundResource(R.drawable.bg_guide_o);
    	
    	line1Image.setImageResource(R.drawable.bg_guide_line3);
    	line2Image.setImageResource(R.drawable.bg_guide_line3);
    }
    
    public void submitSubscribe(){
    	// Checked here as well, because this public method can be called without going through
    	// handleClick.
    	if(StringUtil.isEmpty(selectedLimitTimes)){
    		Toast.makeText(this, "请选择投资期限", Toast.LENGTH_SHORT).show();
    	}else{
    		LoadingDialogHelper.showLoading(this, null);
    		RequestVo requestVo = new RequestVo();
    		requestVo.setRequestUrl("mobile/uploadSubscribe");
    		requestVo.type = "post";
    		requestVo.context = getContext();
    		// The reply is parsed as RequestMsgVo and routed through GuideThreeCallback.
    		requestVo.obj = RequestMsgVo.class;

            requestVo.requestDataMap = new HashMap<>();
            requestVo.requestDataMap.put("deviceID", AppHelper.getDeviceId());
            // Each key is added only when its value is non-empty, so a missing rate or platform is
            // absent from the JSON rather than sent as an empty value.
            JSONObject subscribeJson = new JSONObject();
            if(!StringUtil.isEmpty(rateCode)){
                subscribeJson.put("yearRate", rateCode);
            }
            if(!StringUtil.isEmpty(selectedLimitTimes)){
                subscribeJson.put("repayLimitTime", selectedLimitTimes);
            }
            if(!StringUtil.isEmpty(platformCode)){
                subscribeJson.put("platform", platformCode);
            }
            // The whole JSON travels as a single string parameter next to deviceID.
            requestVo.requestDataMap.put("subscribeInfo", subscribeJson.toString());

            RequestDispatcher.send(requestVo, new GuideThreeCallback(this, getContext()), getHandler());
    	}
    }

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		listView = (ListView) findViewById(R.id.listview);
		nextButton = (Button) findViewById(R.id.btn_next);
		guide1Button = (Button) findViewById(R.id.btn_guide1);
		guide2Button = (Button) findViewById(R.id.btn_guide2);
		guide3Button = (Button) findViewById(R.id.btn_guide3);
		guide1Image = (ImageView) findViewById(R.id.image_guide1);
		guide2Image = (ImageView) findViewById(R.id.image_guide2);
		guide3Image = (ImageView) findViewById(R.id.image_guide3);
		line1Image = (ImageView) findViewById(R.id.line1);
		line2Image = (ImageView) findViewById(R.id.line2);
		titleView = (TextView) findViewById(R.id.title_propt);
		
		// Because this screen reuses the step-two layout, the next button becomes 完成 and the title
		// changes to the step-three prompt.
		nextButton.setText("完成");
		titleView.setText(getResources().getString(R.string.guide3_title_propt));
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
        case R.id.btn_next://完成
            if (StringUtil.isEmpty(selectedLimitTimes)) {
                Toast.makeText(this, "请选择投资期限", Toast.LENGTH_SHORT).show();
            } else {
            	submitSubscribe();
            }
		break;
		default:
		break;
		}
	}
	
	@Override
	protected void initState() {
		
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries are found by position. The tick flag and the code string are flipped together so
        // they stay consistent: ticking code 3 adds 3 to the string, and unticking it removes it
        // again.
        if(limitTimes.get(position).getIsSubscribed()){
            selectedLimitTimes = SubscribeCodeUtil.getInstance().removeCode(selectedLimitTimes, limitTimes.get(position).getRepayLimitTimeCode());
            limitTimes.get(position).setIsSubscribed(false);
        }else{
        	selectedLimitTimes = SubscribeCodeUtil.getInstance().addCode(selectedLimitTimes, limitTimes.get(position).getRepayLimitTimeCode());
            limitTimes.get(position).setIsSubscribed(true);
        }
        adapter.notifyDataSetChanged();

        // The button turns blue once any period is ticked, and grey when none are.
        if(StringUtil.isEmpty(selectedLimitTimes)){
            nextButton.setBackgroundResource(R.drawable.btn_bg_grey);
        }else{
            nextButton.setBackgroundResource(R.drawable.btn_bg_blue);
        }
    }

}
