/*
 * Holds a response made of an opaque byte buffer, three int32 values (code, match_result and
 * match_code_timeout) and a nested RouteInfo message from the game package. The Builder gathers
 * these five values, and build() routes them through the private constructor into final fields.
 * Object fields are stored by reference, so the message and its builder can share the same buffer
 * and RouteInfo objects. Equality compares the five fields in declared order.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public final class GenCodeRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_MATCH_RESULT = 0;
    /**
     * All three int defaults are 0, the same value an unset Builder int field holds, so an
     * untouched builder produces code 0, match_result 0 and match_code_timeout 0.
     */
    public static final int DEFAULT_MATCH_CODE_TIMEOUT = 0;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int code;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int match_result;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int match_code_timeout;
    /**
     * Unlike the other fields, this tag names no datatype. The field holds a RouteInfo message.
     */
    @ProtoField(tag = 5)
    public final RouteInfo route_info;

    public GenCodeRsp(ByteString reserved_buf, int code, int match_result, int match_code_timeout, RouteInfo route_info) {
        this.reserved_buf = reserved_buf;
        this.code = code;
        this.match_result = match_result;
        this.match_code_timeout = match_code_timeout;
        // The RouteInfo reference is stored as passed, so the message and the caller point to the
        // same object.
        this.route_info = route_info;
    }

    private GenCodeRsp(Builder builder) {
        // The argument order must match the public constructor. The three ints sit next to each
        // other, so a swap among them would still compile.
        this(builder.reserved_buf, builder.code, builder.match_result, builder.match_code_timeout, builder.route_info);
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (other == this) {
            equal = true;
        } else if (!(other instanceof GenCodeRsp)) {
            equal = false;
        } else {
            GenCodeRsp that = (GenCodeRsp) other;
            // The checks short-circuit from left to right, so route_info is compared only when the
            // buffer and all three ints already match.
            equal = equals(this.reserved_buf, that.reserved_buf) && equals(this.code, that.code) && equals(this.match_result, that.match_result) && equals(this.match_code_timeout, that.match_code_timeout) && equals(this.route_info, that.route_info);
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

    public static final class Builder extends com.squareup.wire.Message.Builder<GenCodeRsp> {

        public ByteString reserved_buf;
        public int code;
        public int match_result;
        public int match_code_timeout;
        /**
         * Stays null unless route_info(...) is called, so build() can produce a response without
         * route information.
         */
        public RouteInfo route_info;

        public Builder() {
        }

        public Builder(GenCodeRsp message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.code = message.code;
                this.match_result = message.match_result;
                this.match_code_timeout = message.match_code_timeout;
                // The copy shares the original's RouteInfo object instead of building a new one.
                this.route_info = message.route_info;
            }

        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Setters return this for chaining, as in new Builder().code(0).match_result(1).build().
         */
        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder match_result(int match_result) {
            this.match_result = match_result;
            return this;
        }

        public Builder match_code_timeout(int match_code_timeout) {
            this.match_code_timeout = match_code_timeout;
            return this;
        }

        public Builder route_info(RouteInfo route_info) {
            this.route_info = route_info;
            return this;
        }

        @Override
        public GenCodeRsp build() {
            return new GenCodeRsp(this);
        }
    }
}
