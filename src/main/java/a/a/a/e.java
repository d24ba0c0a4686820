package a.a.a;

import android.os.Build;

public class e {
  static {
    // Chooses the implementation once, by API level. d (16+) and b (15) add nothing, so every
    // level from 14 up behaves as a_2. Below 14, e_2 makes every call a no-op.
    if (Build.VERSION.SDK_INT >= 16) {
      a = new d();
    } else if (Build.VERSION.SDK_INT >= 15) {
      a = new b();
    } else if (Build.VERSION.SDK_INT >= 14) {
      a = new a_2();
    } else {
      a = new e_2();
    }
  }

  /**
   * This has no initializer on purpose. The static block above runs first, and an "= null" here
   * would overwrite its choice.
   */
  private static c a;

  private final Object b;

  public e(Object obj) {
    b = obj;
  }

  /**
   * Below API 14 this wraps null.
   */
  public static e a() {
    return new e(a.a());
  }

  public void a(boolean value) {
    a.a(b, value);
  }

  public void a(int value) {
    a.b(b, value);
  }

  /**
   * This routes to a.a(Object, int), while a(int) routes to a.b.
   */
  public void b(int value) {
    a.a(b, value);
  }

  public void c(int value) {
    a.c(b, value);
  }

  @Override
  public int hashCode() {
    // Identity is the wrapped object. Two wrappers around null are equal and hash to 0.
    return b == null ? 0 : b.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    e other = (e) obj;
    if (b == null) {
      if (other.b != null) {
        return false;
      }
    } else if (!b.equals(other.b)) {
      return false;
    }
    return true;
  }

  /**
   * Every method ignores its arguments, and a() yields null.
   */
  static class e_2 implements c {

    @Override
    public Object a() {
      return null;
    }

    @Override
    public void a(Object info, int value) {}

    @Override
    public void b(Object info, int value) {}

    @Override
    public void a(Object info, boolean value) {}

    @Override
    public void c(Object info, int value) {}
  }

  /**
   * Each call forwards unchanged to f with the same arguments.
   */
  static class a_2 extends e_2 {
    @Override
    public Object a() {
      return f.a();
    }

    @Override
    public void a(Object info, int value) {
      f.a(info, value);
    }

    @Override
    public void b(Object info, int value) {
      f.b(info, value);
    }

    @Override
    public void a(Object info, boolean value) {
      f.a(info, value);
    }

    @Override
    public void c(Object info, int value) {
      f.c(info, value);
    }
  }

  static class b extends a_2 {
  }

  static class d extends b {
  }

  interface c {
    Object a();

    void a(Object info, int value);

    void b(Object info, int value);

    void a(Object info, boolean value);

    void c(Object info, int value);
  }
}
