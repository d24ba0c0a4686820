/*
 * Checks the second guide step. It lists three annual-rate rows, passes the platform codes on
 * unchanged and adds the chosen rate codes as rate_code. No backend is involved, so the default
 * application runs.
 */
package com.velvono.wangdaitao.activity;

import static com.velvono.wangdaitao.activity.GuideOneTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class GuideTwoTest extends AppTestCase {

    @Test
    public void chosenRatesGoOnToStepThreeWithThePlatforms() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideTwoActivity.class)
                .putExtra("platform_code", "3,8");
        GuideTwoActivity guide = Robolectric.buildActivity(GuideTwoActivity.class, intent).setup().get();
        ListView list = (ListView) guide.findViewById(R.id.listview);
        String[] labels = {"12%以下", "12%-18%", "18%以上"};
        // Each row is tapped once while its label is read, so all three end up chosen. The next
        // three taps clear them again, leaving none chosen for the rejected tap.
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) tapRow(list, i).findViewById(R.id.item_subscribe_setting_name)).getText());
        }
        tapRow(list, 0);
        tapRow(list, 1);
        tapRow(list, 2);
        View next = guide.findViewById(R.id.btn_next);
        tap(next);
        assertEquals("请选择年化收益率", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guide).getNextStartedActivity());

        // Rows 2 and then 0 are chosen, and rate_code lists codes in tap order: "4,2" means row 2
        // carries code 4 and row 0 code 2.
        tapRow(list, 2);
        tapRow(list, 0);
        tap(next);
        Intent stepThree = shadowOf(guide).getNextStartedActivity();
        assertEquals(GuideThreeActivity.class.getName(), stepThree.getComponent().getClassName());
        assertEquals("3,8", stepThree.getStringExtra("platform_code"));
        assertEquals("4,2", stepThree.getStringExtra("rate_code"));
    }
}
