package com.zennoren.apollo.modules.chat;

import com.zennoren.apollo.protocol.protobuf.message.MessageType;

public class ChatConstants {

    public static final int MESSAGE_TYPE_TEXT = MessageType.kMessageUser.getValue();
    public static final int MESSAGE_TYPE_SYSTEM = MessageType.kMessageSystem.getValue();
    public static final int MESSAGE_TYPE_IMAGE = MessageType.kMessageImage.getValue();
    public static final int MESSAGE_TYPE_GAME_REPORT = MessageType.kMessageGameReport.getValue();
    public static final int MESSAGE_TYPE_ARENA_REPORT = MessageType.kMessageHitReport.getValue();
    public static final int MESSAGE_TYPE_ARENA_LOTTERY = MessageType.kMessageHitLottery.getValue();
    public static final int MESSAGE_TYPE_BIGWIN_RESULT = MessageType.kMessageBigWinResult.getValue();
    public static final int MESSAGE_TYPE_LIMITED_ARENA_REPORT = MessageType.kMessageArenaResult.getValue();
    public static final int MESSAGE_TYPE_BLACKJACK_REPORT = MessageType.kMessageUserGame21.getValue();
    public static final int MESSAGE_TYPE_GAME_WEEK_REPORT = MessageType.kMessageGameWeekStat.getValue();
    public static final int MESSAGE_TYPE_GIFT_REPORT = MessageType.kMessageGiftExchange.getValue();

    public static final int MESSAGE_TYPE_GAME_PVP_REPORT = MessageType.kMessageGamePvPReport.getValue();
    public static final int MESSAGE_TYPE_INVITE_PLAYER = MessageType.kMessageInvitePlayer.getValue();
    public static final int MESSAGE_TYPE_FRIENDGIFT = MessageType.kMessageFriendDonate.getValue();

    public static final int maxDisplayedUnreadNum = 99;

    public static final String UNKNOWN_MESSAGE_DESC = "[未知消息]";
    public static final String IMAGE_MESSAGE_DESC = "[图片]";

    // Status
    public static final int STATE_REQUESTING = 10;          // 文本消息(含喵喵公告)，请求中
    public static final int STATE_UPLOADING_IMAGE = 11;     // 图片消息，上传图片中
    public static final int STATE_FAILED = 20;              // 文本消息(含喵喵公告)，失败
    public static final int STATE_UPLOAD_FAILED = 21;       // 图片消息，图片上传失败，文本消息已经发送收成功
    public static final int STATE_SUCCESS = 30;             // 消息成功
    public static final int STATE_RECEIVED = 40;            // 指已经收到
    public static final int STATE_RECEIVED_DOWNLOADING = 41;// 指已经收到，下载缩略图中

    // 发送了多次，都没有收到服务器返回结果，则需要态度用户，让用户手动点击重试，重试后变为STATE_REQUESTING状态，再次等待请求返回
    public static final int STATE_RETRYING = 50;

}
