/*
 * Click handler that dismisses the push dialog by finishing PushDialogActivity, without opening
 * any other screen.
 */
package com.velvono.wangdaitao.activity;

import android.view.View;

class PushCloseListener implements View.OnClickListener {
    final PushDialogActivity activity;

    PushCloseListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
