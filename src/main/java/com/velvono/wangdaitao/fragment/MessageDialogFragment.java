package com.velvono.wangdaitao.fragment;

import android.app.Dialog;
import android.os.Bundle;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.view.DialogBuilder;

public class MessageDialogFragment extends SafeDialogFragment {
    /**
     * The message is stored under the "title" key, and onCreateDialog reads it back from there as the dialog
     * body.
     */
    public static MessageDialogFragment newInstance(String msg) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", msg);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message=getArguments().getString("title");
        final Dialog dialog = new Dialog(getActivity(), R.style.noTitleDialog);
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setMessage(message);
        builder.setTitle("提示");
        // The positive button calls finish on what getActivity() returns; only the negative button dismisses
        // this dialog.
        builder.setPositiveButton(new FinishActivityListener(this), "确定");
        builder.setNegativeButton(new DismissDialogListener(this, dialog), "取消");
        dialog.setContentView(builder.getView());
        return dialog;
    }

}
