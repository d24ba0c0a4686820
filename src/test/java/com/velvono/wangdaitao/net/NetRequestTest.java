/*
 * Sends requests through RequestDispatcher the way the screens build them, then checks how each
 * kind of failure reaches the caller. errorOf fills a RequestVo and passes it with a callback and
 * a Handler on the main looper. It then waits until the callback has written its result array, and
 * the tests compare that array's code, message and thread tag. The no-network test instead drives
 * WelcomeActivity and checks that nothing moves on after a tap.
 */
package com.velvono.wangdaitao.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.velvono.wangdaitao.AppPreferences;
import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.StandInApplication;
import com.velvono.wangdaitao.activity.WelcomeActivity;
import com.velvono.wangdaitao.vo.RequestMsgVo;
import com.velvono.wangdaitao.vo.RequestVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@Config(application = StandInApplication.class)
public class NetRequestTest extends AppTestCase {

    /** Sends a request as the screens do and returns {code, message, "main"} of its onError. */
    private static String[] errorOf(String path, String type, HashMap<String, String> params) {
        // Slot 0 doubles as the done flag for waitFor below. onSuccess also writes there, so a
        // request that unexpectedly succeeds still ends the wait, and the assertion then fails
        // with nulls in slots 1 and 2.
        final String[] error = new String[3];
        RequestVo request = new RequestVo();
        request.setRequestUrl(path);
        request.type = type;
        request.context = RuntimeEnvironment.getApplication();
        request.obj = RequestMsgVo.class;
        request.requestDataMap = params;
        RequestDispatcher.send(request, new ResponseCallback<Object>(request.context) {
            @Override
            public void onSuccess(Object result) {
                error[0] = "success";
            }

            @Override
            public void onError(String code, String message) {
                error[0] = code;
                error[1] = message;
                // Records which looper ran the callback. Every test expects "main", the looper of
                // the Handler passed below.
                error[2] = Looper.myLooper() == Looper.getMainLooper() ? "main" : "other";
            }
        }, new Handler(Looper.getMainLooper()));
        waitFor(() -> error[0] != null);
        return error;
    }

    @Test
    public void withoutNetworkAChoiceShowsTheMessageAndStays() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the connectivity check sees as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_subscribe1).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The stand-in is up: had a request gone out, it would have answered and the tabs opened.
        assertEquals("网络不可用,请检查网络设置", ShadowToast.getTextOfLatestToast());
        // Nothing was started, the activity stays open and the guide flag is still false, so the
        // tap was not taken as a choice made.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        assertFalse(AppPreferences.getInstance(welcome).isGuideShown());
    }

    @Test
    public void getParametersReachTheServerWhole() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", "0");
        // The server refuses page 0 and echoes the value it got back. That echo proves the page
        // parameter arrived even though the path already carries a query of its own.
        assertArrayEquals(new String[] {"3", "page无效: 0", "main"},
                errorOf("mobile/news?type=p2p", "get", params));
        // Spaces and Chinese characters come back unchanged, so the value survives encoding on the
        // way out and decoding at the server.
        params.put("page", "第 2 页");
        assertArrayEquals(new String[] {"3", "page无效: 第 2 页", "main"},
                errorOf("mobile/news", "get", params));
    }

    @Test
    public void eachFailureReachesOnErrorOnTheMainThread() throws Exception {
        // A path the server has no answer for ends in "server_error", not in a parse failure.
        assertArrayEquals(new String[] {"server_error", "服务器连接异常", "main"},
                errorOf("mobile/unknown", "get", null));
        // This page answers with something other than the JSON envelope the callback expects,
        // which gives the parse error code instead.
        assertArrayEquals(new String[] {"paser_error", "数据错误！", "main"},
                errorOf("pages/bid-1.html", "get", null));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceID", "a-device");
        params.put("platform", "3,99");
        // Code 3 is known and 99 is not; the server's own errno "4" and message reach onError
        // unchanged.
        assertArrayEquals(new String[] {"4", "平台不存在: 99", "main"},
                errorOf("mobile/addPlatform", "post", params));

        // Called last, so the earlier cases still reach a server; the refused connection that
        // follows gives "client_error".
        refuseRequests();
        assertArrayEquals(new String[] {"client_error", "网络连接异常！", "main"},
                errorOf("mobile/network", "get", null));
    }
}
