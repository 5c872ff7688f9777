package com.zennoren.apollo.modules.chat;

import com.zennoren.apollo.business.event.ChatDBModifyEvent;
import com.zennoren.apollo.business.event.LoadMessageFinishEvent;
import com.zennoren.apollo.business.friend.friendgift.FriendGiftRecordManager;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.business.match.InviteFriendManager;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.arena.ArenaLotteryMessageManager;
import com.zennoren.apollo.modules.arena.ArenaPKGameRecordManager;
import com.zennoren.apollo.modules.battlereport.BlackJackReportManager;
import com.zennoren.apollo.modules.battlereport.GameWeekReportManager;
import com.zennoren.apollo.modules.bigwin.BigWinResultMessageManager;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.modules.chat.database.UnreadMessageDB;
import com.zennoren.apollo.modules.craft.CraftResultMessageManager;
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;
import com.zennoren.apollo.modules.shop.GiftReportManager;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;
import com.zennoren.apollo.protocol.request.chat.ReceiveMessageRequestInfo;
import com.zennoren.apollo.protocol.request.chat.ReceiveMessageResponseInfo;
import com.zennoren.apollo.reactnative.message.ReactMessageManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 拉取新消息：战绩、战报等各类记录交给对应的管理类，剩下的聊天消息存入ChatDB并计入未读
 */
public class MessageReceiver {

    public interface ReceiveMessageListener {
        void onSuccess(ArrayList<ChatModel> chatModels, ArrayList<UnreadMessageNumModel> unreadMessageNumModels);

        void onError(int code, String msg);
    }

    /**
     * 已收到的最大消息id，下次从它之后拉取
     */
    private static final String MESSAGE_MAX_ID = "message_max_id";

    /**
     * 服务器还有更多消息时接着拉取，拉完才回调；listener可为空
     */
    public static void receiveMessage(final ReceiveMessageListener listener) {
        ReceiveMessageRequestInfo requestInfo = new ReceiveMessageRequestInfo(
                SharedPreferenceManager.getInstance().getLong(MESSAGE_MAX_ID));
        RequestTask<ReceiveMessageRequestInfo, ReceiveMessageResponseInfo> requestTask = new RequestTask<>(
                ReceiveMessageResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<ReceiveMessageResponseInfo>() {
            @Override
            public void onSuccess(final ReceiveMessageResponseInfo response) {
                HandlerFactory.getHandler("thread_db").post(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<ChatModel> chatModels = new ArrayList<>();
                        final ArrayList<UnreadMessageNumModel> unreads = new ArrayList<>();
                        final boolean hasMore = saveNewMessages(response, chatModels, unreads);
                        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                            @Override
                            public void run() {
                                if (hasMore) {
                                    receiveMessage(listener);
                                    return;
                                }
                                EventBus.getDefault().post(new LoadMessageFinishEvent());
                                if (listener != null) {
                                    listener.onSuccess(chatModels, unreads);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                EventBus.getDefault().post(new LoadMessageFinishEvent());
                if (listener != null) {
                    listener.onError(code, msg);
                }
            }
        });
        SocketRequest.getInstance().send(requestTask);
    }

    /**
     * 存下一批新消息，chatModels和unreads带回新的聊天消息和它们会话的未读数
     *
     * @return 服务器是否还有更多消息
     */
    static boolean saveNewMessages(ReceiveMessageResponseInfo response, ArrayList<ChatModel> chatModels,
                                   ArrayList<UnreadMessageNumModel> unreads) {
        long lastMaxId = SharedPreferenceManager.getInstance().getLong(MESSAGE_MAX_ID);
        long maxId = lastMaxId;
        if (response.messageRecords == null || response.messageRecords.isEmpty()) {
            return false;
        }
        for (MessageRecord record : response.messageRecords) {
            maxId = Math.max(maxId, record.message_id);
            chatModels.add(new ChatModel(record));
        }

        // 各类记录从列表中取出
        PKGameRecordManager.getInstance().filterPKRecordMessage(chatModels);
        ArenaPKGameRecordManager.getInstance().filterArenaPKGameMessage(chatModels);
        LimitedArenaPKGameRecordManager.getInstance().filterArenaPKGameMessage(chatModels);
        ArenaLotteryMessageManager.getInstance().filterArenaLotteryMessage(chatModels);
        BigWinResultMessageManager.getInstance().filterBigWinResultMessage(chatModels);
        CraftResultMessageManager.getInstance().filterCraftResultMessage(chatModels);
        ReactMessageManager.getInstance().filterReactMessage(chatModels);
        BlackJackReportManager.getInstance().filterBlackJackReportMessage(chatModels);
        GameWeekReportManager.getInstance().filterGameWeekReportMessage(chatModels);
        GiftReportManager.getInstance().filterGiftReportMessage(chatModels);
        FriendGiftRecordManager.getInstance().filterFriendGiftRecordMessage(chatModels);
        InviteFriendManager.convertInvitePlayerMessage(chatModels);

        // 正在聊天的会话和自己发出的消息不计未读
        LinkedHashMap<Long, UnreadMessageNumModel> unreadMap = new LinkedHashMap<>();
        for (ChatModel chatModel : chatModels) {
            ChatDB.getInstance().insertOrUpdate(chatModel);
            if (!chatModel.isHostSend && !ChatActivity.getIdInHand().containsKey(chatModel.friendInnerId)) {
                unreadMap.put(chatModel.friendInnerId, UnreadMessageDB.getInstance().addUnread(chatModel));
            }
        }
        unreads.addAll(unreadMap.values());
        SharedPreferenceManager.getInstance().setLong(MESSAGE_MAX_ID, maxId);

        if (chatModels.size() > 0) {
            EventBus.getDefault().post(new ChatDBModifyEvent(chatModels));
        }
        // 这一批没有新消息时不再接着拉，免得反复拉到同一批
        return maxId > lastMaxId && maxId < response.serverMaxId;
    }
}
