package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Describes an invitation made of two uint64 identifiers (invite_inner_id and from_inner_id),
 * game_id and policy_id as int32 values, and a byte code. The message has no reserved buffer.
 * Values set on the Builder travel through build() and the private constructor into final fields.
 * Equality compares the five fields in declared order.
 */
public final class InviteMsg extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * UINT64 values are held in a Java long. Values above Long.MAX_VALUE read back as negative
     * numbers, so 2^63 appears as Long.MIN_VALUE.
     */
    public static final long DEFAULT_INVITE_INNER_ID = 0L;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_POLICY_ID = 0;
    /**
     * The default code is an empty ByteString, but an unset Builder code is null, so the two
     * differ.
     */
    public static final ByteString DEFAULT_CODE = ByteString.EMPTY;
    public static final long DEFAULT_FROM_INNER_ID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long invite_inner_id;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_id;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int policy_id;
    /**
     * The code is kept as raw bytes, and no text decoding happens here.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString code;
    @ProtoField(tag = 5, type = Message.Datatype.UINT64)
    public final long from_inner_id;

    public InviteMsg(long invite_inner_id, int game_id, int policy_id, ByteString code, long from_inner_id) {
        this.invite_inner_id = invite_inner_id;
        this.game_id = game_id;
        this.policy_id = policy_id;
        this.code = code;
        this.from_inner_id = from_inner_id;
    }

    private InviteMsg(Builder builder) {
        // The argument order follows the public constructor. Both long ids and both int ids share
        // a type, so a swap within a pair would still compile.
        this(builder.invite_inner_id, builder.game_id, builder.policy_id, builder.code, builder.from_inner_id);
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (other == this) {
            equal = true;
        } else if (!(other instanceof InviteMsg)) {
            equal = false;
        } else {
            InviteMsg that = (InviteMsg) other;
            // The checks stop at the first mismatch. For example, with equal ids but different
            // game_id values, code and from_inner_id are never compared.
            equal = equals(this.invite_inner_id, that.invite_inner_id) && equals(this.game_id, that.game_id) && equals(this.policy_id, that.policy_id) && equals(this.code, that.code) && equals(this.from_inner_id, that.from_inner_id);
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

    public static final class Builder extends com.squareup.wire.Message.Builder<InviteMsg> {

        /**
         * The long and int fields start at 0, matching their DEFAULT_ constants. Only code starts
         * as null.
         */
        public long invite_inner_id;
        public int game_id;
        public int policy_id;
        public ByteString code;
        public long from_inner_id;

        public Builder() {
        }

        public Builder(InviteMsg message) {
            super(message);
            // With a null message every field keeps its Java default.
            if (message != null) {
                this.invite_inner_id = message.invite_inner_id;
                this.game_id = message.game_id;
                this.policy_id = message.policy_id;
                this.code = message.code;
                this.from_inner_id = message.from_inner_id;
            }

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

        public Builder code(ByteString code) {
            this.code = code;
            return this;
        }

        /**
         * Setters return this for chaining, as in new
         * Builder().invite_inner_id(1).from_inner_id(2).build().
         */
        public Builder from_inner_id(long from_inner_id) {
            this.from_inner_id = from_inner_id;
            return this;
        }

        @Override
        public InviteMsg build() {
            return new InviteMsg(this);
        }
    }
}
