package com.zennoren.apollo.common.crypto;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login exchange: the AES key that Crypto makes goes RSA-encrypted under the PEM public key of
 * GetRSA, the login message AES-encrypted under that key, and the ticket comes back AES-encrypted.
 * The server's side is javax.crypto here.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

    @Test
    public void aesKeyGoesUnderTheServersPublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Crypto.setRSAKey("-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(pair.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n");
        byte[] aesKey = Crypto.generateAESKey();

        byte[] secretKey = Crypto.RSAEncrypt(aesKey, Crypto.getRSAKey());

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals(aesKey, rsa.doFinal(secretKey));
    }

    @Test
    public void messagesGoUnderTheAesKeyBothWays() throws Exception {
        byte[] aesKey = Crypto.generateAESKey();
        byte[] loginMsg = "login id and token".getBytes(UTF_8);
        byte[] ticket = "ticket of the session".getBytes(UTF_8);
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");

        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        assertArrayEquals(loginMsg, aes.doFinal(Native.aesEncrypt(loginMsg, loginMsg.length, aesKey, aesKey.length)));

        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        assertArrayEquals(ticket, Crypto.AESDecrypt(aesKey, aes.doFinal(ticket)));
    }

    @Test
    public void aKeyThatIsNoPublicKeyGivesNull() {
        assertNull(Crypto.RSAEncrypt(new byte[32], "not a key"));
    }
}
