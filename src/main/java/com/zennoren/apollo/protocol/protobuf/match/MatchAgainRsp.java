/*
 * Immutable Wire protobuf message carrying a match response: an opaque byte buffer, two int32
 * values and a nested RouteInfo. Callers fill the nested Builder through its chained setters and
 * call build(), which passes the builder's fields to the public constructor and then hands the
 * builder to the base class. The public constructor can also be called directly. Because every
 * message field is final, Builder(MatchAgainRsp) copies an existing message so that a changed copy
 * can be built without touching the original.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public final class MatchAgainRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_MATCH_RESULT = 0;
    public static final int DEFAULT_MATCHING_OVER_TIME = 0;

    /**
     * Tag numbers, not field names, identify each field on the wire. Moving this field from tag 1
     * to, say, tag 5 would make this class disagree with peers that use the same schema.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int match_result;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int matching_over_time;

    /**
     * Unlike the int32 and bytes fields, no datatype is given here, and the value is a nested
     * RouteInfo message.
     */
    @ProtoField(tag = 4)
    public final RouteInfo route_info;

    public MatchAgainRsp(ByteString reserved_buf, int match_result, int matching_over_time, RouteInfo route_info) {
        this.reserved_buf = reserved_buf;
        this.match_result = match_result;
        this.matching_over_time = matching_over_time;
        this.route_info = route_info;
    }

    /**
     * Only build() calls this constructor. setBuilder runs after this(...), so all four fields are
     * already assigned when the base class receives the builder.
     */
    private MatchAgainRsp(Builder builder) {
        this(builder.reserved_buf, builder.match_result, builder.matching_over_time, builder.route_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true. An object of any other class is never equal, even
        // another response type holding the same four field values.
        if (other == this) return true;
        if (!(other instanceof MatchAgainRsp)) return false;
        MatchAgainRsp o = (MatchAgainRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(match_result, o.match_result)
                && equals(matching_over_time, o.matching_over_time)
                && equals(route_info, o.route_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MatchAgainRsp> {

        public ByteString reserved_buf;
        public int match_result;
        public int matching_over_time;
        public RouteInfo route_info;

        public Builder() {
        }

        /**
         * For a null message the builder stays empty: reserved_buf and route_info are null and
         * both ints are 0.
         */
        public Builder(MatchAgainRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.match_result = message.match_result;
            this.matching_over_time = message.matching_over_time;
            this.route_info = message.route_info;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder match_result(int match_result) {
            this.match_result = match_result;
            return this;
        }

        public Builder matching_over_time(int matching_over_time) {
            this.matching_over_time = matching_over_time;
            return this;
        }

        public Builder route_info(RouteInfo route_info) {
            this.route_info = route_info;
            return this;
        }

        @Override
        public MatchAgainRsp build() {
            return new MatchAgainRsp(this);
        }
    }

}
