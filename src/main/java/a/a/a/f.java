package a.a.a;

import android.view.accessibility.AccessibilityRecord;

/**
 * The API 14 calls behind {@link e}: an AccessibilityRecord handled as a plain Object, so that
 * {@link e} itself loads on older platforms. Only e's API 14+ implementation calls these.
 */
final class f {

    private f() {
    }

    /** A record from the platform's pool, {@link AccessibilityRecord#obtain()}. */
    static Object a() {
        return AccessibilityRecord.obtain();
    }

    /** Sets the record's from-index (the first item shown). */
    static void a(Object record, int fromIndex) {
        ((AccessibilityRecord) record).setFromIndex(fromIndex);
    }

    /** Sets the record's item count. */
    static void b(Object record, int itemCount) {
        ((AccessibilityRecord) record).setItemCount(itemCount);
    }

    /** Sets whether the record's source is scrollable. */
    static void a(Object record, boolean scrollable) {
        ((AccessibilityRecord) record).setScrollable(scrollable);
    }

    /** Sets the record's to-index (the last item shown). */
    static void c(Object record, int toIndex) {
        ((AccessibilityRecord) record).setToIndex(toIndex);
    }
}
