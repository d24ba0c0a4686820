package a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.accessibility.AccessibilityRecord;

import com.velvono.wangdaitao.AppTestCase;

import org.junit.Test;

public class RecordWrapperTest extends AppTestCase {

    @Test
    public void setsScrollingOnTheWrappedRecord() {
        AccessibilityRecord record = AccessibilityRecord.obtain();
        e wrapper = new e(record);
        wrapper.a(true);
        wrapper.a(7);
        wrapper.b(2);
        wrapper.c(5);
        assertTrue(record.isScrollable());
        assertEquals(7, record.getItemCount());
        assertEquals(2, record.getFromIndex());
        assertEquals(5, record.getToIndex());
        assertEquals(new e(record), wrapper);
        assertEquals(new e(record).hashCode(), wrapper.hashCode());
        assertNotEquals(e.a(), e.a()); // each wraps a new record
    }
}
