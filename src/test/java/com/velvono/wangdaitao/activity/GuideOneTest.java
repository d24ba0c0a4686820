package com.velvono.wangdaitao.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.StandInApplication;
import com.velvono.wangdaitao.vo.SubscribePlatformVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(application = StandInApplication.class)
public class GuideOneTest extends AppTestCase {

    @Test
    public void listsTheServersPlatformsUnderAPrompt() {
        GuideOneActivity guide = Robolectric.buildActivity(GuideOneActivity.class).setup().get();
        waitFor(() -> guide.listView.getAdapter() != null);
        ListAdapter rows = guide.listView.getAdapter();
        assertEquals(1, ((SubscribePlatformVo) rows.getItem(0)).getType());
        assertEquals("安盈贷", ((SubscribePlatformVo) rows.getItem(1)).getPlatformName());
        assertEquals(7, rows.getCount());
    }
}
