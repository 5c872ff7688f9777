package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Represents a request that carries an opaque byte buffer and two int32 values, game_id and
 * policy_id. Values flow from the Builder's public fields through build() and the private
 * constructor into the message's final fields. The public constructor can be used directly
 * instead. Equality compares all three fields.
 */
public final class GenCodeReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Both int defaults are 0, which is also what an unset Builder int field holds, so new
     * Builder().build() gives game_id 0 and policy_id 0.
     */
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_POLICY_ID = 0;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_id;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int policy_id;

    public GenCodeReq(ByteString reserved_buf, int game_id, int policy_id) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.policy_id = policy_id;
    }

    private GenCodeReq(Builder builder) {
        // The arguments follow the public constructor's order. Both game_id and policy_id are int,
        // so swapping them would still compile.
        this(builder.reserved_buf, builder.game_id, builder.policy_id);
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (other == this) {
            equal = true;
        } else if (!(other instanceof GenCodeReq)) {
            equal = false;
        } else {
            GenCodeReq that = (GenCodeReq) other;
            // The int fields are boxed for the comparison. For example, game 7 with policy 2
            // against game 7 with policy 3 fails at the third check.
            equal = equals(this.reserved_buf, that.reserved_buf) && equals(this.game_id, that.game_id) && equals(this.policy_id, that.policy_id);
        }

        return equal;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            super.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GenCodeReq> {

        /**
         * Starts as null, not DEFAULT_RESERVED_BUF, until reserved_buf(...) is called or the copy
         * constructor fills it.
         */
        public ByteString reserved_buf;
        public int game_id;
        public int policy_id;

        public Builder() {
        }

        public Builder(GenCodeReq message) {
            super(message);
            // With a null message all three fields keep their Java defaults: null, 0 and 0.
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.game_id = message.game_id;
                this.policy_id = message.policy_id;
            }

        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Each setter returns this so that calls chain, as in new
         * Builder().game_id(7).policy_id(2).build().
         */
        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder policy_id(int policy_id) {
            this.policy_id = policy_id;
            return this;
        }

        @Override
        public GenCodeReq build() {
            return new GenCodeReq(this);
        }
    }
}
