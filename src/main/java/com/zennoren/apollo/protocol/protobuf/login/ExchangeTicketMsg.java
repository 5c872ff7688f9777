/*
 * Defines an immutable Wire protobuf message with two string fields, an unsigned 32-bit field and
 * a bytes field at tags 1 to 4. The nested Builder holds the values until build() passes them
 * through the private constructor into final fields. A Builder can start from an existing message,
 * so only some fields need to change.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Ticket 交换包
 */
public final class ExchangeTicketMsg extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Empty strings, zero and empty bytes match the protobuf defaults for these field types.
     */
    public static final String DEFAULT_LOGIN_ID = "";
    public static final String DEFAULT_MD5_PASSWD = "";
    public static final int DEFAULT_TIMESTAMP = 0;
    public static final ByteString DEFAULT_TICKET = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String login_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String md5_passwd;

    /**
     * 时间戳
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int timestamp;

    /**
     * Carried as opaque bytes and not inspected by this class.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString ticket;

    public ExchangeTicketMsg(String login_id, String md5_passwd, int timestamp, ByteString ticket) {
        this.login_id = login_id;
        this.md5_passwd = md5_passwd;
        this.timestamp = timestamp;
        this.ticket = ticket;
    }

    private ExchangeTicketMsg(Builder builder) {
        this(builder.login_id, builder.md5_passwd, builder.timestamp, builder.ticket);
        // The base class receives the builder only after all four fields are set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExchangeTicketMsg)) return false;
        ExchangeTicketMsg o = (ExchangeTicketMsg) other;
        // Strings compare with String.equals and the int by boxed value, and two nulls count as
        // equal.
        return equals(login_id, o.login_id)
                && equals(md5_passwd, o.md5_passwd)
                && equals(timestamp, o.timestamp)
                && equals(ticket, o.ticket);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeTicketMsg> {

        public String login_id;
        public String md5_passwd;
        public int timestamp;
        public ByteString ticket;

        public Builder() {
        }

        public Builder(ExchangeTicketMsg message) {
            super(message);
            // A null message leaves the strings and ticket null and the timestamp 0.
            if (message == null) return;
            this.login_id = message.login_id;
            this.md5_passwd = message.md5_passwd;
            this.timestamp = message.timestamp;
            this.ticket = message.ticket;
        }

        public Builder login_id(String login_id) {
            this.login_id = login_id;
            return this;
        }

        public Builder md5_passwd(String md5_passwd) {
            this.md5_passwd = md5_passwd;
            return this;
        }

        public Builder timestamp(int timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder ticket(ByteString ticket) {
            this.ticket = ticket;
            return this;
        }

        @Override
        public ExchangeTicketMsg build() {
            return new ExchangeTicketMsg(this);
        }
    }
}
