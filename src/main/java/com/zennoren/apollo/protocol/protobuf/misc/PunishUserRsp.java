/*
 * Wire protobuf message whose only field is a reserved byte buffer under tag 1. It follows the
 * same pattern as the other messages: Builder setters, build() through a private constructor plus
 * setBuilder, and Builder(message) for copying a built message back into an editable builder.
 */
package com.zennoren.apollo.protocol.protobuf.misc;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class PunishUserRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    // 保留字段
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    public PunishUserRsp(ByteString reserved_buf) {
        this.reserved_buf = reserved_buf;
    }

    private PunishUserRsp(com.zennoren.apollo.protocol.protobuf.misc.PunishUserRsp.Builder builder) {
        this(builder.reserved_buf);
        setBuilder(builder);
    }

    /**
     * Two messages are equal when their reserved_buf values are equal, since that is the only
     * field compared.
     */
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof PunishUserRsp))
            return false;
        else
            return equals(reserved_buf, ((PunishUserRsp)obj).reserved_buf);
    }

    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<PunishUserRsp> {

        public ByteString reserved_buf;

        public Builder() {
        }

        public Builder(PunishUserRsp message) {
            super(message);
            // With a null message, reserved_buf stays null.
            if (message == null) {
                return;
            } else {
                reserved_buf = message.reserved_buf;
                return;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * An unset reserved_buf reaches the constructor as null, not as DEFAULT_RESERVED_BUF.
         */
        public PunishUserRsp build() {
            return new PunishUserRsp(this);
        }
    }

}
