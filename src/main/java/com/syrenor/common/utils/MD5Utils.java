package com.syrenor.common.utils;

import java.security.MessageDigest;

public class MD5Utils {

    /**
     * @return 字符串UTF-8编码的MD5，32位小写十六进制；str为null时返回空串
     */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
