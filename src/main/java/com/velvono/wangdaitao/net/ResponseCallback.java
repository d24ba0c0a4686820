/*
 * Base for request callbacks, which the posted tasks invoke on the handler's thread. Subclasses
 * implement onSuccess. The default onError dismisses the loading dialog and shows errorMessage as
 * a short toast with the stored context.
 */
package com.velvono.wangdaitao.net;

import android.content.Context;
import android.widget.Toast;

import com.velvono.wangdaitao.common.LoadingDialogHelper;

public abstract class ResponseCallback<T> {

    private Context context;

    public ResponseCallback(Context context) {
        this.context = context;
    }

    /**
     * 请求成功
     *
     * @param result
     */
    public abstract void onSuccess(T result);

    /**
     * 请求失败
     *
     * @param errorMessage
     */
    public void onError(String errorCode, String errorMessage) {
        LoadingDialogHelper.dismissLoading();

        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
                .show();
    }
}
