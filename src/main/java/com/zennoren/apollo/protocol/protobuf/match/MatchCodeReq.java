/*
 * Immutable Wire protobuf request with an opaque byte buffer and four int32 fields: game_id,
 * policy_id, code and pvp_type at tags 2 to 5. Its first three tags match MatchBigWinReq's layout,
 * and it adds code and pvp_type. Callers chain the nested Builder's setters and call build().
 * build() passes the five values to the public constructor and then gives the builder to the base
 * class.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MatchCodeReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_POLICY_ID = 0;
    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_PVP_TYPE = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int game_id;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int policy_id;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int code;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int pvp_type;

    /**
     * The four int parameters are set purely by position, with no compile-time check that they are
     * in the right slots. For example, new MatchCodeReq(buf, 1, 2, 3, 4) sets game_id 1, policy_id
     * 2, code 3 and pvp_type 4.
     */
    public MatchCodeReq(ByteString reserved_buf, int game_id, int policy_id, int code, int pvp_type) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.policy_id = policy_id;
        this.code = code;
        this.pvp_type = pvp_type;
    }

    private MatchCodeReq(Builder builder) {
        this(builder.reserved_buf, builder.game_id, builder.policy_id, builder.code, builder.pvp_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MatchCodeReq)) return false;
        MatchCodeReq o = (MatchCodeReq) other;
        // A difference in any of the five fields makes the requests unequal. Two requests that
        // differ only in code, say 100 and 101, are distinct.
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_id, o.game_id)
                && equals(policy_id, o.policy_id)
                && equals(code, o.code)
                && equals(pvp_type, o.pvp_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MatchCodeReq> {

        public ByteString reserved_buf;
        public int game_id;
        public int policy_id;
        public int code;
        public int pvp_type;

        public Builder() {
        }

        /**
         * Each field is copied by value or by reference. A null message returns early, leaving
         * reserved_buf null and all four ints 0.
         */
        public Builder(MatchCodeReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.game_id = message.game_id;
            this.policy_id = message.policy_id;
            this.code = message.code;
            this.pvp_type = message.pvp_type;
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

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder pvp_type(int pvp_type) {
            this.pvp_type = pvp_type;
            return this;
        }

        @Override
        public MatchCodeReq build() {
            return new MatchCodeReq(this);
        }
    }

}
