package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetBalanceReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public GetBalanceReq(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private GetBalanceReq(Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetBalanceReq)) return false;
        GetBalanceReq o = (GetBalanceReq) other;
        return equals(reserved_buf, o.reserved_buf);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (reserved_buf != null ? reserved_buf.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetBalanceReq> {

        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(GetBalanceReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        @Override
        public GetBalanceReq build() {
            return new GetBalanceReq(this);
        }
    }
}
