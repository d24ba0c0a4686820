/*
 * Posted on SocketTimeoutException, raised when a read exceeds HttpUtil's 30 s limit; it uses the
 * same code and message as ConnectTimeoutTask.
 */
package com.velvono.wangdaitao.net;

class SocketTimeoutTask implements Runnable {
    private final ResponseCallback callback;

    SocketTimeoutTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError("client_error", "网络连接超时！");
    }
}
