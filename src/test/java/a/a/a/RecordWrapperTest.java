/*
 * Checks that the AccessibilityRecordCompat wrapper writes its scroll and index setters through to
 * the AccessibilityRecord it wraps, and that equality and hashing follow the wrapped record.
 */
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
        AccessibilityRecordCompat wrapper = new AccessibilityRecordCompat(record);
        wrapper.setScrollable(true);
        wrapper.setItemCount(7);
        wrapper.setFromIndex(2);
        wrapper.setToIndex(5);
        assertTrue(record.isScrollable());
        assertEquals(7, record.getItemCount());
        assertEquals(2, record.getFromIndex());
        assertEquals(5, record.getToIndex());
        // A second wrapper around the same record must equal this one and share its hash code, so
        // equality follows the wrapped record, not the wrapper instance.
        assertEquals(new AccessibilityRecordCompat(record), wrapper);
        assertEquals(new AccessibilityRecordCompat(record).hashCode(), wrapper.hashCode());
        assertNotEquals(AccessibilityRecordCompat.obtain(), AccessibilityRecordCompat.obtain()); // each wraps a new record
    }
}
