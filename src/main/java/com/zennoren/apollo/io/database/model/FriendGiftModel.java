/*
 * Turns a friend's coin gift that arrived as a chat message into a stored row: the JSON content is
 * parsed into DonateGameCoinInfo, given the friend's avatar and nick, and saved as a serialized
 * blob keyed by the chat message id, with its timestamp and sender id also copied into plain
 * columns.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.protocol.protobuf.friend.DonateGameCoinInfo;

import java.io.Serializable;

import org.json.JSONObject;

@DatabaseTable(tableName = "friendgift")
public class FriendGiftModel implements Serializable {

    @DatabaseField(id = true, columnName = "id")
    public String id;


    @DatabaseField(columnName = "timestamp")
    public long timeStamp;

    /**
     * Holds the whole enriched gift, head_url and nick included, as bytes produced by
     * SerializableUtil.
     */
    @DatabaseField(columnName = "data", dataType = DataType.SERIALIZABLE)
    public byte[] data;

    @DatabaseField(columnName = "sender_innerid")
    public long senderInnerId;


    /**
     * ORMLite creates rows through this no-argument constructor and then fills the fields from the
     * columns.
     */
    public FriendGiftModel() {
    }

    /**
     * Adds the sender's avatar and nick from the chat message before storing the gift as a
     * serialized blob. A parse failure leaves everything but id at its default.
     */
    public FriendGiftModel(ChatModel chatModel) {
        try {
            this.id = chatModel.messageId;
            DonateGameCoinInfo donateGameCoinInfo = Json2Wire.json2wire(DonateGameCoinInfo.class, new JSONObject(chatModel.content));
            // The builder starts from every parsed field, so only head_url and nick are replaced
            // by the friend's values from the chat model.
            DonateGameCoinInfo.Builder builder = new DonateGameCoinInfo.Builder(donateGameCoinInfo);
            builder.head_url(chatModel.friendAvatarUrl);
            builder.nick(chatModel.friendNickName);
            DonateGameCoinInfo finalDotateInfo = builder.build();
            // In seconds, as the gift info gives it.
            this.timeStamp = finalDotateInfo.timestamp;
            this.senderInnerId = finalDotateInfo.send_inner_id;
            this.data = SerializableUtil.toByteArray(finalDotateInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("FriendGiftModel", "parse FriendGiftModel fail,message is " + e.getMessage());
        }
    }
}
