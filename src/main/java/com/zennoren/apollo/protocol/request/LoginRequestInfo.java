/*
 * Builds the login request for command 0x68 entirely in the constructor. The login id, access
 * token and a seconds timestamp go into a LoginEncryptedMsg. That message is AES-encrypted
 * natively with the caller's AESKey. The AESKey is in turn RSA-encrypted with rsaPubKey. Both
 * ciphertexts are placed in a CommonLoginReq, whose encoding getRequestData returns. Because
 * everything is built here, the timestamp reflects when the object was constructed, not when it is
 * sent.
 */
package com.zennoren.apollo.protocol.request;

import com.zennoren.apollo.common.crypto.Crypto;
import com.zennoren.apollo.common.crypto.Native;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.login.CommonLoginReq;
import com.zennoren.apollo.protocol.protobuf.login.LoginEncryptedMsg;
import com.zennoren.apollo.util.Utils;

import okio.ByteString;

public class LoginRequestInfo extends BaseRequestInfo {
    public static final int CMD = 0x68;
    private CommonLoginReq req;

    public LoginRequestInfo(String loginId, String accessToken, String rsaPubKey,
                            byte[] AESKey) {
        // Null strings are replaced with empty ones, so the builders and encoders below always
        // receive a value.
        if (loginId == null) {
            loginId = "";
        }
        if (accessToken == null) {
            accessToken = "";
        }
        if (rsaPubKey == null) {
            rsaPubKey = "";
        }
        CommonLoginReq.Builder builder = new CommonLoginReq.Builder();

        LoginEncryptedMsg.Builder msgBuilder = new LoginEncryptedMsg.Builder();
        msgBuilder.login_id(loginId);

        msgBuilder.access_token(ByteString.encodeUtf8(accessToken));

        // Current time in whole seconds narrowed to int; for example, 5999 ms gives 5.
        int ts = (int) (System.currentTimeMillis() / 1000);
        msgBuilder.timestamp(ts);

        LoginEncryptedMsg msg = msgBuilder.build();

        byte[] ecryptedAESKey = Crypto.RSAEncrypt(AESKey, rsaPubKey);
        Utils.printBytesWithHex("AESKey after RSA encrypt", ecryptedAESKey);

        // If RSA encryption returns null, the failure is logged and an empty array is used, so the
        // request is still built with an empty secret_key.
        if (ecryptedAESKey == null) {
            ecryptedAESKey = new byte[0];
            Logger.d(TAG, "RSAEncodedAESKey is null");
        }

        ByteString secretKey = ByteString.of(ecryptedAESKey);
        byte[] secretKeyArray = secretKey.toByteArray();

        builder.secret_key(secretKey);

        Utils.printBytesWithHex("secret key", secretKeyArray);

        byte[] msgBytesArray = msg.toByteArray();

        // AESKey must not be null here, since its length is read. The same key is used for the RSA
        // step above and this AES step.
        byte[] ecryptedMsg = Native.aesEncrypt(msgBytesArray, msgBytesArray.length, AESKey,
                AESKey.length);

        Utils.printBytesWithHex("LoginMsg after AES encrypt", ecryptedMsg);

        ByteString msgString = ByteString.of(ecryptedMsg);
        builder.login_msg(msgString);

        req = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return req.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }
}
