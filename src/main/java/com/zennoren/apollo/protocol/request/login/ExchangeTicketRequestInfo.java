/*
 * Builds the command-105 ticket-exchange request entirely in the constructor. The login id, ticket
 * bytes and a timestamp go into an inner ExchangeTicketMsg, which is serialized and then encrypted
 * by the native AES routine with the caller's key. That same AES key is RSA-encrypted with the
 * given public key and sent alongside as secret_key. getRequestData only serializes the finished
 * request.
 */
package com.zennoren.apollo.protocol.request.login;

import com.zennoren.apollo.common.crypto.Crypto;
import com.zennoren.apollo.common.crypto.Native;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.login.ExchangeTicketMsg;
import com.zennoren.apollo.protocol.protobuf.login.ExchangeTicketReq;

import okio.ByteString;

public class ExchangeTicketRequestInfo extends BaseRequestInfo {

    public static final int CMD = 105;
    private ExchangeTicketReq req;

    public ExchangeTicketRequestInfo(String loginId, byte[] ticket, String rsaPublicKey, byte[] aesKey) {
        ExchangeTicketMsg.Builder ticketMsgBuilder = new ExchangeTicketMsg.Builder();
        ticketMsgBuilder.login_id(loginId);
        ticketMsgBuilder.ticket(ByteString.of(ticket));
        // Milliseconds divided by 1000 give whole seconds, truncated, and the result is then cast
        // to int.
        ticketMsgBuilder.timestamp((int) (System.currentTimeMillis() / 1000));
        ExchangeTicketMsg ticketMsg = ticketMsgBuilder.build();

        ExchangeTicketReq.Builder reqBuilder = new ExchangeTicketReq.Builder();
        byte[] encryptedAesKey = Crypto.RSAEncrypt(aesKey, rsaPublicKey);
        ByteString secretKey = ByteString.of(encryptedAesKey);
        reqBuilder.secret_key(secretKey);
        byte[] msgBytes = ticketMsg.toByteArray();
        // Both length arguments are taken from the arrays themselves, so the whole serialized
        // message is encrypted with the whole key.
        byte[] encryptedMsg = Native.aesEncrypt(msgBytes, msgBytes.length, aesKey, aesKey.length);
        reqBuilder.login_msg(ByteString.of(encryptedMsg));
        req = reqBuilder.build();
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
