/*
 * Fills GuideOneActivity's platform list once the platform request returns. On success it rebuilds
 * two lists owned by the activity: platforms, which gets a prompt header row followed by the
 * server entries, and allPlatforms, which holds only the server entries. It then attaches a fresh
 * SubscribePlatformAdapter over platforms to the list view. Both outcomes dismiss the loading
 * dialog.
 */
package com.velvono.wangdaitao.activity;

import android.content.Context;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.adapter.SubscribePlatformAdapter;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;

import java.util.ArrayList;
import java.util.List;

class GuideOnePlatformCallback extends ResponseCallback<List<SubscribePlatformVo>> {
    final GuideOneActivity activity;

    GuideOnePlatformCallback(GuideOneActivity guideOneActivity, Context context) {
        super(context);
        this.activity = guideOneActivity;
    }

    @Override
    public void onSuccess(List<SubscribePlatformVo> subscribePlaformVoList) {
        LoadingDialogHelper.dismissLoading();
        // A null result leaves the lists and adapter untouched, so the earlier content stays on
        // screen.
        if (subscribePlaformVoList != null) {

            if (activity.platforms != null) {
                activity.platforms.clear();
            } else {
                activity.platforms = new ArrayList<SubscribePlatformVo>();
            }

            if (activity.allPlatforms != null) {
                activity.allPlatforms.clear();
            } else {
                activity.allPlatforms = new ArrayList<SubscribePlatformVo>();
            }

            // Header row marked type 1 and carrying the prompt title. Because it is added first,
            // each server entry sits one index later in platforms than in allPlatforms.
            SubscribePlatformVo prompt = new SubscribePlatformVo();
            prompt.setType(1);
            prompt.setGroupTitle(activity.getResources().getString(R.string.guide_title_propt));

            activity.platforms.add(prompt);
            activity.platforms.addAll(subscribePlaformVoList);
            activity.allPlatforms.addAll(subscribePlaformVoList);

            activity.adapter = new SubscribePlatformAdapter(activity, activity.platforms);
            activity.listView.setAdapter(activity.adapter);
        }
    }

    @Override
    public void onError(String code, String message) {
        super.onError(code, message);
        LoadingDialogHelper.dismissLoading();
    }
}
