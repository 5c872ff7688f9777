/*
 * Builds the send-message request for command 0x1f5 from a ChatModel. It sets the content as UTF-8
 * bytes, the receiver's inner id and a message type, and for image messages a description holding
 * the original dimensions.
 */
package com.zennoren.apollo.protocol.request.chat;

import android.util.Log;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.protocol.protobuf.message.SendMessageReq;

import okio.ByteString;

public class SendMessageRequestInfo extends BaseRequestInfo {

    public static final int CMD = 0x1f5;
    SendMessageReq req;


    public SendMessageRequestInfo(ChatModel chat) {
        SendMessageReq.Builder builder = new SendMessageReq.Builder();
        builder.content(ByteString.encodeUtf8(chat.content));
        builder.recv_inner_id(chat.friendInnerId);
        Log.e("SendMessageRequestInfo", "setRecvInnerId:" + chat.friendInnerId);
        // messageType is treated as 1-based against MessageType.values(): type 1 maps to
        // values()[0] and type n to values()[n-1]. Zero, negatives and numbers above the enum
        // count fall back to the first constant.
        if (chat.messageType > 0 && chat.messageType <= MessageType.values().length) {
            builder.message_type(MessageType.values()[chat.messageType - 1]);
        } else {
            builder.message_type(MessageType.values()[0]);
        }
        if (chat.messageType == ChatConstants.MESSAGE_TYPE_IMAGE) {
            // The description joins width and height with an underscore; for example, 640 and 480
            // give "640_480".
            String strDesc = chat.imageOriginalWidth + "_" + chat.imageOriginalHeight;
            builder.desc(strDesc);
        }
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
