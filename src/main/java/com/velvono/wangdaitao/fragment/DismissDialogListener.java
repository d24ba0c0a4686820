/*
 * Click listener that dismisses the dialog it was given. onClick never reads the stored fragment
 * reference.
 */
package com.velvono.wangdaitao.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MessageDialogFragment fragment;
    private final Dialog dialog;

    DismissDialogListener(MessageDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
