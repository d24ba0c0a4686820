/*
 * Shows a web page in a WebView under the app's own title bar, with a back button, an optional
 * title and an optional share button. The launching Intent supplies the url and title, plus the
 * share title, text, picture URL and link when showShare is true. initView reads those extras, and
 * initData binds the views, configures the WebView and starts loading under the loading dialog.
 * initState creates the ShareHelper, and initListener routes clicks to handleClick.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.wangdaitao.BaseActivity;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.velvono.wangdaitao.common.ShareHelper;
import com.velvono.wangdaitao.common.StringUtil;
import com.velvono.wangdaitao.util.AppLogger;

/**
 * web详情页面
 */
public class WebViewActivity extends BaseActivity {
	private WebView webView;
	private String url;
	private ImageView imgBack;
	private LinearLayout titleRightLayout;
	private TextView titleRightText;
	private ImageView titleRightImage;
	private TextView titleView;
	private String title;

	private String httpMethod = "get";
	private boolean showShare;
	
	private String shareTitle;
	private String shareContent;
	private String sharePicUrl;
	private String shareUrl;
	
	private ShareHelper shareHelper;



	@Override
	protected void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);

		Intent intent = this.getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			// Share fields are read only when showShare is true. Otherwise they stay null and the
			// share area is hidden, so it cannot be clicked.
			showShare = intent.getBooleanExtra("showShare", false);
			title = intent.getStringExtra("title");
			if(showShare){
				shareTitle = intent.getStringExtra("shareTitle");
				shareContent = intent.getStringExtra("shareContent");
				sharePicUrl = intent.getStringExtra("sharePicUrl");
				shareUrl = intent.getStringExtra("shareUrl");
			}
			AppLogger.info("WebViewActivity", "webview url:" + url);
		}
	}

	@Override
	protected void initData() {
		webView = (WebView) findViewById(R.id.webview);
		imgBack = (ImageView) findViewById(R.id.imgback);
		imgBack.setImageResource(R.drawable.img_back_selector);
		imgBack.setVisibility(View.VISIBLE);
		titleRightLayout = (LinearLayout) findViewById(R.id.title_right_ll);
		titleRightImage = (ImageView)  findViewById(R.id.title_right_img);
		titleRightText = (TextView)  findViewById(R.id.title_right_text);
		titleRightText.setText("分享");
		// With sharing on, the right area shows only the share icon, and its text label is hidden.
		if(showShare){
			titleRightLayout.setVisibility(View.VISIBLE);
			titleRightImage.setImageResource(R.drawable.img_share_selector);
			titleRightText.setVisibility(View.GONE);
		}else{
			titleRightLayout.setVisibility(View.GONE);
		}
		titleView = (TextView)findViewById(R.id.title);
		// When StringUtil.isEmpty reports the title empty, the title view is hidden rather than
		// left blank.
		if(!StringUtil.isEmpty(title)){
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}else{
			titleView.setVisibility(View.GONE);
		}
		initAll();
		loadPage();
	}

	@Override
	public void onDestroy() {
		// shareHelper comes from initState and may be null if that never ran. It is unregistered
		// before super.onDestroy().
		if(shareHelper != null){
        	shareHelper.unregister();
        }
		super.onDestroy();
	}

	private void initAll() {
		webView.setWebViewClient(new WebViewActivityClient(this));
		webView.setDownloadListener(new DownloadFileListener(this));
		// Page events go to WebViewActivityClient and download requests go to
		// DownloadFileListener.
		webView.getSettings().setJavaScriptEnabled(true);
	}

	private void loadPage() {
		webView.loadUrl(url);
		LoadingDialogHelper.showLoading(getSelf(), null);
	}

	@Override
	protected void initListener() {
		imgBack.setOnClickListener(this);
		titleRightLayout.setOnClickListener(this);
	}
	
	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			goBack();
			break;
		case R.id.title_right_ll:
			shareHelper.share(this, shareTitle, shareContent, shareUrl, sharePicUrl);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initState() {
		shareHelper = new ShareHelper(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtn = false;
		// The back key is consumed here only when the WebView has history, and it then finishes
		// the activity like the title back button. Otherwise the default handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			goBack();
			rtn = true;
		} else {
			rtn = super.onKeyDown(keyCode, event);
		}

		return rtn;

	}

	private void goBack() {
		AppLogger.info("+++++is go back++++");
		finish();
	}
}
