package a.a.a.a;

/**
 * How a pinyin syllable is written out: its case, its tone and its "ü".
 *
 * <p>The defaults are lowercase, tone number and "u:", which is the raw form of the data
 * ("lu:4"). Tone marks must go with {@link VCharType#WITH_U_UNICODE}: the formatter refuses
 * tone marks with "u:" or "v".
 */
public class b {

    /** Lowercase ("zhong1") or uppercase ("ZHONG1"). */
    public enum CaseType {
        LOWERCASE,
        UPPERCASE
    }

    /** "zhong1" (number), "zhōng" (mark) or "zhong" (none). */
    public enum ToneType {
        WITH_TONE_NUMBER,
        WITH_TONE_MARK,
        WITHOUT_TONE
    }

    /** How "ü" is written: "lu:4", "lv4" or "lü4". */
    public enum VCharType {
        WITH_U_AND_COLON,
        WITH_V,
        WITH_U_UNICODE
    }

    private CaseType caseType = CaseType.LOWERCASE;
    private ToneType toneType = ToneType.WITH_TONE_NUMBER;
    private VCharType vCharType = VCharType.WITH_U_AND_COLON;

    public CaseType getCaseType() {
        return caseType;
    }

    public void setCaseType(CaseType caseType) {
        this.caseType = required(caseType, "caseType");
    }

    public ToneType getToneType() {
        return toneType;
    }

    public void setToneType(ToneType toneType) {
        this.toneType = required(toneType, "toneType");
    }

    public VCharType getVCharType() {
        return vCharType;
    }

    public void setVCharType(VCharType vCharType) {
        this.vCharType = required(vCharType, "vCharType");
    }

    private static <T> T required(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }
}
