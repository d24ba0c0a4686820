/*
 * Performs one HTTP round trip on the calling thread and reports the outcome through a Handler.
 * sendRequest checks connectivity and builds a GET, form POST or multipart POST from the
 * RequestVo. It sends the request through HttpUtil and reads the reply as a JSON envelope with
 * errno, error and data. Each outcome is posted to the handler as a task that calls the callback,
 * except errno 2 and 40002, which become bare messages.
 */
package com.velvono.wangdaitao.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.velvono.wangdaitao.util.AppLogger;
import com.velvono.wangdaitao.vo.RequestVo;

import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {

    /**
     * type selects the form: "get", "post", and any other non-null value means multipart.
     */
    private static HttpRequestBase buildRequest(RequestVo requestVo) throws Exception {
        HttpRequestBase request = null;
        String requestUrl = requestVo.getRequestUrl();
        String type = requestVo.type;

        if (type.equals("get")) {
            if (requestVo.requestDataMap != null) {
                // Keys are appended as given and values URL-encoded as UTF-8. "/a" with {k=v}
                // becomes "/a?k=v&", then the last character is dropped to give "/a?k=v"; a URL
                // that already has a query gets "&" instead. An empty map gives "/a?" and then "/a".
                if (requestUrl.contains("?") && !requestUrl.endsWith("?")) {
                    requestUrl += "&";
                } else if (!requestUrl.endsWith("?")) {
                    requestUrl += "?";
                }

                for (Map.Entry<String, String> entry : requestVo.requestDataMap.entrySet()) {
                    requestUrl += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), HTTP.UTF_8) + "&";
                }
                if (requestUrl.length() > 0) {
                    requestUrl = requestUrl.substring(0, requestUrl.length() - 1);
                }
            }
            AppLogger.debug("########get url=" + requestUrl + "########");
            request = new HttpGet(requestUrl);
        } else if (type.equals("post")) {
            // A null map is replaced by an empty one stored back in the RequestVo, so a POST
            // always gets a form body, possibly empty.
            if (requestVo.requestDataMap == null) {
                requestVo.requestDataMap = new HashMap<String, String>();
            }
            AppLogger.debug("########post url=" + requestUrl + "########");
            HttpPost postRequest = new HttpPost(requestUrl);
            if (requestVo.requestDataMap != null) {
                List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                for (Map.Entry<String, String> entry : requestVo.requestDataMap.entrySet()) {
                    NameValuePair value = new BasicNameValuePair(entry.getKey(),
                            entry.getValue());
                    nvps.add(value);

                    AppLogger.debug("####key:" + value.getName() + "#####");
                }
                // Pairs are form-encoded as UTF-8, giving a body such as a=1&b=x+y.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);
                postRequest.setEntity(entity);
            }
            request = postRequest;
        } else {
            AppLogger.debug("########other url=" + requestUrl + "########");
            HttpPost postRequest = new HttpPost(requestUrl);
            MultipartEntity entity = new MultipartEntity();
            if (requestVo.requestDataMap != null) {
                for (Map.Entry<String, String> entry : requestVo.requestDataMap.entrySet()) {
                    entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName(HTTP.UTF_8)));
                }
            }
            // Files are paired with names by index, so fileList needs at least as many entries as
            // nameList. Any extra files are ignored.
            if (requestVo.nameList != null) {
                for (int i = 0; i < requestVo.nameList.size(); i++) {
                    entity.addPart(requestVo.nameList.get(i), new FileBody(requestVo.fileList.get(i)));
                }
            }
            postRequest.setEntity(entity);

            request = postRequest;
        }
        return request;
    }

    /**
     * Returns false when there is no active network; otherwise it reports whether that network is
     * available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * 发送请求
     */
    public static void sendRequest(RequestVo requestVo, ResponseCallback<Object> callback, Handler handler) {
        // The connectivity check sits outside the try, so an exception from it propagates instead
        // of reaching the callback.
        if (isNetworkAvailable(requestVo.context)) {
            try {
                HttpRequestBase request = buildRequest(requestVo);
                HttpResponse response = HttpUtil.execute(request, requestVo.context);

                // Only status 200 is read as JSON; any other status goes to ServerErrorTask
                // without reading the body.
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    String str = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
                    AppLogger.debug("########response string:" + str + "###########");

                    try {
                        JSONObject obj = new JSONObject(str);
                        // getString throws if errno is absent, which the inner catch reports as a
                        // parse error.
                        String errno = obj.getString("errno");

                        if (errno.equals("0")) {
                            // 操作成功
                            Object object = JsonParser.parseDataField(obj, requestVo.obj);
                            handler.post(new SuccessTask(callback, object));
                        } else if (errno.equals("40002")) {
                            // These codes go out as messages whose what equals the code, so the
                            // callback never runs and only the handler reacts (TimeoutHandler
                            // handles 2).
                            handler.sendEmptyMessage(40002);
                        } else if (errno.equals("2")) {
                            handler.sendEmptyMessage(2);
                        } else {
                            // 操作错误
                            String errMessage = obj.getString("error");
                            // A missing error field throws JSONException and becomes a parse error
                            // instead.
                            handler.post(new ErrorTask(callback, errno, errMessage));
                        }
                    } catch (JSONException e) {
                        // Only org.json's JSONException lands here. fastjson's runtime exceptions
                        // fall through to the outer catch and are reported as a network error.
                        Log.e(NetRequest.class.getSimpleName(), e.getMessage(), e);
                        e.printStackTrace();
                        handler.post(new ParseErrorTask(callback));
                    }
                } else {
                    handler.post(new ServerErrorTask(callback, response));
                }
            } catch (ConnectTimeoutException e) {
                // Both timeout catches must precede the general Exception catch or they would be
                // unreachable and fail to compile. They post the same message.
                handler.post(new ConnectTimeoutTask(callback));
            } catch (SocketTimeoutException e) {
                handler.post(new SocketTimeoutTask(callback));
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure, such as an I/O error after RetryHandler gives up, becomes a
                // generic network error.
                handler.post(new NetworkErrorTask(callback));
            }
        } else {
            // 网络不可用
            handler.post(new NoNetworkTask(requestVo, callback));
        }
    }
}
