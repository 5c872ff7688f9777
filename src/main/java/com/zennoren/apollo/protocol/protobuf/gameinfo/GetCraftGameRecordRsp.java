/*
 * Immutable Wire protobuf message with a byte buffer, a repeated list of CraftItem messages at tag
 * 2 and four signed 32-bit integers at tags 3 to 6. The public constructor routes the list through
 * immutableCopyOf while storing the other values as given. The Builder's list setter routes its
 * input through checkForNulls, so the list is the one field handled differently from the rest.
 * build() passes the Builder to a private constructor that forwards to the public one and then
 * calls setBuilder; equals compares all six fields in order.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetCraftGameRecordRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * This is the empty-list default for the repeated field. A fresh Builder's craft_items starts
     * as null rather than this empty list and reaches the message only through the immutableCopyOf
     * call in the constructor.
     */
    public static final List<CraftItem> DEFAULT_CRAFT_ITEMS = Collections.emptyList();
    public static final int DEFAULT_TOTAL_SCORE = 0;
    public static final int DEFAULT_USER_RANK = 0;
    public static final int DEFAULT_WEEK_TIMES = 0;
    public static final int DEFAULT_MAX_TIMES = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * REPEATED makes each list element a separate tag-2 entry on the wire, and messageType names
     * the element class because generic type arguments are erased at runtime.
     */
    @ProtoField(tag = 2, messageType = CraftItem.class, label = Message.Label.REPEATED)
    public final List<CraftItem> craft_items;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int total_score;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int user_rank;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int week_times;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int max_times;

    public GetCraftGameRecordRsp(ByteString reserved_buf, List<CraftItem> craft_items, int total_score, int user_rank, int week_times, int max_times) {
        this.reserved_buf = reserved_buf;
        this.craft_items = immutableCopyOf(craft_items);
        this.total_score = total_score;
        this.user_rank = user_rank;
        this.week_times = week_times;
        this.max_times = max_times;
    }

    private GetCraftGameRecordRsp(Builder builder) {
        this(builder.reserved_buf, builder.craft_items, builder.total_score, builder.user_rank, builder.week_times, builder.max_times);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetCraftGameRecordRsp)) return false;
        GetCraftGameRecordRsp o = (GetCraftGameRecordRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(craft_items, o.craft_items)
                && equals(total_score, o.total_score)
                && equals(user_rank, o.user_rank)
                && equals(week_times, o.week_times)
                && equals(max_times, o.max_times);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCraftGameRecordRsp> {

        public ByteString reserved_buf;
        public List<CraftItem> craft_items;
        public int total_score;
        public int user_rank;
        public int week_times;
        public int max_times;

        public Builder() {
            super();
        }

        /**
         * Unlike the scalar fields, craft_items is passed through copyOf instead of taking the
         * message's list reference directly; a null message returns before any copy is made.
         */
        public Builder(GetCraftGameRecordRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.craft_items = copyOf(message.craft_items);
            this.total_score = message.total_score;
            this.user_rank = message.user_rank;
            this.week_times = message.week_times;
            this.max_times = message.max_times;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * checkForNulls screens the incoming list, and the result is what later flows into
         * immutableCopyOf when build() runs the constructor.
         */
        public Builder craft_items(List<CraftItem> craft_items) {
            this.craft_items = checkForNulls(craft_items);
            return this;
        }

        public Builder total_score(int total_score) {
            this.total_score = total_score;
            return this;
        }

        public Builder user_rank(int user_rank) {
            this.user_rank = user_rank;
            return this;
        }

        public Builder week_times(int week_times) {
            this.week_times = week_times;
            return this;
        }

        public Builder max_times(int max_times) {
            this.max_times = max_times;
            return this;
        }

        @Override
        public GetCraftGameRecordRsp build() {
            return new GetCraftGameRecordRsp(this);
        }
    }
}
