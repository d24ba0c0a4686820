/*
 * Posted for a non-200 status. It reports server_error with a fixed message, then logs the status
 * code, for example 404 or 302, which the callback does not receive.
 */
package com.velvono.wangdaitao.net;

import org.apache.http.HttpResponse;

import com.velvono.wangdaitao.util.AppLogger;

class ServerErrorTask implements Runnable {
    private final ResponseCallback callback;
    private final HttpResponse response;

    ServerErrorTask(ResponseCallback callback, HttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.onError("server_error", "服务器连接异常");
        AppLogger.debug("NetUtil", "server_error:" + this.response.getStatusLine().getStatusCode());
    }
}
