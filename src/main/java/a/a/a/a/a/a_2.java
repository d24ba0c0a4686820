package a.a.a.a.a;

/**
 * Thrown when a pinyin output format asks for an impossible combination: tone marks can only be
 * put on "ü", not on the ASCII spellings "u:" or "v".
 */
public class a_2 extends Exception {

    private static final long serialVersionUID = 1L;

    public a_2(String message) {
        super(message);
    }
}
