/*
 * Builds a dialog's content view from the dialog_view layout. The constructor inflates it once and
 * caches its title, message and two buttons. The setters then fill these in any order, and getView
 * hands the finished view to whatever shows it. Both buttons begin hidden, and each button setter
 * sets text, listener and visibility together.
 */
package com.velvono.wangdaitao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvono.wangdaitao.R;

/**
 * Fills the dialog_view layout: a title, a message and up to two buttons. A button that is given
 * no listener stays hidden.
 */
public class DialogBuilder {
    private final View view;
    private final TextView titleView;
    private final TextView messageView;
    private final Button okButton;
    private final Button cancelButton;

    public DialogBuilder(Context context) {
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // until the view is attached somewhere.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
        titleView = (TextView) view.findViewById(R.id.dv_tv_title);
        messageView = (TextView) view.findViewById(R.id.dv_tv_message);
        okButton = (Button) view.findViewById(R.id.dv_btn_ok);
        cancelButton = (Button) view.findViewById(R.id.dv_btn_cancel);
        // GONE rather than INVISIBLE, so an unused button takes up no space in the layout.
        okButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(View.OnClickListener listener, String text) {
        okButton.setText(text);
        okButton.setOnClickListener(listener);
        okButton.setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(View.OnClickListener listener, String text) {
        cancelButton.setText(text);
        cancelButton.setOnClickListener(listener);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return view;
    }
}
