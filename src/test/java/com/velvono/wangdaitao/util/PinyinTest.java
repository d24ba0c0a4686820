package com.velvono.wangdaitao.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import a.a.a.a.b;

import com.velvono.wangdaitao.AppTestCase;

import org.junit.Test;

public class PinyinTest extends AppTestCase {

    @Test
    public void syllablesAreWrittenAsTheFormatAsks() throws Exception {
        assertArrayEquals(new String[] {"zhong1", "zhong4"}, e.a('中'));
        b format = new b();
        assertArrayEquals(new String[] {"lu:4", "lu4"}, e.a('绿', format));
        format.setVCharType(b.VCharType.WITH_V);
        assertArrayEquals(new String[] {"lv4", "lu4"}, e.a('绿', format));
        format.setVCharType(b.VCharType.WITH_U_UNICODE);
        format.setToneType(b.ToneType.WITH_TONE_MARK);
        assertArrayEquals(new String[] {"lǜ", "lù"}, e.a('绿', format));
        format.setToneType(b.ToneType.WITHOUT_TONE);
        format.setCaseType(b.CaseType.UPPERCASE);
        assertArrayEquals(new String[] {"LÜ", "LU"}, e.a('绿', format));
        format.setVCharType(b.VCharType.WITH_U_AND_COLON);
        format.setToneType(b.ToneType.WITH_TONE_MARK);
        try {
            e.a('绿', format);
            fail("tone marks on \"u:\"");
        } catch (a.a.a.a.a.a_2 expected) {
            // the one combination that cannot be written
        }
    }

    @Test
    public void otherRomanizationsAndCharactersWithoutAnEntry() throws Exception {
        assertArrayEquals(new String[] {"jhong1", "jhong4"}, e.b('中')); // Tongyong
        assertArrayEquals(new String[] {"chung1", "chung4"}, e.c('中')); // Wade
        assertArrayEquals(new String[] {"jung1", "jung4"}, e.d('中')); // MPSII
        assertArrayEquals(new String[] {"jung1", "jung4"}, e.e('中')); // Yale
        assertArrayEquals(new String[] {"jong", "jonq"}, e.f('中')); // Gwoyeu
        assertNull(e.a('A'));
        assertNull(e.a('A', new b()));
        assertNull(e.b('A'));
        assertNull(e.f('A'));
    }
}
