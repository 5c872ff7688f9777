/*
 * Immutable response pairing an opaque byte field with an unsigned 32-bit number, new_num, mapped
 * to protobuf tags 1 and 2 for Wire. A Builder collects the two values, and build hands them to
 * the public constructor before passing the builder to the base class. equals requires both fields
 * to match.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetUserTaskNewRsp extends Message {
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_NEW_NUM = 0;
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * UINT32 on the wire but held in a signed int, so values above Integer.MAX_VALUE appear
     * negative; 2^31 reads as -2147483648.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final int new_num;

    public static final class Builder extends com.squareup.wire.Message.Builder<GetUserTaskNewRsp> {
        /**
         * Starts at 0, the same as DEFAULT_NEW_NUM, while reserved_buf starts null.
         */
        public int new_num;
        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(GetUserTaskNewRsp message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.new_num = message.new_num;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder new_num(int new_num) {
            this.new_num = new_num;
            return this;
        }

        public GetUserTaskNewRsp build() {
            return new GetUserTaskNewRsp(this);
        }
    }

    /**
     * Stores the values as given and applies no defaults, so a null reserved_buf stays null rather
     * than becoming DEFAULT_RESERVED_BUF.
     */
    public GetUserTaskNewRsp(ByteString reserved_buf, int new_num) {
        this.reserved_buf = reserved_buf;
        this.new_num = new_num;
    }

    private GetUserTaskNewRsp(Builder builder) {
        this(builder.reserved_buf, builder.new_num);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetUserTaskNewRsp)) {
            return false;
        }
        GetUserTaskNewRsp o = (GetUserTaskNewRsp) other;
        // new_num is boxed to share the base class's two-argument equals helper; responses with
        // new_num 3 and 4 differ even when their byte fields match.
        if (equals(this.reserved_buf, o.reserved_buf) && equals(Integer.valueOf(this.new_num), Integer.valueOf(o.new_num))) {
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
