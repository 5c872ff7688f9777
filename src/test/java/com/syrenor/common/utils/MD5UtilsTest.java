package com.syrenor.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** MD5 names the config cache and splash files and makes the support URL token. */
public class MD5UtilsTest {

    @Test
    public void md5IsLowerHexOfUtf8Bytes() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5Utils.md5("中文"));
        assertEquals("", MD5Utils.md5(null));
    }
}
