/*
 * Wire protobuf request holding an opaque byte buffer and two int32 fields, game_id and policy_id,
 * at tags 1 to 3. A message comes either from the public constructor or from Builder.build(),
 * which copies the builder's current values into the final fields. The builder stays usable
 * afterwards, so each further build() call yields a new message.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CheckMatchInfoReq extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Both int defaults are 0, the same value a fresh Builder holds for them, so an int field that
     * is never set builds as 0.
     */
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_POLICY_ID = 0;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int policy_id;

    public CheckMatchInfoReq(ByteString reserved_buf, int game_id, int policy_id) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.policy_id = policy_id;
    }

    /**
     * Delegates to the public constructor so field assignment lives in one place, then passes the
     * builder to the Message base class.
     */
    private CheckMatchInfoReq(CheckMatchInfoReq.Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.policy_id);

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CheckMatchInfoReq)) {
            return false;
        }
        CheckMatchInfoReq o = (CheckMatchInfoReq) other;
        // Fields are compared in declaration order and the && chain stops at the first mismatch.
        // For example, game_id 3 against 4 returns false without looking at policy_id.
        return equals(reserved_buf, o.reserved_buf) && equals(Integer.valueOf(game_id), Integer.valueOf(o.game_id)) && equals(Integer.valueOf(policy_id), Integer.valueOf(o.policy_id));
    }

    // Only the cached value is returned; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CheckMatchInfoReq> {
        public ByteString reserved_buf;
        public int game_id;

        public int policy_id;

        public Builder() {
        }

        public Builder(CheckMatchInfoReq message) {
            super(message);

            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;

            this.policy_id = message.policy_id;
        }

        public CheckMatchInfoReq.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public CheckMatchInfoReq.Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        /**
         * Setters return the builder itself so calls chain, as in new
         * Builder().game_id(3).policy_id(1).build().
         */
        public CheckMatchInfoReq.Builder policy_id(int policy_id) {
            this.policy_id = policy_id;
            return this;
        }

        @Override
        public CheckMatchInfoReq build() {
            return new CheckMatchInfoReq(this);
        }
    }
}
