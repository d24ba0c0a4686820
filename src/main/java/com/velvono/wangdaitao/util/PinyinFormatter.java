package com.velvono.wangdaitao.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Writes a raw numbered syllable ("lu:4", "zhong1") out as an output format asks: tone number,
 * tone mark or no tone; "u:", "v" or "ü"; lowercase or uppercase.
 */
final class PinyinFormatter {

    /** Combining macron, acute, caron and grave: the marks of tones 1 to 4. */
    private static final String[] TONE_MARKS = { "\u0304", "\u0301", "\u030C", "\u0300" };

    private PinyinFormatter() {
    }

    /**
     * @param syllable a raw syllable as the character table gives it, e.g. "lu:4"
     * @param format   the output format; null means the defaults (lowercase, tone number, "u:")
     * @return e.g. "lu:4", "lv4", "lü4", "lǜ", "lu:", "LÜ4"; null for null
     * @throws BadHanyuPinyinOutputFormatCombination the format asks for tone marks with "u:" or "v": marks go on "ü" only
     */
    static String formatHanyuPinyin(String syllable, HanyuPinyinOutputFormat format)
            throws BadHanyuPinyinOutputFormatCombination {
        if (syllable == null) {
            return null;
        }
        if (format == null) {
            format = new HanyuPinyinOutputFormat();
        }
        HanyuPinyinToneType toneType = format.getToneType();
        HanyuPinyinVCharType vCharType = format.getVCharType();
        if (toneType == HanyuPinyinToneType.WITH_TONE_MARK
                && vCharType != HanyuPinyinVCharType.WITH_U_UNICODE) {
            throw new BadHanyuPinyinOutputFormatCombination("tone marks cannot be put on " + (vCharType
                    == HanyuPinyinVCharType.WITH_V ? "\"v\"" : "\"u:\"") + ", only on \"ü\"");
        }

        String result;
        if (toneType == HanyuPinyinToneType.WITHOUT_TONE) {
            result = TextHelper.extractPinyinString(syllable);
        } else if (toneType == HanyuPinyinToneType.WITH_TONE_MARK) {
            result = withToneMark(TextHelper.extractPinyinString(syllable),
                    TextHelper.endsWithDigit(syllable) ? TextHelper.extractToneNumber(syllable).charAt(0) - '0' : 5);
        } else {
            result = syllable;
        }

        if (vCharType == HanyuPinyinVCharType.WITH_V) {
            result = result.replace("u:", "v");
        } else if (vCharType == HanyuPinyinVCharType.WITH_U_UNICODE) {
            result = result.replace("u:", "ü");
        }

        if (format.getCaseType() == HanyuPinyinCaseType.UPPERCASE) {
            result = result.toUpperCase(Locale.ROOT);
        }
        return result;
    }

    /**
     * Puts the tone mark on the letters of a syllable, by the usual rule: on "a" or "e" if there
     * is one, on the "o" of "ou", else on the last vowel ("liù", "guǐ"). A syllable without a
     * vowel ("ng", "hm", "n") takes it on its nasal ("ǹg", "ḿ"). The neutral tone has no mark.
     * "u:" and "v" become "ü", "e^" becomes "ê".
     */
    private static String withToneMark(String letters, int tone) {
        String s = letters.toLowerCase(Locale.ROOT)
                .replace("u:", "ü")
                .replace('v', 'ü')
                .replace("e^", "ê");
        if (tone < 1 || tone > 4) {
            return s;
        }
        int at = markPosition(s);
        if (at < 0) {
            return s;
        }
        // Letter plus combining mark, composed to the precomposed letter where Unicode has one
        // ("ǜ", "ế", "ń"); "m̄", "n̄" and the like stay as two code points.
        return Normalizer.normalize(
                s.substring(0, at + 1) + TONE_MARKS[tone - 1] + s.substring(at + 1),
                Normalizer.Form.NFC);
    }

    private static int markPosition(String s) {
        int at = s.indexOf('a');
        if (at >= 0) {
            return at;
        }
        at = s.indexOf('e');
        if (at >= 0) {
            return at;
        }
        at = s.indexOf('ê');
        if (at >= 0) {
            return at;
        }
        at = s.indexOf("ou");
        if (at >= 0) {
            return at;
        }
        for (int index = s.length() - 1; index >= 0; index--) {
            if ("iouü".indexOf(s.charAt(index)) >= 0) {
                return index;
            }
        }
        for (int index = 0; index < s.length(); index++) {
            if (s.charAt(index) == 'm' || s.charAt(index) == 'n') {
                return index;
            }
        }
        return -1;
    }
}
