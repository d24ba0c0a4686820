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
        Intent mIntent = new Intent(activity, TabMainActivity.class);
        mIntent.putExtra("isNotify", true);
        mIntent.putExtra("message",activity.message);
        mIntent.putExtra("customContentString",activity.customContent);
        // The start goes through the application context, which has no task, so
        // FLAG_ACTIVITY_NEW_TASK is required. SINGLE_TOP reuses a TabMainActivity already on top.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.getApplicationContext().startActivity(mIntent);
    }
}
