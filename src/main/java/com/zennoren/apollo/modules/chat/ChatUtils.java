package com.zennoren.apollo.modules.chat;

import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.match.InviteFriendManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.GameResultMessage;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.match.InviteMsg;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ChatUtils {
	
	/** 消息未读数量描述 */
	public static String getUnreadDesc(long unreadNum) {
		return unreadNum > ChatConstants.maxDisplayedUnreadNum ? "···" : ("" + unreadNum);
	}

    public static ArrayList<ChatModel> parseFrom(Collection<MessageRecord> records) {
        ArrayList<ChatModel> chatModels = new ArrayList<ChatModel>();
        MessageRecord record;

        if (records != null) {
            Iterator<MessageRecord> iterator = records.iterator();
            while (iterator.hasNext()) {
                record = iterator.next();
                ChatModel chatModel = new ChatModel(record);
                chatModels.add(chatModel);
            }
        }

        return chatModels;
    }

	/** 是否是喵玩官方 */
	public static boolean isMiaowanOfficial(long innerId) {
		return innerId <= 10000L;
	}

    /*
    * 解析content缓存字段
    * */
    public static String parseContent(ChatModel chatModel) {
        String content = ChatConstants.UNKNOWN_MESSAGE_DESC;
        if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_TEXT) {
            content = chatModel.content;
        } else if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_SYSTEM) {
            content = chatModel.content;
        } else if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_IMAGE) {
            content = ChatConstants.IMAGE_MESSAGE_DESC;
        } else if (chatModel.messageType == ChatConstants.MESSAGE_TYPE_GAME_PVP_REPORT) {
            GameResultMessage gameResultMsg = InviteFriendManager.convertJsonToWireGameResultMsg(chatModel.content) ;
            int result = 0; //平局
                if (gameResultMsg != null) {
                    GameResult gameResult = gameResultMsg.game_result;
                    if (gameResult != null && gameResult.player_result != null) {
                        List<PlayerResult> players = gameResult.player_result;
                        for (PlayerResult player : players) {
                            if (player.inner_id == UserManager.getInstance().getInnerId()) {
                                result = player.result;
                                break;
                            }
                        }
                    }

                    if(gameResultMsg.host_inner_id == UserManager.getInstance().getInnerId()) { //我是挑战方
                        if (result == 1) {  //我赢了
                            content = chatModel.friendNickName + "在" + gameResultMsg.game_name + "挑战中输给了你";
                        } else if (result == -1) {
                            content = chatModel.friendNickName + "在" + gameResultMsg.game_name + "挑战中赢了你";
                        } else {
                            content = chatModel.friendNickName + "在" + gameResultMsg.game_name + "挑战中与你战成平局";
                        }
                    } else {
                        if (result == 1) {  //我赢了
                            content = "你在" + gameResultMsg.game_name + "挑战中赢了" + chatModel.friendNickName;
                        } else if (result == -1) {
                            content = "你在" + gameResultMsg.game_name + "挑战中输给了" + chatModel.friendNickName;
                        } else {
                            content = "你在" + gameResultMsg.game_name + "挑战中与" + chatModel.friendNickName + "战成平局";
                        }
                    }
                } else {
                    content = ChatConstants.UNKNOWN_MESSAGE_DESC;
                }
        } else if(chatModel.messageType == ChatConstants.MESSAGE_TYPE_INVITE_PLAYER){
            InviteMsg inviteMsg = InviteFriendManager.convertJsonToWire(chatModel.content);
            if (inviteMsg != null) {
                boolean isMeInvite = false;
                if(inviteMsg.from_inner_id == UserManager.getInstance().getInnerId()){
                    isMeInvite = true;
                }
                GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(inviteMsg.game_id);
                if (isMeInvite) {
                    content = "你向" + chatModel.friendNickName + "发起了" + (gameInfo != null ? gameInfo.game_name.utf8() : "") + "挑战";
                } else {
                    content = chatModel.friendNickName + "向你发起了" + (gameInfo != null ? gameInfo.game_name.utf8() : "") + "挑战";
                }
            }
        }

        return content;
    }
	
}
