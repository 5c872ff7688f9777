/*
 * Wire request message with one optional bytes field, reserved_buf, at tag 1. The shown code
 * attaches no other data to the request. You can build it directly or with Builder, whose build()
 * hands the builder to the private constructor.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CheckPlayerOnlineReq extends Message {

    private static final long serialVersionUID = 0L;
  /*
  message CheckPlayerOnlineReq
  {
    optional bytes reserved_buf = 1;
  }
  */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public CheckPlayerOnlineReq(ByteString reserved_buf) {
        // The value is stored as given, so null stays null. This constructor does not substitute
        // DEFAULT_RESERVED_BUF.
        this.reserved_buf = reserved_buf;
    }

    private CheckPlayerOnlineReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof check also rejects null. Equality then depends only on reserved_buf.
        if (!(other instanceof CheckPlayerOnlineReq)) return false;
        return equals(reserved_buf, ((CheckPlayerOnlineReq) other).reserved_buf);
    }

    // Returns the cached value only; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<CheckPlayerOnlineReq> {

        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(CheckPlayerOnlineReq message) {
            super(message);
            // A null source leaves reserved_buf null, the same as the no-argument builder.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public CheckPlayerOnlineReq build() {
            return new CheckPlayerOnlineReq(this);
        }
    }
}
