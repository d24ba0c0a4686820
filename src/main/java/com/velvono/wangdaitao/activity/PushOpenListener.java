/*
 * Click handler that opens TabMainActivity from the push dialog, passing isNotify plus the
 * notification message and custom content as extras.
 */
package com.velvono.wangdaitao.activity;

import android.content.Intent;
import android.view.View;

class PushOpenListener implements View.OnClickListener {
    final PushDialogActivity activity;

    PushOpenListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TabMainActivity.class);
        intent.putExtra("isNotify", true);
        intent.putExtra("message",activity.message);
        intent.putExtra("customContentString",activity.customContent);
        // The start goes through the application context, which has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is needed. SINGLE_TOP reuses a TabMainActivity already at the
        // top.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.getApplicationContext().startActivity(intent);
    }
}
