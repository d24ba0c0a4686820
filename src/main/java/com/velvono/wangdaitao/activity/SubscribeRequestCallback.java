/*
 * Handles the server reply to a subscribe or unsubscribe toggle on one row of
 * SubscribeSettingActivity's rate list (type 0) or limit-time list (any other type). On success it
 * shows the chosen text and stores the flipped state. On error it restores the earlier state and
 * resets the selected codes to the saved ones. Both paths clear the row's loading flag and refresh
 * that list's adapter.
 */
package com.velvono.wangdaitao.activity;

import android.content.Context;

import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.RequestMsgVo;

class SubscribeRequestCallback extends ResponseCallback<RequestMsgVo> {
	/**
	 * State of the row before the request; success stores its negation and error puts it back
	 * unchanged.
	 */
	private final Boolean subscribed;
	private final int position;
	private final String text;
	private final int type;
	SubscribeRequestCallback(SubscribeSettingActivity activity,Context context,int type,String text,int position,Boolean subscribed){
		super(context);
		this.activity = activity;
		this.type = type;
		this.text = text;
		this.position = position;
		this.subscribed = subscribed;
	}
	final SubscribeSettingActivity activity;
	@Override
	public void onSuccess(RequestMsgVo requestMsgVo) {
		if(type==0){
			activity.rateChooseView.setText(text);
			activity.rateList.get(position).setIsLoading(false);
			activity.rateList.get(position).setIsSubscribed(!subscribed);
			activity.rateAdapter.notifyDataSetChanged();
		}else{
			activity.limitTimeChooseView.setText(text);
			activity.limitTimeList.get(position).setIsLoading(false);
			activity.limitTimeList.get(position).setIsSubscribed(!subscribed);
			activity.limitTimeAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onError(String status, String message) {
		super.onError(status, message);
		if(type==0){
			activity.rateList.get(position).setIsLoading(false);
			activity.rateList.get(position).setIsSubscribed(subscribed);
			activity.rateAdapter.notifyDataSetChanged();
			// Pointing the selection back at the saved codes means a failed toggle leaves no
			// pending change in the activity.
			activity.selectedRateCodes=activity.savedRateCodes;
		}else{
			activity.limitTimeList.get(position).setIsLoading(false);
			activity.limitTimeList.get(position).setIsSubscribed(subscribed);
			activity.limitTimeAdapter.notifyDataSetChanged();
			activity.selectedLimitTimeCodes=activity.savedLimitTimeCodes;
		}
	}
}
