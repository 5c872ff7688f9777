/*
 * Immutable request message holding a game id, a sequence id, a message count and an opaque byte
 * field, each bound to a protobuf tag for Wire serialization. Callers either pass all four values
 * to the public constructor or fill a Builder and call build. build goes through the private
 * constructor, which delegates to the public one and then hands the builder to the Message base
 * through setBuilder. equals compares all four fields, so two requests match only when every value
 * matches.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameGlobalMessageReq extends Message {
    public static final int DEFAULT_GAME_ID = 0;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_MESSAGE_NUM = 0;
    public static final long DEFAULT_LAST_SEQ_ID = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;
    /**
     * Encoded as UINT64 but held in a signed long, so sequence ids above Long.MAX_VALUE read back
     * as negative numbers; 2^63 shows up as -9223372036854775808.
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final long last_seq_id;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int message_num;

    /**
     * Mutable collector for the four fields. An unset int or long stays 0, which matches the
     * DEFAULT_ constants, but an unset reserved_buf stays null rather than DEFAULT_RESERVED_BUF.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GetGameGlobalMessageReq> {
        public int game_id;
        public long last_seq_id;
        public int message_num;
        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * Starts from an existing request; given null, every field keeps its Java default of 0 or
         * null.
         */
        public Builder(GetGameGlobalMessageReq message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.game_id = message.game_id;
                this.last_seq_id = message.last_seq_id;
                this.message_num = message.message_num;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder last_seq_id(long last_seq_id) {
            this.last_seq_id = last_seq_id;
            return this;
        }

        public Builder message_num(int message_num) {
            this.message_num = message_num;
            return this;
        }

        public GetGameGlobalMessageReq build() {
            return new GetGameGlobalMessageReq(this);
        }
    }

    public GetGameGlobalMessageReq(ByteString reserved_buf, int game_id, long last_seq_id, int message_num) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.last_seq_id = last_seq_id;
        this.message_num = message_num;
    }

    private GetGameGlobalMessageReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.last_seq_id, builder.message_num);
        // Runs only after the public constructor has set all four fields; the field values come
        // solely from that call.
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetGameGlobalMessageReq)) {
            return false;
        }
        GetGameGlobalMessageReq o = (GetGameGlobalMessageReq) other;
        // The primitives are boxed so that every field goes through the same two-argument equals
        // helper of the base class. For example, two requests differing only in message_num, 10
        // versus 20, compare unequal.
        if (equals(this.reserved_buf, o.reserved_buf) && equals(Integer.valueOf(this.game_id), Integer.valueOf(o.game_id)) && equals(Long.valueOf(this.last_seq_id), Long.valueOf(o.last_seq_id)) && equals(Integer.valueOf(this.message_num), Integer.valueOf(o.message_num))) {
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
