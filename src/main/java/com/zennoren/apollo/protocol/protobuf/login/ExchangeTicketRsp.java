/*
 * Defines an immutable Wire protobuf message with two bytes fields at tags 1 and 2, assembled
 * through the nested Builder or the public constructor. Builder(message) copies both fields, so a
 * message can be altered and rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Ticket 交换回包
 */
public final class ExchangeTicketRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Empty bytes, the protobuf default for a bytes field.
     */
    public static final ByteString DEFAULT_TICK_INFO = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * ticket信息
     */
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString tick_info;

    /**
     * Stores both references directly, so null arguments stay null in the message.
     */
    public ExchangeTicketRsp(ByteString reserved_buf, ByteString tick_info) {
        this.reserved_buf = reserved_buf;
        this.tick_info = tick_info;
    }

    private ExchangeTicketRsp(Builder builder) {
        this(builder.reserved_buf, builder.tick_info);
        // Called after both fields are assigned, so the Wire base class receives the builder.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExchangeTicketRsp)) return false;
        ExchangeTicketRsp o = (ExchangeTicketRsp) other;
        // Both fields must match, and a field that is null in both messages counts as a match.
        return equals(reserved_buf, o.reserved_buf)
                && equals(tick_info, o.tick_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeTicketRsp> {

        public ByteString reserved_buf;
        public ByteString tick_info;

        public Builder() {
        }

        public Builder(ExchangeTicketRsp message) {
            super(message);
            // With null input both builder fields stay null.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.tick_info = message.tick_info;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Returns this so setters chain, for example new Builder().tick_info(t).build().
         */
        public Builder tick_info(ByteString tick_info) {
            this.tick_info = tick_info;
            return this;
        }

        @Override
        public ExchangeTicketRsp build() {
            return new ExchangeTicketRsp(this);
        }
    }

}
