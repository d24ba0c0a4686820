package com.velvono.wangdaitao.fragment;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {
    final MessageDialogFragment fragment;

    FinishActivityListener(MessageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Calls finish on the object returned by getActivity(); the dialog itself is not dismissed here.
        fragment.getActivity().finish();
    }
}
