/*
 * Counterpart of SubscribeCallback for unsubscribing, for one row or for every row when position
 * is -1. Success clears the loading flag, marks the row unsubscribed (0), refreshes the adapter
 * and updates the select-all label. On error only code "8" changes rows, applying the same
 * unsubscribed state as success. Other error codes leave the rows and their loading flags as they
 * were.
 */
package com.velvono.wangdaitao.activity;

import android.content.Context;

import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.RequestMsgVo;

class UnsubscribeCallback extends ResponseCallback<RequestMsgVo> {
	final SubscribePlatformAllActivity activity;
	private final int position;
	
	UnsubscribeCallback(SubscribePlatformAllActivity subscribePlatformAllActivity,Context context ,int pos) {
		super(context);
		this.activity=subscribePlatformAllActivity;
		this.position = pos;
	}
	
    @Override
    public void onSuccess(RequestMsgVo responseMsgVo) {
        LoadingDialogHelper.dismissLoading();

        if (position == -1) {
            for (int i = 0; i < activity.platformList.size(); i++) {
                activity.platformList.get(i).setIsLoading(false);
                activity.platformList.get(i).setIsSubscribed(0);
                activity.platformAdapter.notifyDataSetChanged();
            }
            
            // Every row was just unsubscribed, so the button offers select-all again without
            // calling isAllSelected().
            activity.selectAllButton.setText("全选");
        } else {
            activity.platformList.get(position).setIsLoading(false);
            activity.platformList.get(position).setIsSubscribed(0);
            activity.platformAdapter.notifyDataSetChanged();
            if (activity.isAllSelected()) {
            	activity.selectAllButton.setText("取消全选");
            } else {
            	activity.selectAllButton.setText("全选");
            }
        }

    }

    @Override
    public void onError(String code, String msg) {
        super.onError(code, msg);
        LoadingDialogHelper.dismissLoading();
        // Code "8" is handled as if the unsubscribe took effect. The label is reset to select-all
        // for one row or for all rows, whereas success recomputes it for a single row.
        if (code.equals("8")) {
            if (activity.platformList != null) {
                if (position == -1) {
                    for (int i = 0; i < activity.platformList.size(); i++) {
                        activity.platformList.get(i).setIsLoading(false);
                        activity.platformList.get(i).setIsSubscribed(0);
                        activity.platformAdapter.notifyDataSetChanged();
                    }

                } else {
                    activity.platformList.get(position).setIsLoading(false);
                    activity.platformList.get(position).setIsSubscribed(0);
                    activity.platformAdapter.notifyDataSetChanged();
                }

                activity.selectAllButton.setText("全选");
            }
        }
        
    }
	
}
