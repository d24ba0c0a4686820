/*
 * addCode and removeCode work on a comma list of whole codes: 1 never matches inside 11 or 21,
 * adding a code already present changes nothing, and removing the last code leaves "".
 */
package com.velvono.wangdaitao.util;

import static org.junit.Assert.assertEquals;

import com.velvono.wangdaitao.AppTestCase;

import org.junit.Test;

public class SubscribeCodeUtilTest extends AppTestCase {

    @Test
    public void onlyWholeCodesAreAddedAndRemoved() {
        SubscribeCodeUtil codes = SubscribeCodeUtil.getInstance();
        assertEquals("11,1", codes.addCode("11", 1));
        assertEquals("11,1", codes.addCode("11,1", 1));
        assertEquals("11,21", codes.removeCode("11,21", 1));
        assertEquals("11,21", codes.removeCode("1,11,21", 1));
        assertEquals("1,11", codes.removeCode("1,11,21", 21));
        assertEquals("", codes.removeCode("1", 1));
    }
}
