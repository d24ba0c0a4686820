/*
 * Posted when the reply's JSON cannot be read. It reports paser_error, the same code SuccessTask
 * uses for type mismatches.
 */
package com.velvono.wangdaitao.net;

class ParseErrorTask implements Runnable {
    private final ResponseCallback callback;

    ParseErrorTask(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onError("paser_error", "数据错误！");
    }
}
