/*
 * Wire protobuf response with three fields: an opaque byte buffer, an int32 user_status, and a
 * nested RouteInfo message from the game package. Instances come from the public constructor or
 * from Builder.build(). Equality compares all three fields, including the nested RouteInfo through
 * its own equals.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public final class CheckPlayerOnlineRsp extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * An unset user_status builds as 0, the Java default the Builder starts with.
     */
    public static final int DEFAULT_USER_STATUS = 0;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int user_status;

    /**
     * No Datatype is given, so this field is a nested message whose type comes from the declared
     * RouteInfo class.
     */
    @ProtoField(tag = 3)
    public final RouteInfo route_info;

    public CheckPlayerOnlineRsp(ByteString reserved_buf, int user_status, RouteInfo route_info) {
        this.reserved_buf = reserved_buf;
        this.user_status = user_status;
        this.route_info = route_info;
    }

    private CheckPlayerOnlineRsp(CheckPlayerOnlineRsp.Builder builder) {
        this(builder.reserved_buf, builder.user_status, builder.route_info);

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CheckPlayerOnlineRsp)) {
            return false;
        }
        CheckPlayerOnlineRsp o = (CheckPlayerOnlineRsp) other;
        // Every field goes through the inherited helper, including route_info, which a Builder
        // leaves null when it is never set.
        return equals(reserved_buf, o.reserved_buf) && equals(Integer.valueOf(user_status), Integer.valueOf(o.user_status)) && equals(route_info, o.route_info);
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

    public static final class Builder extends Message.Builder<CheckPlayerOnlineRsp> {
        public ByteString reserved_buf;
        public int user_status;
        public RouteInfo route_info;

        public Builder() {
        }

        /**
         * The copy shares the same RouteInfo instance as the source message instead of duplicating
         * it.
         */
        public Builder(CheckPlayerOnlineRsp message) {
            super(message);

            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
            this.user_status = message.user_status;

            this.route_info = message.route_info;
        }

        public CheckPlayerOnlineRsp.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public CheckPlayerOnlineRsp.Builder user_status(int user_status) {
            this.user_status = user_status;
            return this;
        }

        public CheckPlayerOnlineRsp.Builder route_info(RouteInfo route_info) {
            this.route_info = route_info;
            return this;
        }

        @Override
        public CheckPlayerOnlineRsp build() {
            return new CheckPlayerOnlineRsp(this);
        }
    }
}
