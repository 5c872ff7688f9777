/*
 * Holds one immutable Wire protobuf global message entry: its sequence number, kind, raw payload
 * bytes and creation timestamp. Both reply messages carry lists of these. A Builder collects the
 * four fields, and build() forwards them to the public constructor before calling setBuilder.
 * equals compares all four fields.
 */
package com.zennoren.apollo.protocol.protobuf.globalmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GlobalMessageInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Defaults per field, not applied by the constructors, so an unset message payload stays null.
     */
    public static final long DEFAULT_SEQ_ID = 0L;
    public static final int DEFAULT_TYPE = 0;
    public static final ByteString DEFAULT_MESSAGE = ByteString.EMPTY;
    public static final long DEFAULT_TIMESTAMP = 0L;

    /**
     * 消息序号
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long seq_id;

    /**
     * 消息类型，参照GlobalMessageType定义
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int type;

    /**
     * 具体消息内容
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString message;

    /**
     * 消息生成的时间戳
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final long timestamp;

    /**
     * seq_id is UINT64 and timestamp is signed INT64, both held in long. Only seq_id can arrive
     * negative because of the unsigned to signed mapping, for example 2^63 becoming
     * Long.MIN_VALUE.
     */
    public GlobalMessageInfo(long seq_id, int type, ByteString message, long timestamp) {
        this.seq_id = seq_id;
        this.type = type;
        this.message = message;
        this.timestamp = timestamp;
    }

    /**
     * Reached only from build(), after which setBuilder receives the builder.
     */
    private GlobalMessageInfo(Builder builder) {
        this(builder.seq_id, builder.type, builder.message, builder.timestamp);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // instanceof also rejects null.
        if (!(other instanceof GlobalMessageInfo)) return false;
        GlobalMessageInfo o = (GlobalMessageInfo) other;
        return equals(seq_id, o.seq_id)
                && equals(type, o.type)
                && equals(message, o.message)
                && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder with fields starting at zero and null.
     */
    public static final class Builder extends Message.Builder<GlobalMessageInfo> {

        public long seq_id;
        public int type;
        public ByteString message;
        public long timestamp;

        public Builder() {
        }

        /**
         * The parameter named message shadows the field of the same name: message.message reads
         * the source's payload. Renaming either one needs care.
         */
        public Builder(GlobalMessageInfo message) {
            super(message);
            if (message == null) return;
            this.seq_id = message.seq_id;
            this.type = message.type;
            this.message = message.message;
            this.timestamp = message.timestamp;
        }

        public Builder seq_id(long seq_id) {
            this.seq_id = seq_id;
            return this;
        }

        /**
         * Takes any int. Numbers such as 0 or 3 from GlobalMessageType must be passed through
         * getValue(), because the field is a plain int rather than the enum.
         */
        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder message(ByteString message) {
            this.message = message;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public GlobalMessageInfo build() {
            // Each call creates a new entry from the current builder values.
            return new GlobalMessageInfo(this);
        }
    }
}
