/*
 * Immutable protobuf request whose only field is an opaque byte string at tag 1; it is created
 * with the public constructor or through the nested Builder, whose build() passes that field on
 * and copies the builder's unknown fields with setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetOwnerProfileTagV2Req extends Message {

    private static final long serialVersionUID = 0L;


    /**
     * Empty byte string offered as the fallback value. The constructor does not apply it, so an
     * unset field stays null.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public GetOwnerProfileTagV2Req(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private GetOwnerProfileTagV2Req(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetOwnerProfileTagV2Req)) return false;
        GetOwnerProfileTagV2Req o = (GetOwnerProfileTagV2Req) obj;
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GetOwnerProfileTagV2Req> {

        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * Starts from an existing request: super(message) brings over its unknown fields and the
         * line below copies its reserved_buf. A null message leaves the field null.
         */
        public Builder(GetOwnerProfileTagV2Req message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public GetOwnerProfileTagV2Req build() {
            return new GetOwnerProfileTagV2Req(this);
        }
    }
}
