/*
 * Wraps an accessibility record held as a plain Object and forwards each setter, with that record,
 * to one implementation that the static block picks by API level. All wrappers share that single
 * implementation. obtain() wraps whatever the implementation returns. Equality and hash code
 * follow the wrapped record, so two wrappers of the same record are equal and hash alike.
 */
package a.a.a;

import android.os.Build;

public class AccessibilityRecordCompat {
  static {
    // Chooses the implementation once, by API level. The Jelly Bean (16+) and ICS MR1 (15) ones add
    // nothing, so every level from 14 up behaves as the ICS one. Below 14, the stub makes every call
    // a no-op.
    if (Build.VERSION.SDK_INT >= 16) {
      IMPL = new AccessibilityRecordJellyBeanImpl();
    } else if (Build.VERSION.SDK_INT >= 15) {
      IMPL = new AccessibilityRecordIcsMr1Impl();
    } else if (Build.VERSION.SDK_INT >= 14) {
      IMPL = new AccessibilityRecordIcsImpl();
    } else {
      IMPL = new AccessibilityRecordStubImpl();
    }
  }

  /**
   * No initializer here: the static block above assigns this field, and an initializer would run
   * after that block and overwrite the choice.
   */
  private static AccessibilityRecordImpl IMPL;

  /**
   * May be null, as from the stub's obtain(). The setters pass it on unchanged, so with the stub
   * nothing fails.
   */
  private final Object record;

  public AccessibilityRecordCompat(Object obj) {
    record = obj;
  }

  public static AccessibilityRecordCompat obtain() {
    // Below API 14 this wraps null, and every later setter on the result does nothing.
    return new AccessibilityRecordCompat(IMPL.obtain());
  }

  public void setScrollable(boolean value) {
    IMPL.setScrollable(record, value);
  }

  public void setItemCount(int value) {
    IMPL.setItemCount(record, value);
  }

  public void setFromIndex(int value) {
    IMPL.setFromIndex(record, value);
  }

  public void setToIndex(int value) {
    IMPL.setToIndex(record, value);
  }

  @Override
  public int hashCode() {
    // A null record hashes to 0, matching equals(), where two wrappers of null are equal.
    return record == null ? 0 : record.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Exact class comparison, so a subclass instance wrapping the same record is not equal to a
    // plain wrapper.
    if (getClass() != obj.getClass()) {
      return false;
    }
    AccessibilityRecordCompat other = (AccessibilityRecordCompat) obj;
    if (record == null) {
      if (other.record != null) {
        return false;
      }
    } else if (!record.equals(other.record)) {
      return false;
    }
    return true;
  }

  /**
   * Every method ignores its arguments, and obtain() yields null.
   */
  static class AccessibilityRecordStubImpl implements AccessibilityRecordImpl {

    @Override
    public Object obtain() {
      return null;
    }

    @Override
    public void setFromIndex(Object info, int value) {}

    @Override
    public void setItemCount(Object info, int value) {}

    @Override
    public void setScrollable(Object info, boolean value) {}

    @Override
    public void setToIndex(Object info, int value) {}
  }

  /**
   * Each call forwards unchanged to AccessibilityRecordCompatIcs with the same arguments.
   */
  static class AccessibilityRecordIcsImpl extends AccessibilityRecordStubImpl {
    @Override
    public Object obtain() {
      return AccessibilityRecordCompatIcs.obtain();
    }

    @Override
    public void setFromIndex(Object info, int value) {
      AccessibilityRecordCompatIcs.setFromIndex(info, value);
    }

    @Override
    public void setItemCount(Object info, int value) {
      AccessibilityRecordCompatIcs.setItemCount(info, value);
    }

    @Override
    public void setScrollable(Object info, boolean value) {
      AccessibilityRecordCompatIcs.setScrollable(info, value);
    }

    @Override
    public void setToIndex(Object info, int value) {
      AccessibilityRecordCompatIcs.setToIndex(info, value);
    }
  }

  static class AccessibilityRecordIcsMr1Impl extends AccessibilityRecordIcsImpl {
  }

  static class AccessibilityRecordJellyBeanImpl extends AccessibilityRecordIcsMr1Impl {
  }

  /**
   * Each method gets the wrapped record as its first argument, info, and obtain() returns a new
   * one or null.
   */
  interface AccessibilityRecordImpl {
    Object obtain();

    void setFromIndex(Object info, int value);

    void setItemCount(Object info, int value);

    void setScrollable(Object info, boolean value);

    void setToIndex(Object info, int value);
  }
}
