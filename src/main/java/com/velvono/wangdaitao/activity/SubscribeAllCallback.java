/*
 * Loads the full platform list into SubscribePlatformAllActivity. On success it refills
 * platformList in place, or creates it, and attaches a new SubscribeAllPlatformAdapter over it to
 * the list view. It then sets the select-all button label. On error it dismisses the loading
 * dialog after ResponseCallback's own handling.
 */
package com.velvono.wangdaitao.activity;

import android.content.Context;

import com.velvono.wangdaitao.adapter.SubscribeAllPlatformAdapter;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;

import java.util.ArrayList;
import java.util.List;

class SubscribeAllCallback extends ResponseCallback<List<SubscribePlatformVo>> {
    final SubscribePlatformAllActivity activity;

    SubscribeAllCallback(SubscribePlatformAllActivity activity,Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<SubscribePlatformVo> subscribePlaformVoList) {
        LoadingDialogHelper.dismissLoading();
        if (subscribePlaformVoList != null) {

            if (activity.platformList != null) {
                activity.platformList.clear();
            } else {
                activity.platformList = new ArrayList<SubscribePlatformVo>();
            }

            activity.platformList.addAll(subscribePlaformVoList);
            activity.platformAdapter = new SubscribeAllPlatformAdapter(activity, activity.platformList);
            activity.listView.setAdapter(activity.platformAdapter);
            // Only the first load checks the real state: if isAllSelected() is true the button
            // offers cancel-all, otherwise select-all. Later loads always show select-all, because
            // firstLoad is cleared just below.
            if (activity.firstLoad) {
                if (activity.isAllSelected()) {
                    activity.selectAllButton.setText("取消全选");
                } else {
                    activity.selectAllButton.setText("全选");
                }
            } else {
                activity.selectAllButton.setText("全选");
            }
            activity.firstLoad = false;
        }
    }

    @Override
    public void onError(String code, String message) {
        super.onError(code, message);
        LoadingDialogHelper.dismissLoading();
    }
}
