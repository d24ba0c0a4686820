/*
 * Opens the push dialog with a title, a message, a notify flag and a custom JSON string as extras,
 * then checks its two buttons. The confirm button passes the message data on to TabMainActivity
 * with the new-task and single-top flags. Cancel finishes the dialog and starts nothing.
 */
package com.velvono.wangdaitao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velvono.wangdaitao.AppTestCase;
import com.velvono.wangdaitao.R;
import com.velvono.wangdaitao.StandInApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@Config(application = StandInApplication.class)
public class PushDialogActivityTest extends AppTestCase {

    /** As the push service starts it: from outside any activity, in a new task. */
    private static PushDialogActivity push() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", "新标提醒");
        intent.putExtra("message", "安盈贷发布了年化12%的新标");
        intent.putExtra("isNotify", true);
        intent.putExtra("customContentString", "{\"platform\":\"3\"}");
        return Robolectric.buildActivity(PushDialogActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMessageAndIKnowOpensTheTabsWithIt() {
        PushDialogActivity dialog = push();
        // The title and message views show the extras unchanged.
        assertEquals("新标提醒", ((TextView) dialog.findViewById(R.id.myDialogTitle)).getText().toString());
        assertEquals("安盈贷发布了年化12%的新标", ((TextView) dialog.findViewById(R.id.message_text)).getText().toString());
        dialog.findViewById(R.id.iknow_text).performClick();
        // The tabs start is read from the application's shadow and then checked for its component,
        // its exact flag set and each extra passed on.
        Intent tabs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabMainActivity.class.getName(), tabs.getComponent().getClassName());
        // The flags must equal new-task plus single-top exactly, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, tabs.getFlags());
        assertTrue(tabs.getBooleanExtra("isNotify", false));
        assertEquals("安盈贷发布了年化12%的新标", tabs.getStringExtra("message"));
        assertEquals("{\"platform\":\"3\"}", tabs.getStringExtra("customContentString"));
    }

    @Test
    public void cancelClosesTheDialogOnly() {
        PushDialogActivity dialog = push();
        dialog.findViewById(R.id.cancel_text).performClick();
        // Idling 600 ms runs whatever the cancel click posted to the main looper before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
