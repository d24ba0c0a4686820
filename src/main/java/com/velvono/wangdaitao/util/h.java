package com.velvono.wangdaitao.util;

/**
 * The romanization systems: the first five are the columns of /pinyindb/pinyin_mapping.xml, in
 * its order; Gwoyeu Romatzyh has its own file, /pinyindb/pinyin_gwoyeu_mapping.xml, with one
 * column per tone (Gwoyeu_I .. Gwoyeu_V).
 */
enum h {
    /** Hanyu Pinyin. */
    a("Hanyu"),
    /** Wade-Giles. */
    b("Wade"),
    /** Mandarin Phonetic Symbols II. */
    c("MPSII"),
    /** Yale. */
    d("Yale"),
    /** Tongyong Pinyin. */
    e("Tongyong"),
    /** Gwoyeu Romatzyh; the tag is a prefix, completed by the tone suffix "_I" .. "_V". */
    f("Gwoyeu");

    private final String tagName;

    h(String tagName) {
        this.tagName = tagName;
    }

    /** The system's element name in the mapping files. */
    String a() {
        return tagName;
    }
}
