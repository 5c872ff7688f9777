/*
 * Holds one immutable Wire protobuf record of nine fields: signed and unsigned integers, a raw
 * byte payload as an okio ByteString, and three strings. Values are staged on the nested Builder
 * and frozen by build() through the private constructor, or passed directly to the public
 * constructor. A Builder seeded from an existing message copies all nine fields, so one or two can
 * be changed before building again.
 */
package com.zennoren.apollo.protocol.protobuf.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MessageRecord extends Message {

    public static final int DEFAULT_MESSAGE_TYPE = 0;
    public static final long DEFAULT_MESSAGE_ID = 0L;
    public static final long DEFAULT_SEND_INNER_ID = 0L;
    public static final int DEFAULT_TIMESTAMP = 0;
    /**
     * The reference DEFAULT_ constants are never applied by the Builder or the constructors: a
     * reference field left unset on a Builder stays null in the built message.
     */
    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
    public static final String DEFAULT_DESC = "";
    public static final String DEFAULT_NICK = "";
    public static final String DEFAULT_HEAD_URL = "";
    public static final int DEFAULT_STATE = 0;
    private static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int message_type;
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long message_id;
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long send_inner_id;
    /**
     * Tag 4 is UINT32 but is held in a signed int, so wire values above 2147483647 read back
     * negative; for example 4294967295 arrives as -1, and Integer.toUnsignedLong(timestamp) gives
     * the unsigned value.
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int timestamp;
    /**
     * Raw bytes carried without interpretation; ByteString is an immutable byte sequence.
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString content;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String desc;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String nick;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String head_url;
    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final int state;

    public MessageRecord(int message_type, long message_id, long send_inner_id, int timestamp, ByteString content, String desc, String nick, String head_url, int state) {
        this.message_type = message_type;
        this.message_id = message_id;
        this.send_inner_id = send_inner_id;
        this.timestamp = timestamp;
        // References are stored as given, with no null check, so a null passed here stays null in
        // the field.
        this.content = content;
        this.desc = desc;
        this.nick = nick;
        this.head_url = head_url;
        this.state = state;
    }

    private MessageRecord(Builder builder) {
        this(builder.message_type, builder.message_id, builder.send_inner_id, builder.timestamp, builder.content, builder.desc, builder.nick, builder.head_url, builder.state);
        setBuilder(builder);
    }

    /**
     * Identity short-circuits first, and instanceof rejects null and other types. The nine fields
     * are then compared in tag order; content and the strings go through the inherited equals
     * helper rather than ==.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MessageRecord)) return false;
        MessageRecord other = (MessageRecord) o;
        return equals(message_type, other.message_type)
                && equals(message_id, other.message_id)
                && equals(send_inner_id, other.send_inner_id)
                && equals(timestamp, other.timestamp)
                && equals(content, other.content)
                && equals(desc, other.desc)
                && equals(nick, other.nick)
                && equals(head_url, other.head_url)
                && equals(state, other.state);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MessageRecord> {

        public int message_type;
        public long message_id;
        public long send_inner_id;
        public int timestamp;
        /**
         * Reference fields start null and numeric fields start at 0 until they are set.
         */
        public ByteString content;
        public String desc;
        public String nick;
        public String head_url;
        public int state;

        public Builder() {
        }

        public Builder(MessageRecord message) {
            super(message);
            if (message == null) return;
            this.message_type = message.message_type;
            this.message_id = message.message_id;
            this.send_inner_id = message.send_inner_id;
            this.timestamp = message.timestamp;
            // content and the strings are shared by reference with the source message; ByteString
            // and String are both immutable, so neither side can change the other's values.
            this.content = message.content;
            this.desc = message.desc;
            this.nick = message.nick;
            this.head_url = message.head_url;
            this.state = message.state;
        }

        public Builder message_type(int message_type) {
            this.message_type = message_type;
            return this;
        }

        public Builder message_id(long message_id) {
            this.message_id = message_id;
            return this;
        }

        public Builder send_inner_id(long send_inner_id) {
            this.send_inner_id = send_inner_id;
            return this;
        }

        public Builder timestamp(int timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Stores the payload reference and returns this builder so calls chain; passing null is
         * accepted and gives a null content field.
         */
        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        public Builder head_url(String head_url) {
            this.head_url = head_url;
            return this;
        }

        public Builder state(int state) {
            this.state = state;
            return this;
        }

        /**
         * Builds a new message from the builder's current nine fields; later builder changes do
         * not reach messages already built.
         */
        @Override
        public MessageRecord build() {
            return new MessageRecord(this);
        }
    }

}
