/*
 * Reply handler for the request WelcomeActivity sends. On success it closes the loading dialog and
 * records in AppPreferences that the guide has been shown. It then opens TabMainActivity, passing
 * the activity's subscribeType under "subscirbe_type", and finishes the welcome screen. On error
 * it closes the dialog after the base handling.
 */
package com.velvono.wangdaitao.activity;

import android.content.Context;
import android.content.Intent;

import com.velvono.wangdaitao.AppPreferences;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.RequestMsgVo;

class WelcomeCallback extends ResponseCallback<RequestMsgVo> {
	WelcomeCallback(WelcomeActivity activity, Context context){
		super(context);
		this.activity = activity;
	}
	final WelcomeActivity activity;
	@Override
	public void onSuccess(RequestMsgVo requestMsgVo) {
		LoadingDialogHelper.dismissLoading();
		AppPreferences.getInstance(this.activity).setGuideShown(true);

		Intent intent= new Intent(this.activity,TabMainActivity.class);
		//推送进入主页面
		intent.putExtra("subscirbe_type", this.activity.subscribeType);
		this.activity.startActivity(intent);
		// Finishing takes the welcome screen off the back stack, so Back from the main page does
		// not return to it.
		this.activity.finish();
	}
	@Override
	public void onError(String status, String message) {
		super.onError(status, message);
		LoadingDialogHelper.dismissLoading();
	}
}
