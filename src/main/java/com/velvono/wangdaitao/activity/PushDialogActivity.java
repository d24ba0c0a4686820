/*
 * Shows a push message as a dialog-styled screen with no title bar. It reads title, message,
 * isNotify and customContentString from the intent extras, then displays the title and message.
 * The confirm and cancel buttons are handed to PushOpenListener and PushCloseListener, each given
 * this activity.
 */
package com.velvono.wangdaitao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velvono.wangdaitao.R;

public class PushDialogActivity extends Activity {
  private TextView messageView;
  private Button iKnowButton, cancelButton;
  private TextView titleView;
  String title;
  String message;
  boolean isNotify;
  String customContent;

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to be called before setContentView, or the window feature request
    // fails.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.activity_pushdialog);

    messageView= (TextView) findViewById(R.id.message_text);
    iKnowButton = (Button) findViewById(R.id.iknow_text);
    cancelButton = (Button) findViewById(R.id.cancel_text);
    titleView = (TextView) findViewById(R.id.myDialogTitle);

    // 取得参数值
    title = getIntent().getExtras().getString("title");
    // Each read calls getExtras, so the launching intent must carry extras.
    message = getIntent().getExtras().getString("message");
    isNotify = getIntent().getExtras().getBoolean("isNotify");
    customContent = getIntent().getExtras().getString("customContentString");

    titleView.setText(title);
    messageView.setText(message);

    //打开业务逻辑处理
    iKnowButton.setOnClickListener(new PushOpenListener(PushDialogActivity.this));

    //取消事件
    cancelButton.setOnClickListener(new PushCloseListener(PushDialogActivity.this));
  }
}
