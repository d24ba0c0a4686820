package com.velvono.wangdaitao.util;

/**
 * Splits a numbered pinyin syllable such as "zhong1" or "lu:4" into its letters and its tone.
 */
final class TextHelper {

    private TextHelper() {
    }

    /**
     * The tone digit: "1" for "zhong1". A syllable without a trailing digit is in the neutral
     * tone, "5". Null for null.
     */
    static String extractToneNumber(String syllable) {
        if (syllable == null) {
            return null;
        }
        return endsWithDigit(syllable) ? syllable.substring(syllable.length() - 1) : "5";
    }

    /** The letters without the tone digit: "zhong" for "zhong1", "lu:" for "lu:4". */
    static String extractPinyinString(String syllable) {
        if (syllable == null) {
            return null;
        }
        return endsWithDigit(syllable) ? syllable.substring(0, syllable.length() - 1) : syllable;
    }

    static boolean endsWithDigit(String syllable) {
        if (syllable.length() == 0) {
            return false;
        }
        char last = syllable.charAt(syllable.length() - 1);
        return last >= '0' && last <= '9';
    }
}
