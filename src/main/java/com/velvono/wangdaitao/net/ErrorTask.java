/*
 * Carries errno and the reply's error text to the handler's thread and passes them to
 * callback.onError unchanged, for any errno other than 0, 2 or 40002.
 */
package com.velvono.wangdaitao.net;

class ErrorTask implements Runnable {
    private final ResponseCallback callback;
    private final String errorCode;
    private final String errorMessage;

    ErrorTask(ResponseCallback callback, String errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        callback.onError(errorCode, errorMessage);
    }
}
