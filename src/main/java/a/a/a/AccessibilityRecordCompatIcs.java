package a.a.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * The API 14 calls behind {@link AccessibilityRecordCompat}: an AccessibilityRecord handled as a
 * plain Object, so that {@link AccessibilityRecordCompat} itself loads on older platforms. Only its
 * API 14+ implementation calls these.
 */
final class AccessibilityRecordCompatIcs {

    private AccessibilityRecordCompatIcs() {
    }

    /** A record from the platform's pool, {@link AccessibilityRecord#obtain()}. */
    static Object obtain() {
        return AccessibilityRecord.obtain();
    }

    /** Sets the record's from-index (the first item shown). */
    static void setFromIndex(Object record, int fromIndex) {
        ((AccessibilityRecord) record).setFromIndex(fromIndex);
    }

    /** Sets the record's item count. */
    static void setItemCount(Object record, int itemCount) {
        ((AccessibilityRecord) record).setItemCount(itemCount);
    }

    /** Sets whether the record's source is scrollable. */
    static void setScrollable(Object record, boolean scrollable) {
        ((AccessibilityRecord) record).setScrollable(scrollable);
    }

    /** Sets the record's to-index (the last item shown). */
    static void setToIndex(Object record, int toIndex) {
        ((AccessibilityRecord) record).setToIndex(toIndex);
    }
}
