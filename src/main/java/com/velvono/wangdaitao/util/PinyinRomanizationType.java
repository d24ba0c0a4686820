package com.velvono.wangdaitao.util;

/**
 * The romanization systems: the first five are the columns of /pinyindb/pinyin_mapping.xml, in
 * its order; Gwoyeu Romatzyh has its own file, /pinyindb/pinyin_gwoyeu_mapping.xml, with one
 * column per tone (Gwoyeu_I .. Gwoyeu_V).
 */
enum PinyinRomanizationType {
    /** Hanyu Pinyin. */
    HANYU_PINYIN("Hanyu"),
    /** Wade-Giles. */
    WADEGILES_PINYIN("Wade"),
    /** Mandarin Phonetic Symbols II. */
    MPS2_PINYIN("MPSII"),
    /** Yale. */
    YALE_PINYIN("Yale"),
    /** Tongyong Pinyin. */
    TONGYONG_PINYIN("Tongyong"),
    /** Gwoyeu Romatzyh; the tag is a prefix, completed by the tone suffix "_I" .. "_V". */
    GWOYEU_ROMATZYH("Gwoyeu");

    private final String tagName;

    PinyinRomanizationType(String tagName) {
        this.tagName = tagName;
    }

    /** The system's element name in the mapping files. */
    String getTagName() {
        return tagName;
    }
}
