/*
 * WebViewClient for WebViewActivity. It lets the WebView load only URLs starting with "http",
 * which also covers "https", and blocks every other scheme. It closes the loading dialog once a
 * page finishes and cancels the load on any SSL error.
 */
package com.velvono.wangdaitao.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.util.AppLogger;

class WebViewActivityClient extends WebViewClient {
	WebViewActivityClient(WebViewActivity activity){
		this.activity = activity;
	}
	final WebViewActivity activity;
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http")) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		// Returning true marks the URL as handled, so a non-http scheme is never loaded.
		return true;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AppLogger.info(url + "-xxxxx-------");
		LoadingDialogHelper.dismissLoading();

	}
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {

		// Cancelling stops the page load instead of going on past the certificate error.
		handler.cancel();
	}
}
