/*
 * ORMLite row for a single chat message, built in one of two ways. A locally composed message gets
 * a freshly generated local id that is unique in ChatDB, state 10 and the current time. A server
 * MessageRecord yields a server-prefixed id, state 40 and the sender's nick and avatar copied into
 * both the own and friend fields. It also gets a millisecond timestamp, decoded content and desc,
 * and for image messages a width and height parsed from desc.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.io.serialization.Serializable;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.chat.database.ChatDB;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

@DatabaseTable(tableName = "chat")
public class ChatModel extends Serializable implements java.io.Serializable {

    // 主键
    @DatabaseField(columnName = "message_id", id = true)
    public String messageId;

    // 消息状态
    @DatabaseField(columnName = "state")
    public int state;

    // 消息类型
    @DatabaseField(columnName = "message_type")
    public int messageType;

    // 消息内容
    @DatabaseField(columnName = "content")
    public String content;

    // 是否是我发给对方的消息
    @DatabaseField(columnName = "is_host_send")
    public boolean isHostSend = true;

    // 头像地址
    @DatabaseField(columnName = "avatar_url")
    public String avatarUrl = "";

    @DatabaseField(columnName = "friend_avatar_url")
    public String friendAvatarUrl = "";

    @DatabaseField(columnName = "desc")
    public String desc = "";

    @DatabaseField(columnName = "server_message_id")
    public long serverMessageId;

    @DatabaseField(columnName = "time_stamp")
    public long timeStamp;

    @DatabaseField(columnName = "friend_inner_id")
    public long friendInnerId;

    @DatabaseField(columnName = "nick_name")
    public String nickName;

    @DatabaseField(columnName = "friend_nick_name")
    public String friendNickName;

    @DatabaseField(columnName = "local_image_path")
    public String localImagePath;

    @DatabaseField(columnName = "imaage_width")
    public int imageOriginalWidth;

    @DatabaseField(columnName = "image_height")
    public int imageOriginalHeight;

    /**
     * Not a column. It is set only by the MessageRecord constructor and is null for rows read from
     * the database.
     */
    public MessageRecord originalMessageRecord;

    private ChatModel() {

    }

    /**
     * Builds the id from the current value before the post-increment, so the stored timeStamp ends
     * one past the value in the id. For example, with a time of 1000 and friend 7, if local_7_1000
     * is free the id is that and timeStamp becomes 1001. If it is taken, local_7_1001 is tried
     * next. Each attempt checks the database.
     */
    public ChatModel(long friendInnerId) {
        this.timeStamp = System.currentTimeMillis();
        this.friendInnerId = friendInnerId;
        this.state = 10;
        do {
            this.messageId = "local_" + friendInnerId + "_" + timeStamp++;
        } while (ChatDB.getInstance().exists(messageId));
    }

    public ChatModel(MessageRecord messageRecord) {
        originalMessageRecord = messageRecord;
        this.messageType = messageRecord.message_type;
        this.friendInnerId = messageRecord.send_inner_id;
        // The prefix keeps server ids apart from local ones. For example, sender 7 with message 55
        // gives server_7_55.
        this.messageId = "server_" + friendInnerId + "_" + messageRecord.message_id;
        this.serverMessageId = messageRecord.message_id;
        this.isHostSend = false;
        this.state = 40;
        this.nickName = messageRecord.nick;
        this.avatarUrl = messageRecord.head_url;
        this.friendAvatarUrl = messageRecord.head_url;
        this.friendNickName = messageRecord.nick;
        // Scaled by 1000 so it matches the millisecond timestamps the local constructor takes from
        // currentTimeMillis.
        this.timeStamp = messageRecord.timestamp * 1000L;
        // A null content or desc becomes an empty string, so later splits and JSON parsing never
        // see null.
        this.content = messageRecord.content == null ? "" : messageRecord.content.utf8();
        this.desc = messageRecord.desc == null ? "" : messageRecord.desc;
        // desc is read as width_height, for example 640_480 gives 640 and 480. A malformed desc
        // prints a stack trace and leaves the values at 0. If only the first part parses, the
        // width is kept and the height stays 0.
        if (messageType == ChatConstants.MESSAGE_TYPE_IMAGE) {
            String[] result = desc.split("_");
            try {
                imageOriginalWidth = Integer.parseInt(result[0]);
                imageOriginalHeight = Integer.parseInt(result[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
