/*
 * Base for the app's activities: onCreate runs four abstract setup hooks in a fixed order, and
 * onClick filters rapid taps before passing views to handleClick. The activity also offers a
 * lazily made Handler and a reusable Toast. Activity results are offered to the Umeng social SSO
 * handler for that request code. finish closes any loading dialog, and onDestroy drops this
 * class's entry from MobileApplication's callback map.
 */
package com.velvono.wangdaitao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.velvono.wangdaitao.common.ClickThrottle;
import com.velvono.wangdaitao.common.LoadingDialogHelper;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

public abstract class BaseActivity extends RootActivity implements View.OnClickListener {

    protected Handler handler;

    /**
     * Created on first request and reused afterwards, bound to this activity.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new BaseActivityHandler(this);
        }
        return handler;
    }

    private Context context;
    private BaseActivity self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        self = this;
        // One Toast is made up front and reused by showToast, so a new message replaces the text
        // of the current toast instead of stacking new ones.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        initAll();
    }

    public Context getContext() {
        if (context == null)
            context = this;
        return context;
    }


    private Toast toast;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobileApplication.removeCallback(this.getClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppPreferences.getInstance(this).isInGlobalBackground();
    }

    /**
     * Views are set up first, so the data, listener and state hooks can use them.
     */
    private void initAll() {
        initView();
        initData();
        initListener();
        initState();
    }

    /**
     * 初始化View控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();

    /**
     * 初始化状态数据
     */
    protected abstract void initState();

    public void showToast(String s) {
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        toast.setText(s);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        // Taps that clickFilter reports as rapid are dropped without reaching handleClick.
        if (!clickFilter.isRapidClick()) {
            handleClick(v);
        }
    }

    ClickThrottle clickFilter = new ClickThrottle();

    protected abstract void handleClick(View v);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A non-null handler means the request code belongs to a social login, and its result is
        // forwarded so the authorization can complete; other results pass through untouched.
        UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL)
                .getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    public BaseActivity getSelf() {
        return self;
    }

    @Override
    public void finish() {
        // The loading dialog is closed before the activity goes away, whichever path calls finish.
        LoadingDialogHelper.dismissLoading();
        super.finish();
    }
}
