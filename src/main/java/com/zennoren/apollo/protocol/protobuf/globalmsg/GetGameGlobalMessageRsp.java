/*
 * Carries the immutable Wire protobuf reply to a game global message request. It pairs the newest
 * seq_id for the game with a repeated list of GlobalMessageInfo entries. A Builder gathers the
 * three fields, and build() hands them to the public constructor, which stores the list through
 * immutableCopyOf. equals compares all three fields, including the list.
 */
package com.zennoren.apollo.protocol.protobuf.globalmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGameGlobalMessageRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * DEFAULT_GLOBAL_MESSAGE_LISTS is an empty list. None of these defaults is applied by the
     * constructors below.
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
     * REPEATED with a messageType means each list element goes on the wire as its own tag-3 entry
     * holding a nested GlobalMessageInfo.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = GlobalMessageInfo.class)
    public final List<GlobalMessageInfo> global_message_lists;

    /**
     * cur_seq_id is UINT64 held in a signed long. Values past Long.MAX_VALUE arrive negative, for
     * example 2^63 as Long.MIN_VALUE, so plain signed comparisons with a request's last_seq_id
     * flip at that point.
     */
    public GetGameGlobalMessageRsp(ByteString reserved_buf, long cur_seq_id, List<GlobalMessageInfo> global_message_lists) {
        this.reserved_buf = reserved_buf;
        this.cur_seq_id = cur_seq_id;
        this.global_message_lists = immutableCopyOf(global_message_lists);
    }

    /**
     * Reached only from build(), so the builder's list also goes through immutableCopyOf before
     * setBuilder is called.
     */
    private GetGameGlobalMessageRsp(Builder builder) {
        this(builder.reserved_buf, builder.cur_seq_id, builder.global_message_lists);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof test also rejects null and any other message class, even one with the
        // same field values.
        if (!(other instanceof GetGameGlobalMessageRsp)) return false;
        GetGameGlobalMessageRsp o = (GetGameGlobalMessageRsp) other;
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
     * Mutable builder whose global_message_lists starts as null until a list is set or copied from
     * a source message.
     */
    public static final class Builder extends Message.Builder<GetGameGlobalMessageRsp> {

        public ByteString reserved_buf;
        public long cur_seq_id;
        public List<GlobalMessageInfo> global_message_lists;

        public Builder() {
        }

        public Builder(GetGameGlobalMessageRsp message) {
            super(message);
            // A null source keeps every field at its Java default: null buffer, zero seq_id and
            // null list.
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
         * Replaces the whole list rather than appending to it. To add one entry, pass a list that
         * already holds the earlier ones; checkForNulls is applied first.
         */
        public Builder global_message_lists(List<GlobalMessageInfo> global_message_lists) {
            this.global_message_lists = checkForNulls(global_message_lists);
            return this;
        }

        @Override
        public GetGameGlobalMessageRsp build() {
            // Each call builds a separate message from the current builder state.
            return new GetGameGlobalMessageRsp(this);
        }
    }
}
