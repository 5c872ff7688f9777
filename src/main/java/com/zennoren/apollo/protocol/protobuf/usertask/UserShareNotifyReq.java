/*
 * Immutable Wire message pairing a bytes field with a signed int32 event; the nested Builder
 * collects both values, and build() takes a snapshot of them into a new instance. The copy
 * constructor seeds a Builder from an existing message, so one field can be changed and the
 * message rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.usertask;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UserShareNotifyReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_EVENT = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * This field is signed INT32, not UINT32, and protobuf encodes negative int32 values as
     * ten-byte varints, so event -1 costs ten bytes on the wire where event 1 costs one.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int event;

    public UserShareNotifyReq(ByteString reserved_buf, int event) {
        this.reserved_buf = reserved_buf;
        this.event = event;
    }

    private UserShareNotifyReq(Builder builder) {
        this(builder.reserved_buf, builder.event);
        // Hands the builder to Message so that any unknown fields it collected stay with the new
        // message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserShareNotifyReq)) return false;
        UserShareNotifyReq o = (UserShareNotifyReq)other;
        // The comparison is null-safe, so two requests that both leave reserved_buf null and share
        // the same event are equal.
        return equals(reserved_buf, o.reserved_buf)
                && equals(event, o.event);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result != 0 ? result : hashCode;
    }

    public static final class Builder extends Message.Builder<UserShareNotifyReq> {

        public ByteString reserved_buf;
        public int event;

        public Builder() {
        }

        /**
         * A null message returns an empty builder, with reserved_buf null and event 0.
         */
        public Builder(UserShareNotifyReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.event = message.event;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder event(int event) {
            this.event = event;
            return this;
        }

        @Override
        public UserShareNotifyReq build() {
            return new UserShareNotifyReq(this);
        }
    }

}
