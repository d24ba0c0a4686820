/*
 * Opens the destination for one tapped bid row: it either launches a lending app, shows a download
 * page in WebViewDownloadActivity, or shows the bid's source page in WebViewActivity.
 * BidListAdapter.getView creates one instance per bind, and the listener reads that adapter's
 * context, click throttle and isAppInstalled check. Platform "4" has its own rule with a fixed
 * minimum version code of 202. Every other platform is compared against the bid's own
 * miniVersionCode.
 */
package com.velvono.wangdaitao.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.velvono.wangdaitao.activity.WebViewActivity;
import com.velvono.wangdaitao.activity.WebViewDownloadActivity;
import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.util.AppLogger;
import com.velvono.wangdaitao.vo.BidVo;

/**
 * Holds the bid captured at bind time, so the tap always acts on the bid the row showed when it
 * was last bound.
 */
class BidItemClickListener implements View.OnClickListener {
    private final BidVo bid;
    final BidListAdapter adapter;

    BidItemClickListener(BidListAdapter adapter, BidVo bid) {
        this.adapter = adapter;
        this.bid = bid;
    }

    @Override
    public void onClick(View view) {
        // When the adapter's shared throttle reports a rapid click, the tap is ignored and no
        // activity is started.
        if (adapter.clickThrottle.isRapidClick()) {
            return;
        }

        final String platformId = bid.getPlatformId();
        final int miniVersionCode = bid.getMiniVersionCode();

        //平台4：需安装版本号不低于202的app才直接跳转，否则打开下载页
        if (!StringUtil.isEmpty(platformId) && platformId.equals("4")) {
            // An empty package name counts as not installed and leads to the download page.
            // Otherwise the installed build needs a version code of at least 202; for example, an
            // installed 201 still leads to the download page.
            if (StringUtil.isEmpty(bid.getAndroidPackage()) || !adapter.isAppInstalled(adapter.context, bid.getAndroidPackage(), 202)) {
                Intent intent = new Intent(adapter.context, WebViewDownloadActivity.class);
                // Platform 4 uses this fixed download address rather than the bid's
                // androidDownloadUrl.
                intent.putExtra("url", "http://app.lender.example");
                intent.putExtra("title", "下载");
                adapter.context.startActivity(intent);
            }
            else {
                String urlScheme = bid.getAndroidScheme();
                AppLogger.info("BidListAdapter", "跳转p2p url：" + urlScheme);
                // Without a scheme the app opens on its launch screen, as for the other platforms.
                Intent intent = StringUtil.isEmpty(urlScheme) ? adapter.context.getPackageManager().getLaunchIntentForPackage(bid.getAndroidPackage())
                        : new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
                adapter.context.startActivity(intent);
            }
        }
        else {
            //app已安装，直接打开指定页面
            if (!StringUtil.isEmpty(bid.getAndroidPackage()) && adapter.isAppInstalled(adapter.context, bid.getAndroidPackage(), 0)) {
                // 当前版本支持urlScheme
                if (adapter.isAppInstalled(adapter.context, bid.getAndroidPackage(), miniVersionCode) && !StringUtil.isEmpty(bid.getAndroidScheme())) {
                    // Reached only when the installed build's version code is at least
                    // miniVersionCode and a scheme exists. For example, a miniVersionCode of 30
                    // with version 25 installed goes to the launch intent instead.
                    String urlScheme = bid.getAndroidScheme();
                    AppLogger.info("BidListAdapter", "跳转urlScheme：" + urlScheme);

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlScheme));
                    adapter.context.startActivity(intent);
                }
                else {
                    // The app is present but is too old for the scheme or has no scheme, so it
                    // opens at its launch activity.
                    PackageManager manager = adapter.context.getPackageManager();
                    Intent openIntent = manager.getLaunchIntentForPackage(bid.getAndroidPackage());
                    adapter.context.startActivity(openIntent);
                }
            }

            //app未安装，下载Url
            else if (!StringUtil.isEmpty(bid.getAndroidDownloadUrl())) {
                // There is no installed match (or no package name), but a download URL is
                // supplied, so it is shown in the in-app download web view.
                Intent intent = new Intent(adapter.context, WebViewDownloadActivity.class);
                intent.putExtra("url", bid.getAndroidDownloadUrl());
                intent.putExtra("title", "下载");

                adapter.context.startActivity(intent);
            }

            //url链接
            else {
                // Last resort when there is neither an installed app nor a download URL: the bid's
                // source link opens as a plain web page.
                Intent intent = new Intent(adapter.context, WebViewActivity.class);
                intent.putExtra("url", bid.getSource());
                intent.putExtra("title", "抢标详情");
                adapter.context.startActivity(intent);
            }
        }
    }
}
