/*
 * Opens a tapped gallery project's link in WebViewActivity with sharing turned on, passing the
 * project's title, image URL and link as the share data and an empty share description.
 */
package com.velvono.wangdaitao.adapter;

import android.content.Intent;
import android.view.View;

import com.velvono.wangdaitao.activity.WebViewActivity;
import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.vo.HomeGalleryProject;

class HomeGalleryClickListener implements View.OnClickListener {
    private final HomeGalleryProject project;
    final HomeGalleryAdapter gallery;

    HomeGalleryClickListener(HomeGalleryAdapter gallery, HomeGalleryProject project) {
        this.gallery = gallery;
        this.project = project;
    }

    @Override
    public void onClick(View view) {
        String url = project.getUrl();
        // A project with an empty link ignores the tap. Unlike the list listeners, this one has no
        // click throttle.
        if (!StringUtil.isEmpty(url)) {
            Intent intent = new Intent(gallery.context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("showShare", true);
            intent.putExtra("title", "资讯详情");
            intent.putExtra("shareTitle", project.getTitle());
            intent.putExtra("shareContent", "");
            intent.putExtra("sharePicUrl", project.getImgUrl());
            intent.putExtra("shareUrl", project.getUrl());
            gallery.context.startActivity(intent);
        }
    }
}
