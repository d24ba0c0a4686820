/*
 * Handles the bid-list response for a SubscribeFragment by writing straight into the fragment's
 * fields. Both outcomes first dismiss the loading dialog, turn off auto refresh and stop the
 * list's refresh state. Both then call startTimer so the countdown runs again. A success either
 * replaces the bids and adapter or shows the empty prompt. An error relies on ResponseCallback for
 * the toast.
 */
package com.velvono.wangdaitao.fragment;

import android.content.Context;
import android.view.View;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.adapter.BidListAdapter;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.BidVo;

import java.util.ArrayList;
import java.util.List;

class BidListCallback extends ResponseCallback<List<BidVo>> {
    final SubscribeFragment fragment;

    BidListCallback(SubscribeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<BidVo> result) {
        LoadingDialogHelper.dismissLoading();

        fragment.setAutoRefresh(false);
        fragment.stopListRefresh();

        // JsonParser returns null when data is "null", "[]" or "{}", so an empty list from the
        // server lands here. A non-null empty list takes the else branch and shows no prompt.
        if (result == null) {
            fragment.emptyText.setVisibility(View.VISIBLE);
            fragment.emptyText.setText(fragment.getBaseActivity().getResources().getString(R.string.no_subscribed_item));
            fragment.addSubscribeLayout.setVisibility(View.VISIBLE);
            if (fragment.bids != null && fragment.bidAdapter != null) {
                fragment.bids.clear();
                fragment.bidAdapter.notifyDataSetChanged();
            }

            fragment.bidList.setPullLoadEnable(false);
        } else {
            fragment.emptyText.setVisibility(View.GONE);
            fragment.addSubscribeLayout.setVisibility(View.GONE);
            if (fragment.bids != null) {
                fragment.bids.clear();
            } else {
                fragment.bids = new ArrayList<BidVo>();
            }
            fragment.bids.addAll(result);
            // Each success builds a fresh adapter over the refilled list rather than notifying the
            // old one, so bidAdapter is the one set on bidList.
            fragment.bidAdapter = new BidListAdapter(fragment.getAppContext(), fragment.bids,
                    fragment.getBaseActivity());
            fragment.bidList.setAdapter(fragment.bidAdapter);
        }
        fragment.startTimer();
        fragment.subscribeType = 4;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);

        LoadingDialogHelper.dismissLoading();

        // 取消定时刷新
        fragment.setAutoRefresh(false);
        fragment.stopListRefresh();
        fragment.startTimer();
    }
}
