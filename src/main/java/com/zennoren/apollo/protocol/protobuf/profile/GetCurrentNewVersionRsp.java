/*
 * Immutable protobuf message holding an opaque byte field at tag 1 and a string at tag 2. It is
 * created by the public constructor or by setting fields on the nested Builder and calling
 * build(). build() passes the builder's current fields to the public constructor. It then copies
 * the builder's unknown fields onto the message with setBuilder, so tags this class does not
 * declare are kept.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCurrentNewVersionRsp extends Message {

    private static final long serialVersionUID = 0L;


    /**
     * Fallback for reserved_buf. The constructor stores its argument as given, so a Builder whose
     * reserved_buf was never set builds a message whose field is null, not this value.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    public static final String DEFAULT_VERSION = "";

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String version;

    public GetCurrentNewVersionRsp(ByteString reserved_buf, String version) {
        this.reserved_buf = reserved_buf;
        this.version = version;
    }

    private GetCurrentNewVersionRsp(Builder builder) {
        this(builder.reserved_buf, builder.version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetCurrentNewVersionRsp)) return false;
        GetCurrentNewVersionRsp o = (GetCurrentNewVersionRsp) obj;
        return equals(reserved_buf, o.reserved_buf)
                && equals(version, o.version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCurrentNewVersionRsp> {

        public ByteString reserved_buf;
        public String version;

        public Builder() {
        }

        /**
         * Copies field references from an existing message, so a Builder made from a decoded
         * response can change one field and rebuild. With a null message both fields stay null.
         */
        public Builder(GetCurrentNewVersionRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.version = message.version;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        @Override
        public GetCurrentNewVersionRsp build() {
            return new GetCurrentNewVersionRsp(this);
        }
    }
}
