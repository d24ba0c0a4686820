/*
 * Handles the reply to one news-list page request. On either outcome it hides the loading dialog
 * and stops the list's refresh and load-more states. A successful page 1 replaces the fragment's
 * list and sets a fresh adapter, a later page appends to it, and a null reply turns pull-to-load
 * off. On error, the fragment's page counter is stepped back if it still points at this page.
 */
package com.velvono.wangdaitao.fragment;

import android.content.Context;

import com.velvono.wangdaitao.adapter.NewsListAdapter;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.vo.NewsVo;

import java.util.ArrayList;
import java.util.List;

class NewsCallback extends ResponseCallback<List<NewsVo>> {
    final NewsFragment fragment;

    /**
     * Page number this callback was created for; it decides between replacing the list and
     * appending to it.
     */
    private final int page;

    NewsCallback(NewsFragment fragment, Context context, int page) {
        super(context);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(List<NewsVo> data) {
        LoadingDialogHelper.dismissLoading();
        fragment.setLoading(false);
        fragment.stopRefresh();
        if (data != null) {
            // Page 1 comes from the first load or a pull-to-refresh, so the old items are dropped
            // and a new adapter is set.
            if (page == 1) {
                if (fragment.newsList != null)
                    fragment.newsList.clear();
                else
                    fragment.newsList = new ArrayList<NewsVo>();
                fragment.newsList.addAll(data);
                fragment.newsAdapter = new NewsListAdapter(fragment.getAppContext(),
                        fragment.newsList, fragment.getBaseActivity());
                fragment.listView.setAdapter(fragment.newsAdapter);
            } else {
                if (fragment.newsList == null)
                    fragment.newsList = new ArrayList<NewsVo>();
                fragment.newsList.addAll(data);
                if (fragment.newsAdapter == null) {
                    fragment.newsAdapter = new NewsListAdapter(fragment.getAppContext(),
                            fragment.newsList, fragment.getBaseActivity());
                    fragment.listView.setAdapter(fragment.newsAdapter);
                } else
                    fragment.newsAdapter.notifyDataSetChanged();
            }
            fragment.listView.setPullLoadEnable(true);
        } else {
            fragment.listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        LoadingDialogHelper.dismissLoading();
        fragment.setLoading(false);
        fragment.stopRefresh();
        // Rolls back only if no newer request has moved pageIndex on, e.g. a failing page 3 while
        // pageIndex is 3 sets it to 2.
        if (fragment.pageIndex == page) {
            fragment.pageIndex = page - 1;
        }
    }
}
