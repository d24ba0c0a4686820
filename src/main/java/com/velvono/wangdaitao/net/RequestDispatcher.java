/*
 * Entry point for requests: it wraps the arguments in a RequestTask and hands it to the shared
 * TaskExecutor, which runs the blocking call.
 */
package com.velvono.wangdaitao.net;

import android.os.Handler;

import com.velvono.wangdaitao.common.TaskExecutor;
import com.velvono.wangdaitao.vo.RequestVo;

public class RequestDispatcher {
    public static void send(RequestVo request,ResponseCallback callback,Handler handler){
        RequestTask task = new RequestTask(request,callback,handler);
        TaskExecutor.getInstance().execute(task);
    }
}
