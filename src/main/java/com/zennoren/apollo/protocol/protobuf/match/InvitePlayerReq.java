package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Represents a request that carries an opaque byte buffer, a uint64 invite_inner_id, int32 game_id
 * and policy_id values, and a byte code. The Builder collects the five values, and build() passes
 * them through the private constructor into final fields. The public constructor takes the same
 * values in the same order. Equality compares all five fields in declared order.
 */
public final class InvitePlayerReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_INVITE_INNER_ID = 0L;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_POLICY_ID = 0;
    /**
     * Both byte defaults are empty ByteStrings, while the matching Builder fields start as null,
     * so a buffer that was never set ends up null in the built message.
     */
    public static final ByteString DEFAULT_CODE = ByteString.EMPTY;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * The id is declared UINT64 but held in a Java long, so ids of 2^63 or more appear negative
     * here.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long invite_inner_id;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int game_id;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int policy_id;
    /**
     * The code is carried as raw bytes under tag 5, and this class does nothing to interpret it.
     */
    @ProtoField(tag = 5, type = Message.Datatype.BYTES)
    public final ByteString code;

    public InvitePlayerReq(ByteString reserved_buf, long invite_inner_id, int game_id, int policy_id, ByteString code) {
        this.reserved_buf = reserved_buf;
        this.invite_inner_id = invite_inner_id;
        this.game_id = game_id;
        this.policy_id = policy_id;
        this.code = code;
    }

    private InvitePlayerReq(Builder builder) {
        // The values are passed in declared order. reserved_buf and code are both ByteString and
        // game_id and policy_id are both int, so a swap within either pair would still compile.
        this(builder.reserved_buf, builder.invite_inner_id, builder.game_id, builder.policy_id, builder.code);
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (other == this) {
            equal = true;
        } else if (!(other instanceof InvitePlayerReq)) {
            equal = false;
        } else {
            InvitePlayerReq that = (InvitePlayerReq) other;
            // The checks short-circuit from left to right, so a differing reserved_buf ends the
            // comparison before any id is examined.
            equal = equals(this.reserved_buf, that.reserved_buf) && equals(this.invite_inner_id, that.invite_inner_id) && equals(this.game_id, that.game_id) && equals(this.policy_id, that.policy_id) && equals(this.code, that.code);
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

    public static final class Builder extends com.squareup.wire.Message.Builder<InvitePlayerReq> {

        /**
         * The object fields start as null, and the numeric fields start at 0, matching their
         * defaults.
         */
        public ByteString reserved_buf;
        public long invite_inner_id;
        public int game_id;
        public int policy_id;
        public ByteString code;

        public Builder() {
        }

        public Builder(InvitePlayerReq message) {
            super(message);
            // With a null message no field is copied, leaving the Java defaults.
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.invite_inner_id = message.invite_inner_id;
                this.game_id = message.game_id;
                this.policy_id = message.policy_id;
                this.code = message.code;
            }

        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder invite_inner_id(long invite_inner_id) {
            this.invite_inner_id = invite_inner_id;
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

        /**
         * The ByteString is stored as given. Setters return this, as in new
         * Builder().invite_inner_id(5).game_id(1).build().
         */
        public Builder code(ByteString code) {
            this.code = code;
            return this;
        }

        @Override
        public InvitePlayerReq build() {
            return new InvitePlayerReq(this);
        }
    }
}
