package com.velvono.wangdaitao.util;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens class-path resources (the pinyin data ships inside the pinyin4j jar).
 */
final class ResourceHelper {

    private ResourceHelper() {
    }

    /**
     * @param path an absolute class-path resource name, e.g. "/pinyindb/pinyin_mapping.xml"
     * @return a buffered stream of the resource, which the caller closes
     * @throws FileNotFoundException no such resource on the class path
     */
    static InputStream getResourceInputStream(String path) throws FileNotFoundException {
        InputStream in = ResourceHelper.class.getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException("class-path resource not found: " + path);
        }
        return new BufferedInputStream(in);
    }
}
