/*
 * Wire protobuf request pairing an opaque byte buffer at tag 1 with a nested RouteInfo at tag 2.
 * The Builder collects both values through chained setters. build() hands the builder to the
 * private constructor, which forwards to the public one and then registers the builder with the
 * Message base class.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public final class CheckTableOnlineReq extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Tags are numbered per message, so this RouteInfo sits at tag 2 here even though the
     * player-online response carries the same type at tag 3; each must stay as declared.
     */
    @ProtoField(tag = 2)
    public final RouteInfo route_info;

    public CheckTableOnlineReq(ByteString reserved_buf, RouteInfo route_info) {
        this.reserved_buf = reserved_buf;
        this.route_info = route_info;
    }

    private CheckTableOnlineReq(CheckTableOnlineReq.Builder builder) {
        this(builder.reserved_buf, builder.route_info);

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CheckTableOnlineReq)) {
            return false;
        }
        CheckTableOnlineReq o = (CheckTableOnlineReq) other;
        // Two requests are equal when both the buffer and the route info match by their own
        // equality.
        return equals(reserved_buf, o.reserved_buf) && equals(route_info, o.route_info);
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

    public static final class Builder extends Message.Builder<CheckTableOnlineReq> {
        public ByteString reserved_buf;
        public RouteInfo route_info;

        public Builder() {
        }

        /**
         * With a null source both fields stay null, so calling build() on this builder gives a
         * message with no buffer and no route info.
         */
        public Builder(CheckTableOnlineReq message) {
            super(message);

            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;

            this.route_info = message.route_info;
        }

        public CheckTableOnlineReq.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public CheckTableOnlineReq.Builder route_info(RouteInfo route_info) {
            this.route_info = route_info;
            return this;
        }

        @Override
        public CheckTableOnlineReq build() {
            return new CheckTableOnlineReq(this);
        }
    }
}
