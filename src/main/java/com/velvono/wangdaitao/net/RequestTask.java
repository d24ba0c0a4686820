/*
 * Runnable that carries a request, callback and handler to the executor and runs
 * NetRequest.sendRequest on the executing thread. Results still reach the callback through the
 * handler.
 */
package com.velvono.wangdaitao.net;

import android.os.Handler;

import com.velvono.wangdaitao.vo.RequestVo;

public class RequestTask implements Runnable {
	private RequestVo request;
	private ResponseCallback callback;
	private Handler handler;
	
	public RequestTask(RequestVo request,ResponseCallback callback,Handler handler){
		this.request = request;
		this.callback = callback;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		NetRequest.sendRequest(request, callback,handler);
	}

}
