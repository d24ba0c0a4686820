package com.velvono.wangdaitao.util;

import com.hp.hpl.sparta.Document;
import com.hp.hpl.sparta.Element;
import com.hp.hpl.sparta.ParseException;
import com.hp.hpl.sparta.Parser;

import java.io.IOException;

/**
 * Converts one numbered syllable between romanization systems, with the table
 * /pinyindb/pinyin_mapping.xml (one {@code <item>} per syllable, one element per system).
 */
final class PinyinRomanizationTranslator {

    private static final String RESOURCE = "/pinyindb/pinyin_mapping.xml";

    /** The mapping document, read once on first use; null if it could not be read. */
    private static final class Mapping {
        static final Document DOCUMENT = load();

        private static Document load() {
            try {
                return Parser.parse("", ResourceHelper.getResourceInputStream(RESOURCE));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private PinyinRomanizationTranslator() {
    }

    /**
     * @param syllable a syllable in the {@code from} system, with or without a tone digit, e.g.
     *                 "lu:4" in Hanyu
     * @param from     its system
     * @param to       the wanted system
     * @return the syllable in {@code to} with the same tone digit, e.g. "lyu4" in Tongyong; null
     *         if the table has no such syllable. Gwoyeu ({@link PinyinRomanizationType#GWOYEU_ROMATZYH}), which spells the tone
     *         into the letters, is only reached from Hanyu, through {@link GwoyeuRomatzyhTranslator}.
     */
    static String convertRomanizationSystem(String syllable, PinyinRomanizationType from,
            PinyinRomanizationType to) {
        if (syllable == null || from == null || to == null) {
            return null;
        }
        if (to == PinyinRomanizationType.GWOYEU_ROMATZYH) {
            return from == PinyinRomanizationType.HANYU_PINYIN
                    ? GwoyeuRomatzyhTranslator.convertHanyuPinyinToGwoyeuRomatzyh(syllable) : null;
        }
        if (from == PinyinRomanizationType.GWOYEU_ROMATZYH) {
            return null;
        }
        String letters = TextHelper.extractPinyinString(syllable);
        String tone = TextHelper.endsWithDigit(syllable) ? TextHelper.extractToneNumber(syllable) : "";
        if (letters.length() == 0 || letters.indexOf('\'') >= 0) {
            return null; // not a syllable, and it could not be quoted in the query
        }
        Document document = Mapping.DOCUMENT;
        if (document == null) {
            return null;
        }
        try {
            Element source = document.xpathSelectElement("//" + from.getTagName() + "[text()='" + letters + "']");
            if (source == null) {
                return null;
            }
            String target = source.xpathSelectString("../" + to.getTagName() + "/text()");
            return target == null ? null : target + tone;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
