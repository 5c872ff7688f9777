/*
 * Holds a match response of three protobuf fields: an opaque byte buffer, an int result and a
 * nested RouteInfo. Callers fill a Builder, whose setters only store values, and build() passes it
 * to the private constructor, which copies the fields and hands the builder to the Wire base
 * class. All fields are final, so a built message never changes.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public final class MultiMatchRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_MATCH_RESULT = 0;
    /**
     * The tag number, not field order, names each field on the wire, so changing a tag breaks
     * exchange with peers that use the old one.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int match_result;
    /**
     * No type is given, so the annotation's default, the message kind, applies and RouteInfo
     * travels as a nested message.
     */
    @ProtoField(tag = 3)
    public final RouteInfo route_info;

    public MultiMatchRsp(ByteString reserved_buf, int match_result, RouteInfo route_info) {

        this.reserved_buf = reserved_buf;
        this.match_result = match_result;
        this.route_info = route_info;
    }

    private MultiMatchRsp(MultiMatchRsp.Builder builder) {

        this(
                builder.reserved_buf,
                builder.match_result,
                builder.route_info);
        // Runs after the field copy so the base class can take state the builder holds beyond
        // these three fields; the public constructor skips this.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean _result = true;

        if (other != this) {
            if (!(other instanceof MultiMatchRsp)) {
                _result = false;
            } else {
                MultiMatchRsp o = (MultiMatchRsp) other;
                // Identity returns true early and null fails the instanceof test; otherwise the
                // first unequal pair, the int boxed for the helper, ends the check.
                if (!equals(reserved_buf, o.reserved_buf)
                        || !equals(match_result, o.match_result)
                        || !equals(route_info, o.route_info)) {
                    _result = false;
                }
            }
        }
        return _result;
    }

    @Override
    public int hashCode() {
        int _hash = hashCode;
        if (_hash == 0) {
            hashCode = _hash;
        }
        return _hash;
    }

    public static final class Builder extends Message.Builder<MultiMatchRsp> {

        public ByteString reserved_buf;
        public int match_result;
        public RouteInfo route_info;

        public Builder() {
            super();
        }

        public Builder(MultiMatchRsp other) {
            super(other);
            // A null source leaves null buffer and route and a result of 0.
            if (other == null) {
                return;
            }
            this.reserved_buf = other.reserved_buf;
            this.match_result = other.match_result;
            this.route_info = other.route_info;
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
        public MultiMatchRsp build() {
            return new MultiMatchRsp(this);
        }
    }
}
