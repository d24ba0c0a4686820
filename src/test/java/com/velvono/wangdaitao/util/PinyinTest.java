/*
 * Checks the app's PinyinHelper, which turns one character into an array of its readings in a
 * chosen romanization, with the format classes taken from pinyin4j. The first test steps a single
 * HanyuPinyinOutputFormat through its ü, tone and case settings on 绿, whose first reading holds ü.
 * The second covers the other romanizations of 中 and a character with no entry.
 */
package com.velvono.wangdaitao.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.velvono.wangdaitao.AppTestCase;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.junit.Test;

public class PinyinTest extends AppTestCase {

    @Test
    public void syllablesAreWrittenAsTheFormatAsks() throws Exception {
        assertArrayEquals(new String[] {"zhong1", "zhong4"}, PinyinHelper.toHanyuPinyinStringArray('中'));
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // A fresh format writes ü as "u:" and the tone as a trailing digit. The second reading
        // "lu4" has no ü, so no ü setting below changes it.
        assertArrayEquals(new String[] {"lu:4", "lu4"}, PinyinHelper.toHanyuPinyinStringArray('绿', format));
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        assertArrayEquals(new String[] {"lv4", "lu4"}, PinyinHelper.toHanyuPinyinStringArray('绿', format));
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        // Each setting stays on the format for the steps after it, so the uppercase call below
        // still writes ü as a single letter.
        assertArrayEquals(new String[] {"lǜ", "lù"}, PinyinHelper.toHanyuPinyinStringArray('绿', format));
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // Uppercase applies to the ü as well, giving Ü, and WITHOUT_TONE drops the digit.
        assertArrayEquals(new String[] {"LÜ", "LU"}, PinyinHelper.toHanyuPinyinStringArray('绿', format));
        format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON);
        format.setToneType(HanyuPinyinToneType.WITH_TONE_MARK);
        // The format is still uppercase here. The exception is expected from pairing "u:" with
        // tone marks, and fail() runs only if the call returns.
        try {
            PinyinHelper.toHanyuPinyinStringArray('绿', format);
            fail("tone marks on \"u:\"");
        } catch (BadHanyuPinyinOutputFormatCombination expected) {
            // the one combination that cannot be written
        }
    }

    @Test
    public void otherRomanizationsAndCharactersWithoutAnEntry() throws Exception {
        assertArrayEquals(new String[] {"jhong1", "jhong4"}, PinyinHelper.toTongyongPinyinStringArray('中'));
        assertArrayEquals(new String[] {"chung1", "chung4"}, PinyinHelper.toWadeGilesPinyinStringArray('中'));
        assertArrayEquals(new String[] {"jung1", "jung4"}, PinyinHelper.toMPS2PinyinStringArray('中'));
        assertArrayEquals(new String[] {"jung1", "jung4"}, PinyinHelper.toYalePinyinStringArray('中'));
        // Gwoyeu Romatzyh marks tone in the spelling rather than with a digit, so "jonq" is the
        // fourth-tone form of "jong".
        assertArrayEquals(new String[] {"jong", "jonq"}, PinyinHelper.toGwoyeuRomatzyhStringArray('中'));
        // A character without an entry gives null, not an empty array, with or without a format,
        // so callers must check for null.
        assertNull(PinyinHelper.toHanyuPinyinStringArray('A'));
        assertNull(PinyinHelper.toHanyuPinyinStringArray('A', new HanyuPinyinOutputFormat()));
        assertNull(PinyinHelper.toTongyongPinyinStringArray('A'));
        assertNull(PinyinHelper.toGwoyeuRomatzyhStringArray('A'));
    }
}
