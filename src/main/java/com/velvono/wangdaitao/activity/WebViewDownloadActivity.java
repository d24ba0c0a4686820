/*
 * Web screen with a back button, an optional title and an optional share button. It differs from
 * WebViewActivity in two ways: page events go to WebViewDownloadClient, and on API 11 and above
 * the WebView draws with a software layer. The Intent supplies the url, the title and, when
 * showShare is true, the share fields. initView reads them, and initData binds the views and loads
 * the page under the loading dialog. initState creates the ShareHelper, and initListener routes
 * back and share clicks to handleClick.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;
import android.os.Build;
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
public class WebViewDownloadActivity extends BaseActivity {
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
			showShare = intent.getBooleanExtra("showShare", false);
			title = intent.getStringExtra("title");
			// Share fields are read only when showShare is true. Otherwise they stay null and the
			// share area is hidden, so it cannot be clicked.
			if(showShare){
				shareTitle = intent.getStringExtra("shareTitle");
				shareContent = intent.getStringExtra("shareContent");
				sharePicUrl = intent.getStringExtra("sharePicUrl");
				shareUrl = intent.getStringExtra("shareUrl");
			}
			AppLogger.info("WebViewDownloadActivity", "webview url:" + url);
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
		webView.setWebViewClient(new WebViewDownloadClient(this));
		webView.setDownloadListener(new DownloadFileListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// setLayerType exists only from API 11 (HONEYCOMB), so the check keeps older devices from
		// calling it. LAYER_TYPE_SOFTWARE turns off hardware acceleration for this view.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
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
			// Relies on initState having created shareHelper. The share area is visible only when
			// showShare was true.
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
