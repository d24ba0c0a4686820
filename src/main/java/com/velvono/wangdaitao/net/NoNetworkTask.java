/*
 * Posted when NetRequest finds no usable network. It reports net_error with the network_error
 * string resource when the request has a context, or a built-in fallback message when it does not.
 */
package com.velvono.wangdaitao.net;

import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.vo.RequestVo;

class NoNetworkTask implements Runnable {
    private final RequestVo request;
    private final ResponseCallback callback;

    NoNetworkTask(RequestVo request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (request.context != null) {
            this.callback.onError("net_error", request.context.getResources().getString(R.string.network_error));
        } else {
            this.callback.onError("net_error", "当前无网络，请检查网络设置！");
        }
    }
}
