/*
 * Welcome screen that starts push registration and then either sends a returning user to
 * TabMainActivity or offers three subscribe choices and a skip link. Each onStart registers push
 * and checks the saved guide flag; if the guide was shown, it starts TabMainActivity with
 * subscribe type 4 and finishes. Otherwise a click stores its choice in subscribeType (1, 2, 3, or
 * 0 for skip) and calls initAll. initAll sends a GET to the mobile/network path, and
 * WelcomeCallback handles the reply.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.velvono.wangdaitao.AppPreferences;
import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.RequestDispatcher;
import com.velvono.wangdaitao.vo.RequestMsgVo;
import com.velvono.wangdaitao.vo.RequestVo;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {
	private Button subscribeButton1;
	private Button subscribeButton2;
	private Button subscribeButton3;
	private LinearLayout skipLayout;
	/**
	 * Starts at 4, the same value used when a returning user is sent to TabMainActivity.
	 */
	int subscribeType = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must be called before setContentView, and here both run before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		// Runs on every onStart, not only on first creation, so returning to this screen registers
		// push and checks the guide flag again.
		startPush();
		checkSubscribedAndEnter();
		super.onStart();
	}

	private void startPush() {
		String apiKey = null;
		try {
			// The push API key comes from the manifest's api_key meta-data. If the package lookup
			// fails, startWork receives a null key.
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			apiKey = appInfo.metaData.getString("api_key");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY, apiKey);
	}

	/**
	 * 检查用户是否已经订阅，如果有订阅则进入主页面
	 */
	private void checkSubscribedAndEnter() {
		boolean guideShown = AppPreferences.getInstance(this).isGuideShown();
		if (guideShown) {
			Intent intent = new Intent(WelcomeActivity.this,
					TabMainActivity.class);
			intent.putExtra("subscirbe_type", 4);
			startActivity(intent);
			subscribeType = 4;
			finish();

		}
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		subscribeButton1 = (Button) findViewById(R.id.btn_subscribe1);
		subscribeButton2 = (Button) findViewById(R.id.btn_subscribe2);
		subscribeButton3 = (Button) findViewById(R.id.btn_subscribe3);
		skipLayout = (LinearLayout) findViewById(R.id.ll_skip);
	}

	@Override
	protected void initListener() {
		subscribeButton1.setOnClickListener(this);
		subscribeButton2.setOnClickListener(this);
		subscribeButton3.setOnClickListener(this);
		skipLayout.setOnClickListener(this);
	}

	@Override
	protected void initState() {

	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.btn_subscribe1:
			subscribeType = 1;
			initAll();
			break;
		case R.id.btn_subscribe2:
			subscribeType = 2;
			initAll();
			break;
		case R.id.btn_subscribe3:
			subscribeType = 3;
			initAll();
			break;
		case R.id.ll_skip:
			subscribeType = 0;
			initAll();
			break;
		default:
			break;
		}
	}

	public void initAll() {
		LoadingDialogHelper.showLoading(getSelf(), null);
		RequestVo requestVo = new RequestVo();
		requestVo.setRequestUrl("mobile/network");
		requestVo.type = "get";
		requestVo.context = getContext();
		requestVo.obj = RequestMsgVo.class;
		RequestDispatcher.send(requestVo, new WelcomeCallback(WelcomeActivity.this, getContext()), getHandler());
	}
}
