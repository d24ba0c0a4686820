package com.velvono.wangdaitao.fragment;

import android.support.v4.app.d;
import android.support.v4.app.j;

import com.velvono.wangdaitao.RootActivity;

public class SafeDialogFragment extends d {

    @Override
    public void a(j manager, String tag) {
        super.a(manager, tag);
    }

    /**
     * Calls a only while the activity exists and is not in the background; otherwise the call is
     * dropped silently.
     */
    public void showIfActive(j manager,String tag,RootActivity activity){
        if(activity!=null&&!activity.isInBackground()){
            a(manager, tag);
        }
    }
}
