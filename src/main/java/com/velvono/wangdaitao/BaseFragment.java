/*
 * Base for the app's fragments. onCreateView caches the host activity as a Context and, when it is
 * a BaseActivity, as the typed activity, then builds a reusable Toast and logs the page name.
 * onResume and onPause report page start and end to Umeng analytics under "tab_" plus the page
 * name. onDestroy removes this class's entry from MobileApplication's callback map.
 */
package com.velvono.wangdaitao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvono.wangdaitao.util.AppHelper;
import com.velvono.wangdaitao.util.AppLogger;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    private Context context;

    private Toast toast;

    private BaseActivity activity;

    protected Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        context = this.getActivity();
        // Hosts that are not a BaseActivity leave activity null, so getBaseActivity returns null
        // for them.
        if (this.getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) this.getActivity();
        }
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        AppLogger.error("@@@@@@@@@@@" + getPageName() + "@@@@@@@@@@");
        return view;
    }

    public Context getAppContext() {
        // Falls back to the host activity when called before onCreateView has run.
        if (context == null)
            context = this.getActivity();
        return context;
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new BaseFragmentHandler(this);
        }
        return handler;
    }

    public BaseActivity getBaseActivity() {
        return activity;
    }

    /**
     * 页面显示时执行的方法
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("tab_" + tabName);
    }

    /**
     * 页面隐藏时执行的方法
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("tab_" + tabName);
    }

    /**
     * Set once when the fragment is constructed, from its runtime class, so the start and end
     * reports always carry the same name.
     */
    private String tabName = getPageName();

    @Override
    public void onDestroy() {
        super.onDestroy();
        MobileApplication.removeCallback(this.getClass());
    }


    public String getPageName() {
        return AppHelper.getOuterClassName(this.getClass());
    }

}
