/*
 * Carries the immutable Wire protobuf reply to a global prize message request: the newest seq_id
 * plus a repeated list of GlobalMessageInfo entries. Its fields and tags match the game reply, but
 * it is a separate class, so equals never treats the two as equal. A Builder collects the fields
 * and build() forwards them to the public constructor, which stores the list through
 * immutableCopyOf.
 */
package com.zennoren.apollo.protocol.protobuf.globalmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGlobalPrizeMessageRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The defaults, including the empty list, are not used by the constructors here.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_CUR_SEQ_ID = 0L;
    public static final List<GlobalMessageInfo> DEFAULT_GLOBAL_MESSAGE_LISTS = Collections.emptyList();

    /**
     * 保留字段
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 当前应用号的最新seq_id
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long cur_seq_id;

    /**
     * Each list element is written as a separate tag-3 field containing one nested
     * GlobalMessageInfo.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = GlobalMessageInfo.class)
    public final List<GlobalMessageInfo> global_message_lists;

    /**
     * cur_seq_id is UINT64 in a signed long, so values above Long.MAX_VALUE read as negative, and
     * signed comparisons with last_seq_id break past that point.
     */
    public GetGlobalPrizeMessageRsp(ByteString reserved_buf, long cur_seq_id, List<GlobalMessageInfo> global_message_lists) {
        this.reserved_buf = reserved_buf;
        this.cur_seq_id = cur_seq_id;
        this.global_message_lists = immutableCopyOf(global_message_lists);
    }

    /**
     * Reached only from build(). Fields are assigned through the public constructor before
     * setBuilder runs.
     */
    private GetGlobalPrizeMessageRsp(Builder builder) {
        this(builder.reserved_buf, builder.cur_seq_id, builder.global_message_lists);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof test rejects null and GetGameGlobalMessageRsp alike.
        if (!(other instanceof GetGlobalPrizeMessageRsp)) return false;
        GetGlobalPrizeMessageRsp o = (GetGlobalPrizeMessageRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(cur_seq_id, o.cur_seq_id)
                && equals(global_message_lists, o.global_message_lists);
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
     * Mutable builder whose list stays null until set or copied.
     */
    public static final class Builder extends Message.Builder<GetGlobalPrizeMessageRsp> {

        public ByteString reserved_buf;
        public long cur_seq_id;
        public List<GlobalMessageInfo> global_message_lists;

        public Builder() {
        }

        public Builder(GetGlobalPrizeMessageRsp message) {
            super(message);
            // A null source leaves the buffer and list null and cur_seq_id 0.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.cur_seq_id = message.cur_seq_id;
            this.global_message_lists = copyOf(message.global_message_lists);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder cur_seq_id(long cur_seq_id) {
            this.cur_seq_id = cur_seq_id;
            return this;
        }

        /**
         * Replaces any earlier list instead of appending. checkForNulls is applied before the list
         * is stored.
         */
        public Builder global_message_lists(List<GlobalMessageInfo> global_message_lists) {
            this.global_message_lists = checkForNulls(global_message_lists);
            return this;
        }

        @Override
        public GetGlobalPrizeMessageRsp build() {
            // Each call yields an independent message from the current builder state.
            return new GetGlobalPrizeMessageRsp(this);
        }
    }
}
