/*
 * Immutable request with an opaque byte field and an integer request type, each tied to a protobuf
 * tag for Wire. Values come in through the public constructor, or through a Builder whose build
 * call hands its fields to that constructor and then calls setBuilder. Two requests are equal only
 * when both fields match.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserTaskListReq extends Message {
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_REQ_TYPE = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * INT32 field; nothing here range-checks it, so any int, negative ones included, is stored as
     * given.
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int req_type;

    public static final class Builder extends com.squareup.wire.Message.Builder<GetUserTaskListReq> {
        public int req_type;
        public ByteString reserved_buf;

        public Builder() {
        }

        /**
         * Copies both fields from an existing request; a null request leaves reserved_buf null and
         * req_type 0.
         */
        public Builder(GetUserTaskListReq message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.req_type = message.req_type;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder req_type(int req_type) {
            this.req_type = req_type;
            return this;
        }

        public GetUserTaskListReq build() {
            return new GetUserTaskListReq(this);
        }
    }

    public GetUserTaskListReq(ByteString reserved_buf, int req_type) {
        this.reserved_buf = reserved_buf;
        this.req_type = req_type;
    }

    private GetUserTaskListReq(Builder builder) {
        // Delegates to the public constructor so both creation paths set the fields the same way,
        // then passes the builder to the base class.
        this(builder.reserved_buf, builder.req_type);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetUserTaskListReq)) {
            return false;
        }
        GetUserTaskListReq o = (GetUserTaskListReq) other;
        // req_type is boxed so it can go through the same two-argument equals helper as the byte
        // field.
        if (equals(this.reserved_buf, o.reserved_buf) && equals(Integer.valueOf(this.req_type), Integer.valueOf(o.req_type))) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            this.hashCode = result;
        }
        return result;
    }
}
