/*
 * Immutable Wire protobuf request with an opaque byte buffer and two int32 fields, game_id at tag
 * 2 and policy_id at tag 3. A caller sets values on the nested Builder in any order and calls
 * build(). build() passes them to the three-argument constructor and then gives the builder to the
 * base class.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MatchBigWinReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_POLICY_ID = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;

    /**
     * policy_id is a plain int, so the message object cannot tell an unset policy_id from an
     * explicit 0.
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int policy_id;

    public MatchBigWinReq(ByteString reserved_buf, int game_id, int policy_id) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.policy_id = policy_id;
    }

    private MatchBigWinReq(Builder builder) {
        // Reads the builder's public fields directly, so values assigned to those fields without
        // going through the setters are built too.
        this(builder.reserved_buf, builder.game_id, builder.policy_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MatchBigWinReq)) return false;
        MatchBigWinReq o = (MatchBigWinReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_id, o.game_id)
                && equals(policy_id, o.policy_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MatchBigWinReq> {

        public ByteString reserved_buf;
        public int game_id;
        public int policy_id;

        public Builder() {
        }

        /**
         * Copying and then calling one setter produces a new message while the source is
         * unchanged. For example, policy_id(7) on a builder made from a message with policy_id 3
         * builds a message with 7, and the source keeps 3.
         */
        public Builder(MatchBigWinReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;
            this.policy_id = message.policy_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder policy_id(int policy_id) {
            this.policy_id = policy_id;
            return this;
        }

        @Override
        public MatchBigWinReq build() {
            return new MatchBigWinReq(this);
        }
    }

}
