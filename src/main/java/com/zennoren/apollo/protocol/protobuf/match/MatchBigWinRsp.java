/*
 * Immutable Wire protobuf response holding an opaque byte buffer, an int32 match_result and a
 * nested RouteInfo. Unlike the other response types here it has no matching_over_time, so
 * route_info sits at tag 3 rather than 4. Values go through the nested Builder, whose build()
 * calls the three-argument constructor and then hands the builder to the base class.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public final class MatchBigWinRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_MATCH_RESULT = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int match_result;

    /**
     * route_info is at tag 3 here but at tag 4 in the other response types. This layout is
     * therefore not interchangeable with theirs, and each response must be decoded as its own
     * class.
     */
    @ProtoField(tag = 3)
    public final RouteInfo route_info;

    public MatchBigWinRsp(ByteString reserved_buf, int match_result, RouteInfo route_info) {
        this.reserved_buf = reserved_buf;
        this.match_result = match_result;
        this.route_info = route_info;
    }

    private MatchBigWinRsp(Builder builder) {
        this(builder.reserved_buf, builder.match_result, builder.route_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MatchBigWinRsp)) return false;
        MatchBigWinRsp o = (MatchBigWinRsp) other;
        // Equality requires the same class and all three fields equal. route_info is compared as a
        // whole nested message.
        return equals(reserved_buf, o.reserved_buf)
                && equals(match_result, o.match_result)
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

    public static final class Builder extends Message.Builder<MatchBigWinRsp> {

        public ByteString reserved_buf;
        public int match_result;
        public RouteInfo route_info;

        public Builder() {
        }

        public Builder(MatchBigWinRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.match_result = message.match_result;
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

        public Builder route_info(RouteInfo route_info) {
            this.route_info = route_info;
            return this;
        }

        @Override
        public MatchBigWinRsp build() {
            return new MatchBigWinRsp(this);
        }
    }

}
