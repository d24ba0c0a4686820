package com.velvono.wangdaitao.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velvono.wangdaitao.R;

/**
 * One loading dialog shared by the whole app: a new one replaces the shown one.
 */
public class LoadingDialogHelper {
    private static Dialog dialog;

    public static void showLoading(Activity activity, String message) {
        dismissLoading();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.CustomProgressStyle);
        dialog.setContentView(R.layout.loadingdialog);
        TextView messageView = (TextView) dialog.findViewById(R.id.message_text);
        if (StringUtil.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        dialog.show();
    }

    /**
     * Safe to call when no dialog shows.
     */
    public static void dismissLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
