/*
 * Finishes the last guide step. On success it records that the guide was shown, opens
 * TabMainActivity flagged as coming from the guide, and closes the guide screen. On error it only
 * dismisses the loading dialog and defers to ResponseCallback.
 */
package com.velvono.wangdaitao.activity;

import android.content.Context;
import android.content.Intent;

import com.velvono.wangdaitao.AppPreferences;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.RequestMsgVo;

class GuideThreeCallback extends ResponseCallback<RequestMsgVo> {
	final GuideThreeActivity activity;
	
	GuideThreeCallback(GuideThreeActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}
	
    @Override
    public void onSuccess(RequestMsgVo requestMsgVP) {
        LoadingDialogHelper.dismissLoading();
        // Saved before navigating, so SplashRunnable sends later launches straight to
        // TabMainActivity.
        AppPreferences.getInstance(activity).setGuideShown(true);
        Intent intent = new Intent(activity, TabMainActivity.class);
        intent.putExtra("isFromGuide", true);
        activity.startActivity(intent);
        activity.finish();

    }

    @Override
    public void onError(String errCode, String msg) {
        LoadingDialogHelper.dismissLoading();
        super.onError(errCode, msg);
    }
	
}
