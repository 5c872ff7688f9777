package com.syrenor.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Utils.getSupportUrl puts desCrypto(data, app key) into the support URL as it is. */
public class DesUtilsTest {

    @Test
    public void supportDataIsDesOfTheFirstEightKeyBytesInHex() throws Exception {
        // openssl enc -des-ecb -K 594f55525f535550 ("YOUR_SUP") of the same bytes
        String expected = "95c2988894a789341d739b2ac1f66aaef4a84534356d724e";
        assertEquals(expected, DesUtils.desCrypto("openid=abc&token=1".getBytes("UTF-8"), "YOUR_SUPPORT_APP_KEY"));
        assertEquals(expected, DesUtils.desCrypto("openid=abc&token=1".getBytes("UTF-8"), "YOUR_SUP"));
    }
}
