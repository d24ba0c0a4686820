/*
 * Delivers the parsed result to onSuccess. A ClassCastException from it, such as a plain string
 * given to a callback typed for a list, is reported as paser_error.
 */
package com.velvono.wangdaitao.net;

class SuccessTask implements Runnable {
    private final ResponseCallback callback;
    private final Object result;
    SuccessTask(ResponseCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            callback.onSuccess(result);
        } catch (ClassCastException e) {
            callback.onError("paser_error", "数据错误！");
        }
    }
}
