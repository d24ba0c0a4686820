/*
 * Posted by NetRequest for exceptions not caught more specifically; it reports client_error with a
 * fixed message.
 */
package com.velvono.wangdaitao.net;

class NetworkErrorTask implements Runnable {
    private final ResponseCallback callback;

    NetworkErrorTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError("client_error", "网络连接异常！");
    }
}
