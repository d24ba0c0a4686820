/*
 * HttpClient calls this after each failed execution with the count so far. At 1 and 2 it retries;
 * at 3 it stops, so there are at most three attempts for any IOException.
 */
package com.velvono.wangdaitao.net;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryHandler  implements HttpRequestRetryHandler {  
    @Override  
    public boolean retryRequest(IOException exception, int executionCount,  
                                HttpContext context) {  
        if(executionCount < 3){  
            return true;//执行次数小于3时重试
        }  
        return false;//否则就返回false 不再进行重试。  
    }  
}
