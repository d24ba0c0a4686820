package com.velvono.wangdaitao.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.view.DialogBuilder;

public class MessageDialogFragment extends SafeDialogFragment {
    /**
     * The message is stored under the "title" key, and c reads it back from there as the dialog
     * body.
     */
    public static MessageDialogFragment newInstance(String msg) {
        MessageDialogFragment f = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", msg);
        f.g(args);
        return f;
    }


    @Override
    public Dialog c(Bundle savedInstanceState) {
        String title=h().getString("title");
        final Dialog dialog = new Dialog(i(), R.style.noTitleDialog);
        DialogBuilder builder = new DialogBuilder(i());
        builder.setMessage(title);
        builder.setTitle("提示");
        // The positive button calls finish on what i() returns; only the negative button dismisses
        // this dialog.
        builder.setPositiveButton(new FinishActivityListener(this), "确定");
        builder.setNegativeButton(new DismissDialogListener(this, dialog), "取消");
        dialog.setContentView(builder.getView());
        return dialog;
    }

}
