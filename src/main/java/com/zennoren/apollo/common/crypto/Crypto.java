/*
 * Wraps RSA and AES operations whose work is done by the native methods in Native, and keeps
 * static storage for the current RSA public key and a generated AES key. A KeyFactory is looked up
 * once when the class loads and serves only as a gate: if it is missing, the RSA calls log an
 * error and return null. The cipher methods never read the stored keys themselves; callers fetch
 * them through the getters and pass them in.
 */
package com.zennoren.apollo.common.crypto;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class Crypto {
    private static final String TAG = Crypto.class.getSimpleName();
    private static KeyFactory rsaKeyFactory;

    static {
        try {
            // From SDK 16 on, the factory is requested from the BC provider by name, while older
            // devices use the default provider. If the lookup fails, the field stays null.
            if (Build.VERSION.SDK_INT >= 16) {
                rsaKeyFactory = KeyFactory.getInstance("RSA", "BC");
            } else {
                rsaKeyFactory = KeyFactory.getInstance("RSA");
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    private static String RSA_PUBLIC_KEY = "";
    private static byte[] AES_KEY = new byte[]{};

    /**
     * Each call replaces the stored key with a new 256-bit (32-byte) key. If AES is unavailable,
     * the previously stored value is returned unchanged.
     */
    public static byte[] generateAESKey() {

        try {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");
            kgen.init(256, new SecureRandom());
            SecretKey skey = kgen.generateKey();
            AES_KEY = skey.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return AES_KEY;
    }

    /**
     * Empty or null keys are ignored and the previous key is kept; clearRSA is the way to reset
     * it.
     */
    public static void setRSAKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            RSA_PUBLIC_KEY = key;
        }
    }

    public static void clearRSA() {
        RSA_PUBLIC_KEY = "";
    }

    public static String getRSAKey() {
        return RSA_PUBLIC_KEY;
    }

    public static byte[] getAESKey() {
        return AES_KEY;
    }

    public static byte[] RSAEncrypt(byte[] RawByte, String key) {
        if (rsaKeyFactory == null) {
            Log.e(TAG, "no RSA method");
            return null;
        }

        return RSACrypt(RawByte, Cipher.ENCRYPT_MODE, key);
    }

    public static byte[] RSADecrypt(byte[] encryptByte, String key) {
        if (rsaKeyFactory == null) {
            Log.e(TAG, "no RSA method");
            return null;
        }

        return RSACrypt(encryptByte, Cipher.DECRYPT_MODE, key);
    }


    /**
     * A mode other than encrypt or decrypt returns null. Both directions use PKCS#1 padding and
     * pass the string key together with its character count.
     */
    private static byte[] RSACrypt(byte[] rawByte, int type, String key) {
        byte[] result = null;
        if (type == Cipher.ENCRYPT_MODE) {
            result = Native.rsaEncrypt(rawByte, rawByte.length, key, key.length(), Native.RSA_PKCS1_PADDING);
        } else if (type == Cipher.DECRYPT_MODE) {
            result = Native.rsaDecrypt(rawByte, rawByte.length, key, key.length(), Native.RSA_PKCS1_PADDING);
        }
        return result;
    }

    /**
     * The key comes first here, while the native call takes the data first; both lengths are taken
     * from the arrays.
     */
    public static byte[] AESEncrypt(byte[] key, byte[] rawByte) {
        return Native.aesEncrypt(rawByte, rawByte.length, key, key.length);
    }

    public static byte[] AESDecrypt(byte[] key, byte[] encryptByte) {
        return Native.aesDecrypt(encryptByte, encryptByte.length, key, key.length);
    }

}
