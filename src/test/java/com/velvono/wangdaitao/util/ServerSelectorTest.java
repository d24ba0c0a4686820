/*
 * Checks that a server picked from ServerSelector's list is used at once and again after the next
 * start. BaseUrlHolder.baseUrl is a static field that every test shares, so it is captured when
 * the test object is built and put back after each test. restart stands for a new process: it
 * clears the field and runs MobileApplication's onCreate again, which reads the saved choice back.
 */
package com.velvono.wangdaitao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ListView;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.MobileApplication;
import com.velvono.wangdaitao.activity.GuideTwoActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ServerSelectorTest extends AppTestCase {
    private final String baseUrl = BaseUrlHolder.baseUrl;

    @After
    public void keepTheServerOfOtherTests() {
        BaseUrlHolder.baseUrl = baseUrl;
    }

    /** The next start of the app: a new process, whose application is created again. */
    private static void restart() {
        // Cleared first, because onCreate leaves the field null when nothing was saved, as the
        // assertion below shows.
        BaseUrlHolder.baseUrl = null;
        MobileApplication.instance.onCreate();
    }

    @Test
    public void aTappedServerIsUsedAtOnceAndAfterTheNextStart() {
        restart();
        assertNull(BaseUrlHolder.baseUrl); // nothing saved: the default stays

        // Saving a last-used address first makes the list open with it as its top entry.
        AppHelper.putString(MobileApplication.instance, "tester_patch", "key_testurl", "http://localhost:8080/");
        GuideTwoActivity activity = Robolectric.buildActivity(GuideTwoActivity.class).setup().get();
        ListView list = new ListView(activity);
        new ServerSelector(activity).bindListView(list);
        // populateItems has the ListView build its child views without a layout pass, so they can
        // be counted and clicked.
        shadowOf(list).populateItems();
        assertEquals(4, list.getChildCount());
        assertEquals("上次使用:http://localhost:8080/", ((Button) list.getChildAt(0)).getText().toString());
        assertEquals("线上:https://www.lendapp.example/", ((Button) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        assertEquals("https://www.lendapp.example/", BaseUrlHolder.baseUrl);
        assertEquals("https://www.lendapp.example/", ServerSelector.getSavedTestUrl());
        assertEquals("选择服务器:线上:https://www.lendapp.example/\n 地址:https://www.lendapp.example/"
                + "\n 设置成功!!!请退出程序后重新进入即可使用新地址", ShadowToast.getTextOfLatestToast());
        restart();
        assertEquals("https://www.lendapp.example/", BaseUrlHolder.baseUrl);
    }
}
