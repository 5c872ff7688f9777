/*
 * Immutable response carrying a current sequence id, an opaque byte field and a repeated list of
 * GlobalPrizeMessageInfo entries under Wire protobuf tags. Both creation paths end in the public
 * constructor: a direct call, or a Builder whose build call routes through the private
 * constructor. The public constructor stores the result of immutableCopyOf for the list rather
 * than assigning the caller's argument. The Builder's copy constructor takes the source list
 * through copyOf, and its list setter runs checkForNulls before storing.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.shop.GlobalPrizeMessageInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGameGlobalMessageRsp extends Message {
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_CUR_SEQ_ID = 0;
    public static final List<GlobalPrizeMessageInfo> DEFAULT_GLOBAL_PRIZE_MESSAGE_LISTS = Collections.emptyList();
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * UINT64 on the wire but a signed long here, so values above Long.MAX_VALUE appear negative.
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final long cur_seq_id;
    /**
     * Repeated field under tag 3; each element is encoded as a nested GlobalPrizeMessageInfo
     * message.
     */
    @ProtoField(label = Label.REPEATED, messageType = GlobalPrizeMessageInfo.class, tag = 3)
    public final List<GlobalPrizeMessageInfo> global_prize_message_lists;

    public static final class Builder extends com.squareup.wire.Message.Builder<GetGameGlobalMessageRsp> {
        public long cur_seq_id;
        /**
         * Left null until set or copied from an existing response.
         */
        public List<GlobalPrizeMessageInfo> global_prize_message_lists;
        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(GetGameGlobalMessageRsp message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.cur_seq_id = message.cur_seq_id;
                this.global_prize_message_lists = copyOf(message.global_prize_message_lists);
            }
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
         * checkForNulls rejects a list that contains a null element, so a bad entry fails at this
         * setter rather than later.
         */
        public Builder global_prize_message_lists(List<GlobalPrizeMessageInfo> global_prize_message_lists) {
            this.global_prize_message_lists = checkForNulls(global_prize_message_lists);
            return this;
        }

        public GetGameGlobalMessageRsp build() {
            return new GetGameGlobalMessageRsp(this);
        }
    }

    public GetGameGlobalMessageRsp(ByteString reserved_buf, long cur_seq_id, List<GlobalPrizeMessageInfo> global_prize_message_lists) {
        this.reserved_buf = reserved_buf;
        this.cur_seq_id = cur_seq_id;
        // Stores whatever immutableCopyOf returns for the given list instead of assigning the
        // argument directly.
        this.global_prize_message_lists = immutableCopyOf(global_prize_message_lists);
    }

    private GetGameGlobalMessageRsp(Builder builder) {
        this(builder.reserved_buf, builder.cur_seq_id, builder.global_prize_message_lists);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetGameGlobalMessageRsp)) {
            return false;
        }
        GetGameGlobalMessageRsp o = (GetGameGlobalMessageRsp) other;
        // The lists compare through their own equals, so both order and every element matter;
        // entries [a, b] and [b, a] make two responses unequal.
        if (equals(this.reserved_buf, o.reserved_buf) && equals(Long.valueOf(this.cur_seq_id), Long.valueOf(o.cur_seq_id)) && equals(this.global_prize_message_lists, o.global_prize_message_lists)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            this.hashCode = result;
        }
        return result;
    }
}
