/*
 * Applies the server's subscription settings to SubscribeSettingActivity after its load request.
 * It sets the push box and stores the parsed platforms in the activity's shared list, showing
 * their names. It marks the rate and period rows the server lists as subscribed, and rebuilds the
 * activity's comma-joined code strings from them, which later taps then edit. Last, it derives the
 * status texts from those strings and redraws both lists.
 */
package com.velvono.wangdaitao.activity;

import android.content.Context;

import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.JsonParser;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.SubscribeLimitTimeVo;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;
import com.velvono.wangdaitao.vo.SubscribeRateVo;
import com.velvono.wangdaitao.vo.SubscribeSettingVo;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 订阅具体回调
 */
class SubscribeSettingLoadCallback extends ResponseCallback<SubscribeSettingVo> {
	SubscribeSettingLoadCallback(SubscribeSettingActivity activity, Context context){
		super(context);
		this.activity = activity;
	}

	final SubscribeSettingActivity activity;
	@Override
	public void onSuccess(SubscribeSettingVo subscribeSettingVo) {
		LoadingDialogHelper.dismissLoading();
		// A null result only closes the dialog; the screen keeps what it showed.
		if(subscribeSettingVo!=null){
			if(subscribeSettingVo.getOpenAPPPushSwitch()){
				this.activity.pushCheckBox.setChecked(true);
			}else{
				this.activity.pushCheckBox.setChecked(false);
			}
			//已订阅的年化率
			try{
				// Both code strings start empty, so the loops below rebuild them from the server's
				// data alone.
				activity.selectedLimitTimeCodes="";
				activity.selectedRateCodes="";
				//平台名字
				String platformJson = subscribeSettingVo.getPlatform();
				// With no platform data, the name line and the shared list keep their earlier
				// values.
				if(platformJson!=null && !platformJson.equals("")){
					JSONArray platformArr = new JSONArray(platformJson);
					// This empties the old list in place before the reference is replaced, so
					// anything still holding the old list sees it empty.
					if(activity.platforms!=null)activity.platforms.clear();
					activity.platforms = JsonParser.parseArray(platformArr, SubscribePlatformVo.class);
					String selectedPlatformNames="";
					int size = activity.platforms.size();
					// At most four names are shown, each followed by three spaces. With six
					// platforms the text is the first four names and then "...".
					if(size>=4){
						size=4;
					}
					for (int i = 0; i < size; i++) {
						selectedPlatformNames+=activity.platforms.get(i).getPlatformName()+"   ";
					}
					if(activity.platforms.size()>4){
						selectedPlatformNames+="...";
					}
					activity.platformNameView.setText(selectedPlatformNames);
				}
				//年化率
				String rateJson = subscribeSettingVo.getYearRate();
				if(rateJson!=null && !rateJson.equals("")){
					JSONArray rateArr = new JSONArray(rateJson);
					if(activity.selectedRates!=null)activity.selectedRates.clear();
					activity.selectedRates = JsonParser.parseArray(rateArr, SubscribeRateVo.class);
					for (int i = 0; i < activity.selectedRates.size(); i++) {
						for (int j = 0; j < activity.rateList.size(); j++) {
							// A server code with no matching local row is skipped. The break stops
							// at the first matching row, so each server entry marks at most one
							// row.
							if(activity.selectedRates.get(i).getYearRateCode()==activity.rateList.get(j).getYearRateCode()){
								SubscribeRateVo subscribeRateVo = activity.selectedRates.get(i);
								activity.rateList.get(j).setIsSubscribed(true);
								//保存本地回调数据
								if(activity.checkBlankForStr(activity.selectedRateCodes)){
									// Codes are appended in the server's order, so server codes 3
									// then 2 give "3,2".
									activity.selectedRateCodes = String.valueOf(subscribeRateVo.getYearRateCode());
								}else{
									activity.selectedRateCodes+=","+subscribeRateVo.getYearRateCode();
								}
								break;
							}
						}
					}

				}
				//期限数
				String timeJson = subscribeSettingVo.getRepayLimitTime();
				if(timeJson!=null && !timeJson.equals("")){
					JSONArray timeArr = new JSONArray(timeJson);
					if(activity.selectedLimitTimes!=null)activity.selectedLimitTimes.clear();
					activity.selectedLimitTimes = JsonParser.parseArray(timeArr, SubscribeLimitTimeVo.class);
					for (int i = 0; i < activity.selectedLimitTimes.size(); i++) {
						for (int j = 0; j < activity.limitTimeList.size(); j++) {
							if(activity.selectedLimitTimes.get(i).getRepayLimitTimeCode()==activity.limitTimeList.get(j).getRepayLimitTimeCode()){
								SubscribeLimitTimeVo subscribeLimitTimeVo = activity.selectedLimitTimes.get(i);
								activity.limitTimeList.get(j).setIsSubscribed(true);
								//保存本地回调数据
								if(activity.checkBlankForStr(activity.selectedLimitTimeCodes)){
									activity.selectedLimitTimeCodes = String.valueOf(subscribeLimitTimeVo.getRepayLimitTimeCode());
								}else{
									activity.selectedLimitTimeCodes+=","+subscribeLimitTimeVo.getRepayLimitTimeCode();
								}
								break;
							}
						}
					}
				}



				// A JSONException jumps past this block, which leaves the status texts and the
				// lists unredrawn.
				String rate = activity.generateStatusContent(0, activity.selectedRateCodes);
				String limitTime = activity.generateStatusContent(1, activity.selectedLimitTimeCodes);
				activity.rateChooseView.setText(rate);
				activity.limitTimeChooseView.setText(limitTime);
				activity.limitTimeAdapter.notifyDataSetChanged();
				activity.rateAdapter.notifyDataSetChanged();

			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onError(String status, String message) {
		// The dialog opened in initAll is closed on failure as well as on success.
		super.onError(status, message);
		LoadingDialogHelper.dismissLoading();
	}
}
