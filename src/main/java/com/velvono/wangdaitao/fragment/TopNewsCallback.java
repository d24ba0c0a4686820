/*
 * Fills the news fragment's top-news gallery from a reply. A non-empty list replaces galleryList,
 * gets a new adapter, resets the pager to item 0, rebuilds the dots and is saved through
 * AppHelper.putObject. An empty or null reply hides the gallery.
 */
package com.velvono.wangdaitao.fragment;

import android.content.Context;
import android.view.View;

import com.velvono.wangdaitao.adapter.HomeGalleryAdapter;
import com.velvono.wangdaitao.net.ResponseCallback;
import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.vo.HomeGalleryProject;

import java.io.IOException;
import java.util.List;

class TopNewsCallback extends ResponseCallback<List<HomeGalleryProject>> {
    final NewsFragment fragment;

    TopNewsCallback(NewsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<HomeGalleryProject> data) {
        if (data != null && data.size() != 0) {
            fragment.galleryList.clear();
            fragment.galleryList.addAll(data);
            fragment.galleryAdapter = new HomeGalleryAdapter(fragment.getAppContext(), fragment.galleryList);
            fragment.galleryPager.setAdapter(fragment.galleryAdapter);
            fragment.galleryPager.setCurrentItem(0);
            fragment.buildIndicators(fragment.galleryList.size());

            try {
                AppHelper.putObject(fragment.getAppContext(), "news", "topNewsList", data);
            } catch (IOException e) {
            }
            fragment.galleryPager.setVisibility(View.VISIBLE);
            // The dots appear only when there are two or more items.
            fragment.galleryPoints.setVisibility(data.size() > 1 ? View.VISIBLE : View.GONE);
        } else {
            fragment.galleryPager.setVisibility(View.GONE);
            fragment.galleryPoints.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // An error clears the loading flag and stops the list's refresh and load-more states, and
        // leaves the gallery's visibility unchanged.
        fragment.setLoading(false);
        fragment.stopRefresh();
    }
}
