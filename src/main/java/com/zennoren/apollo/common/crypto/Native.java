/*
 * Declares the JNI entry points for RSA and AES, which are bound from the CryptInterface library
 * when the class first loads. Each method takes the data and the key together with explicit
 * lengths.
 */
package com.zennoren.apollo.common.crypto;

/**
 * Native加密方法，具体实现在native中
 */
public class Native {
    static {
        System.loadLibrary("CryptInterface");
    }

    /**
     * These padding codes go in the last argument of the rsa methods; Crypto passes only
     * RSA_PKCS1_PADDING.
     */
    public static int RSA_PKCS1_PADDING = 1;
    public static int RSA_SSLV23_PADDING = 2;
    public static int RSA_NO_PADDING = 3;
    public static int RSA_PKCS1_OAEP_PADDING = 4;
    public static int RSA_X931_PADDING = 5;

    public static native byte[] rsaEncrypt(byte[] rawByte, int length, String key, int length1, int type);

    public static native byte[] rsaDecrypt(byte[] encryptByte, int length, String key, int length1, int type);

    public static native byte[] aesEncrypt(byte[] rawByte, int length, byte[] key, int length1);

    public static native byte[] aesDecrypt(byte[] rawByte, int length, byte[] key, int length1);
}
