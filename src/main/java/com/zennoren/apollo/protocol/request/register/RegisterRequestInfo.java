/*
 * Builds the registration request under command 102, sealing the login details with RSA plus AES.
 * The constructor first assembles a RegisterEncryptedMsg holding the login id, the session id as
 * access token and operation type 1. It then RSA-encrypts the caller's AES key with the given RSA
 * key into secret_key. Last, it AES-encrypts the serialized inner message with that same AES key
 * into register_msg. Only these encrypted forms go into the outer CommonRegisterReq.
 */
package com.zennoren.apollo.protocol.request.register;

import com.zennoren.apollo.common.crypto.Crypto;
import com.zennoren.apollo.common.crypto.Native;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.login.CommonRegisterReq;
import com.zennoren.apollo.protocol.protobuf.login.RegisterEncryptedMsg;
import com.zennoren.apollo.util.Utils;

import okio.ByteString;

/**
 * 注册请求信息
 */
public class RegisterRequestInfo extends BaseRequestInfo {

    public static final int CMD = 102;

    private CommonRegisterReq req;

    public RegisterRequestInfo(String loginId, String sessionId, String RSAKey, byte[] AESKey) {
        CommonRegisterReq.Builder builder = new CommonRegisterReq.Builder();
        RegisterEncryptedMsg.Builder loginMsgBuilder = new RegisterEncryptedMsg.Builder();
        loginMsgBuilder.login_id(loginId);
        loginMsgBuilder.access_token(sessionId);
        //注册行为
        loginMsgBuilder.oper_type(1);
        // The inner message must be fully built before this point, because its serialized bytes
        // are what gets AES-encrypted below.
        RegisterEncryptedMsg loginMsg = loginMsgBuilder.build();

        // 对称加密秘钥用RSA非对称加密
        byte[] encryptedAESKey = Crypto.RSAEncrypt(AESKey, RSAKey);
        // If RSA encryption returns null, an empty array takes its place. ByteString.of then gets
        // a non-null input, and the request is still built, with an empty secret_key.
        if (encryptedAESKey == null) {
            encryptedAESKey = new byte[0];
        }
        Utils.printBytesWithHex("AESKey after RSA encrypt", encryptedAESKey);
        ByteString secretKey = ByteString.of(encryptedAESKey);
        byte secretByte[] = secretKey.toByteArray();
        builder.secret_key(secretKey);
        Utils.printBytesWithHex("secret key", secretByte);

        // 对LoginMsg用对称加密加密
        byte loginMsgByte[] = loginMsg.toByteArray();
        // Both buffers are passed with explicit lengths. AESKey must be non-null, since its length
        // is read here and it was also handed to the RSA step.
        byte encrptedLoginMsg[] = Native.aesEncrypt(loginMsgByte, loginMsgByte.length, AESKey, AESKey.length);
        Utils.printBytesWithHex("LoginMsg after AES encrypt", encrptedLoginMsg);
        ByteString loginMsgEncrpted = ByteString.of(encrptedLoginMsg);

        builder.register_msg(loginMsgEncrpted);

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
