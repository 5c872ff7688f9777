/*
 * Rewrites the isHostSend flag of chat messages that carry an invite or a PvP game report. It
 * parses each message's JSON content into a wire message and compares an inner id in it with the
 * current user's inner id. When content fails to parse, the converters return null and the message
 * keeps its stored flag.
 */
package com.zennoren.apollo.business.match;

import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.protocol.protobuf.game.GameResultMessage;
import com.zennoren.apollo.protocol.protobuf.match.InviteMsg;

import java.util.ArrayList;

import org.json.JSONObject;

public class InviteFriendManager {

    /**
     * Returns null when the text is not valid JSON or the conversion throws; the stack trace is
     * printed and the exception swallowed.
     */
    public static InviteMsg convertJsonToWire(String contentString) {
        InviteMsg inviteMsg = null;
        try {
            inviteMsg = Json2Wire.json2wire(InviteMsg.class, new JSONObject(contentString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inviteMsg;
    }

    public static GameResultMessage convertJsonToWireGameResultMsg(String contentString) {
        GameResultMessage gameResultMsg = null;
        try {
            gameResultMsg = Json2Wire.json2wire(GameResultMessage.class, new JSONObject(
                    contentString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gameResultMsg;
    }

    public static void convertInvitePlayerMessage(ArrayList<ChatModel> newMessages) {
        int size = newMessages.size();

        for (int i = size - 1; i >= 0; i--) {
            ChatModel chatModelItem = newMessages.get(i);

            // Starts from the stored value so that other message types, and content that fails to
            // parse, keep their flag.
            boolean temp = chatModelItem.isHostSend;

            if (chatModelItem.messageType == ChatConstants.MESSAGE_TYPE_INVITE_PLAYER) {
                InviteMsg inviteMsg = convertJsonToWire(chatModelItem.content);
                if (inviteMsg != null) {
                    // For invites, the current user being the sender (from_inner_id) gives true.
                    if (inviteMsg.from_inner_id == UserManager.getInstance().getInnerId()) {
                        temp = true;
                    } else {
                        temp = false;
                    }
                }
            } else if (chatModelItem.messageType == ChatConstants.MESSAGE_TYPE_GAME_PVP_REPORT) {
                GameResultMessage gameResultMessage = convertJsonToWireGameResultMsg(
                        chatModelItem.content);
                if (gameResultMessage != null) {
                    // For reports the mapping is reversed: a host_inner_id equal to the current
                    // user's id gives false, and any other id gives true.
                    if (gameResultMessage.host_inner_id == UserManager.getInstance().getInnerId()) {
                        temp = false;
                    } else {
                        temp = true;
                    }
                }
            }
            chatModelItem.isHostSend = temp;
        }
    }

}
