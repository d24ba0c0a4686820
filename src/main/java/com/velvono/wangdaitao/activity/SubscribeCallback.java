/*
 * Handles a subscribe request from SubscribePlatformAllActivity for one row, or for every row when
 * position is -1. Success clears each affected row's loading flag, marks it subscribed (1),
 * refreshes the adapter and updates the select-all label. Failure only clears the loading flags,
 * so rows keep their earlier subscription state.
 */
package com.velvono.wangdaitao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.RequestMsgVo;

class SubscribeCallback extends ResponseCallback<RequestMsgVo> {
	final SubscribePlatformAllActivity activity;
	/**
	 * Index into activity.platformList, or -1 for the whole list. A single index must still be
	 * valid when the response arrives.
	 */
	private final int position;
	
	SubscribeCallback(SubscribePlatformAllActivity subscribePlatformAllActivity , Context context,int pos) {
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
                activity.platformList.get(i).setIsSubscribed(1);
                activity.platformAdapter.notifyDataSetChanged();
            }
            activity.selectAllButton.setText("取消全选");
        } else {
            activity.platformList.get(position).setIsLoading(false);
            activity.platformList.get(position).setIsSubscribed(1);
            activity.platformAdapter.notifyDataSetChanged();
            // After a single-row change the label is recomputed from isAllSelected(), since this
            // row may have been the last one not subscribed.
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
        // Error code "4" also shows the server message as a short toast, after ResponseCallback's
        // handling.
        if(code.equals("4")){
        	Toast.makeText(activity.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        if (activity.platformList != null) {
            if (position == -1) {
                for (int i = 0; i < activity.platformList.size(); i++) {
                    activity.platformList.get(i).setIsLoading(false);
                   
                    activity.platformAdapter.notifyDataSetChanged();
                }

            } else {
                activity.platformList.get(position).setIsLoading(false);

                activity.platformAdapter.notifyDataSetChanged();
            }
        }

        LoadingDialogHelper.dismissLoading();
    }
	
}
