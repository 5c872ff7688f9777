package com.syrenor.common.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {

    /**
     * DES加密（ECB，PKCS5填充），密钥取key的UTF-8字节的前8个字节。
     * @return 密文的小写十六进制串，可直接放进URL
     */
    public static String desCrypto(byte[] data, String key) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        byte[] encrypted = cipher.doFinal(data);
        StringBuilder builder = new StringBuilder();
        for (byte b : encrypted) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
