/*
 * Posted by NetRequest on ConnectTimeoutException; it reports client_error with a fixed timeout
 * message.
 */
package com.velvono.wangdaitao.net;

class ConnectTimeoutTask implements Runnable {
    private final ResponseCallback callback;

    ConnectTimeoutTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError("client_error", "网络连接超时！");
    }
}
