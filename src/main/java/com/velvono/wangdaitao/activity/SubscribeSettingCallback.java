/*
 * Applies the outcome of a push-setting request to SubscribeSettingActivity's checkbox. Success
 * sets the box to the requested checked value, and failure sets it to the opposite value.
 */
package com.velvono.wangdaitao.activity;

import android.content.Context;

import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.RequestMsgVo;

class SubscribeSettingCallback extends ResponseCallback<RequestMsgVo> {
    final SubscribeSettingActivity activity;
    /**
     * Must be non-null, because both callbacks unbox it.
     */
    private final Boolean checked;

    SubscribeSettingCallback(SubscribeSettingActivity subscribeSettingActivity, Context context, Boolean checked) {
        super(context);
        this.activity = subscribeSettingActivity;
        this.checked = checked;
    }

    @Override
    public void onSuccess(RequestMsgVo responseMsgVo) {
        LoadingDialogHelper.dismissLoading();
        activity.pushCheckBox.setChecked(checked);
    }

    @Override
    public void onError(String code, String msg) {
        super.onError(code, msg);
        LoadingDialogHelper.dismissLoading();
        activity.pushCheckBox.setChecked(!checked);
    }
}
