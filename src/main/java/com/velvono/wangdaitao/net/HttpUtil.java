/*
 * Builds one shared Apache HttpClient and sends requests through it. getClient creates the client
 * on first use under the class lock and reuses it afterwards, so its settings apply to every
 * request. execute stamps device headers on each request, then chooses between a direct call and
 * the system proxy.
 */
package com.velvono.wangdaitao.net;

import android.content.Context;
import android.net.Proxy;
import android.net.wifi.WifiManager;

import com.velvono.wangdaitao.util.AppHelper;

import java.security.KeyStore;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {
    static DefaultHttpClient client;
    public static String baseUrl = "";

    /**
     * Synchronized so two threads calling at once cannot both see null and build separate clients
     * with separate pools.
     */
    public synchronized static DefaultHttpClient getClient() throws Exception {
        if (client == null) {
            HttpParams params = new BasicHttpParams();
            // 设置http协议版本
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            // 禁用expect-continue握手。默认情况下此属性是激活的，
            // 因为HttpClient的某些积极的方法试图为了更好的HTTP兼容性使用这种机制。
            HttpProtocolParams.setUseExpectContinue(params, false);
            // 设置从socket读取数据的超时时间
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            // Connecting may take up to 20 s, which surfaces in NetRequest as
            // ConnectTimeoutException. Each socket read may wait up to 30 s, which surfaces as
            // SocketTimeoutException.
            HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);
            // socket缓存大小
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            // Redirects are not followed, so a 3xx reply reaches NetRequest as a non-200 status
            // and becomes a server error.
            HttpClientParams.setRedirecting(params, false);
            // The pool allows 20 connections per host route and 200 in total across routes.
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(20));
            ConnManagerParams.setMaxTotalConnections(params, 200);
            // 设置连接池，使HttpClient支持http和https请求
            SchemeRegistry supportedSchemes = new SchemeRegistry();
            SocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
            supportedSchemes.register(new Scheme("http", plainSocketFactory, 80));

            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with nulls yields an empty key store, which is only passed to the socket
            // factory's constructor.
            trustStore.load(null, null);

            TrustAllSocketFactory sf = new TrustAllSocketFactory(trustStore);

            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            supportedSchemes.register(new Scheme("https", sf, 443));
            ClientConnectionManager cm = new ThreadSafeClientConnManager(params, supportedSchemes);
            client = new DefaultHttpClient(cm, params);
            // Failed executions are re-sent as RetryHandler decides, which allows three attempts
            // at most.
            client.setHttpRequestRetryHandler(new RetryHandler());

        }
        return client;
    }

    @SuppressWarnings("deprecation")
    public static HttpResponse execute(HttpRequestBase httpRequestBase, Context context) throws Exception {
        // android系统识别
        httpRequestBase.addHeader("OS", "Android");
        // Values are built by string concatenation, so a null from AppHelper is sent as the text
        // null.
        httpRequestBase.addHeader("VERSION", "" + AppHelper.getVersionCode(context));
        httpRequestBase.addHeader("CHANNEL", "" + AppHelper.getChannel());
        httpRequestBase.addHeader("DEVICESID", "" + AppHelper.getDeviceId());
        httpRequestBase.addHeader("DEVICESTYPE", "" + AppHelper.getDeviceType());

        DefaultHttpClient client = HttpUtil.getClient();

        // The system default proxy is used only when Wi-Fi is switched off. isWifiEnabled reports
        // whether the radio is on, not whether it is connected.
        boolean isWap = Proxy.getDefaultHost() != null;
        boolean isWifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();

        if (isWap && (!isWifi)) {
            HttpHost proxy = new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort());
            return client.execute(proxy, httpRequestBase);
        } else {
            return client.execute(httpRequestBase);
        }
    }
}
