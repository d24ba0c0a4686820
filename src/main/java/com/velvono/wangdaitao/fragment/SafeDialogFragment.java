package com.velvono.wangdaitao.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.velvono.wangdaitao.RootActivity;

public class SafeDialogFragment extends DialogFragment {

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * Calls show only while the activity exists and is not in the background; otherwise the call is
     * dropped silently.
     */
    public void showIfActive(FragmentManager manager,String tag,RootActivity activity){
        if(activity!=null&&!activity.isInBackground()){
            show(manager, tag);
        }
    }
}
