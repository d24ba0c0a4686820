/*
 * Opens a tapped news item in WebViewActivity with sharing turned on, but only after the news
 * adapter's shared click throttle lets the tap through.
 */
package com.velvono.wangdaitao.adapter;

import android.content.Intent;
import android.view.View;

import com.velvono.wangdaitao.activity.WebViewActivity;
import com.velvono.wangdaitao.vo.NewsVo;

class NewsClickListener implements View.OnClickListener {
    private final NewsVo news;
    final NewsListAdapter adapter;

    NewsClickListener(NewsListAdapter adapter, NewsVo news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickThrottle.isRapidClick()) {
            return;
        }

        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        // The page shown comes from getUrl while the shared link comes from getOriginUrl, so the
        // two addresses can differ.
        intent.putExtra("url", news.getUrl());
        intent.putExtra("showShare", true);
        intent.putExtra("title", "资讯详情");
        intent.putExtra("shareTitle", news.getTitle());
        intent.putExtra("shareContent", news.getDescription());
        intent.putExtra("sharePicUrl", news.getThumb());
        intent.putExtra("shareUrl", news.getOriginUrl());
        adapter.context.startActivity(intent);
    }
}
