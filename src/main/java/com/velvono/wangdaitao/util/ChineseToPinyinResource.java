package com.velvono.wangdaitao.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * The Hanyu Pinyin of each Chinese character, from /pinyindb/unicode_to_hanyu_pinyin.txt: one
 * line per character, its code point in 4 hex digits then its readings, e.g.
 * {@code 4E2D (zhong1,zhong4)}; a character with no reading is listed as {@code (none0)}.
 * The table is read once, when {@link #getInstance()} is first called.
 */
final class ChineseToPinyinResource {

    private static final String RESOURCE = "/pinyindb/unicode_to_hanyu_pinyin.txt";

    private static final class Holder {
        static final ChineseToPinyinResource INSTANCE = new ChineseToPinyinResource();
    }

    /** Code point (uppercase hex, at least 4 digits) to the raw record, e.g. "(zhong1,zhong4)". */
    private final Properties table = new Properties();

    private ChineseToPinyinResource() {
        // As with the mapping documents, a table that cannot be read is reported and left
        // empty, so that every look-up gives null.
        InputStream in = null;
        try {
            in = ResourceHelper.getResourceInputStream(RESOURCE);
            table.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }

    /** The shared instance. */
    static ChineseToPinyinResource getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The readings of a character as numbered syllables, most common first, e.g.
     * {"zhong1", "zhong4"} for '中' and {"lu:4", "lu4"} for '绿'.
     *
     * @return a new array each call, or null if the character has no reading (any non-Chinese
     *         character, or one listed as "none0")
     */
    String[] getHanyuPinyinStringArray(char ch) {
        String record = table.getProperty(key(ch));
        if (record == null) {
            return null;
        }
        record = record.trim();
        if (!record.startsWith("(") || !record.endsWith(")")) {
            return null;
        }
        List<String> syllables = new ArrayList<String>();
        for (String syllable : record.substring(1, record.length() - 1).split(",")) {
            syllable = syllable.trim();
            if (syllable.length() > 0 && !syllable.equals("none0")) {
                syllables.add(syllable);
            }
        }
        return syllables.isEmpty() ? null : syllables.toArray(new String[syllables.size()]);
    }

    private static String key(char ch) {
        String hex = Integer.toHexString(ch).toUpperCase(Locale.ROOT);
        while (hex.length() < 4) {
            hex = "0" + hex;
        }
        return hex;
    }
}
