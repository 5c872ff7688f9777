/*
 * Immutable Wire protobuf message carrying a bytes field at tag 1 and an unsigned 32-bit count at
 * tag 2, plus a mutable Builder. Callers either use the public constructor directly or set values
 * on a Builder and call build(), which passes the builder's fields into the private constructor.
 * The Builder can also be seeded from an existing message, so a caller can derive a modified copy.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ScreenShotAddRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * UINT32 held in a Java int: wire values above 2147483647 read back negative, e.g. 4000000000
     * becomes -294967296.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int num;

    public ScreenShotAddRsp(ByteString reserved_buf, int num) {
        this.reserved_buf = reserved_buf;
        this.num = num;
    }

    private ScreenShotAddRsp(Builder builder) {
        // Java requires the delegating this(...) call to come first, so setBuilder runs only after
        // both fields are assigned.
        this(builder.reserved_buf, builder.num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ScreenShotAddRsp)) return false;
        ScreenShotAddRsp o = (ScreenShotAddRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(num, o.num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ScreenShotAddRsp> {

        public ByteString reserved_buf;
        public int num;

        public Builder() {
        }

        public Builder(ScreenShotAddRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.num = message.num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        @Override
        public ScreenShotAddRsp build() {
            return new ScreenShotAddRsp(this);
        }
    }
}
