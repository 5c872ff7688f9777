/*
 * Protobuf message bundling two byte fields with a uint32 at tag 2, set through the Builder and
 * frozen at build. The uint32 is held in a Java int, so values above 2147483647 appear negative in
 * Java. Equality compares all three fields.
 */
package com.zennoren.apollo.protocol.protobuf.login;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class TicketMsg extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_TICKET = ByteString.EMPTY;
    /**
     * These defaults are not applied by the constructors. An unset ticket or session_key is null,
     * and an unset expired_time is 0, which matches its default only because 0 is also Java's int
     * default.
     */
    public static final int DEFAULT_EXPIRED_TIME = 0;
    public static final ByteString DEFAULT_SESSION_KEY = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString ticket;

    /**
     * The value is unsigned on the wire but signed in Java. A value of 3000000000 reads back as
     * -1294967296, and Integer.toUnsignedLong(expired_time) recovers 3000000000.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final int expired_time;

    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString session_key;

    /**
     * The references and the int are stored as given, and no range check is made on expired_time.
     */
    public TicketMsg(ByteString ticket, int expired_time, ByteString session_key) {
        this.ticket = ticket;
        this.expired_time = expired_time;
        this.session_key = session_key;
    }

    private TicketMsg(Builder builder) {
        this(builder.ticket, builder.expired_time, builder.session_key);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TicketMsg)) return false;
        TicketMsg o = (TicketMsg)obj;
        // The expired_time comparison autoboxes both ints, so equal numbers match even though they
        // are boxed as separate objects.
        return equals(ticket, o.ticket)
                && equals(expired_time, o.expired_time)
                && equals(session_key, o.session_key);
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    public static final class Builder extends Message.Builder<TicketMsg> {

        public ByteString ticket;
        public int expired_time;
        public ByteString session_key;

        public Builder() {
        }

        /**
         * A null message leaves both byte fields null and expired_time at 0, the same as the
         * no-argument builder.
         */
        public Builder(TicketMsg message) {
            super(message);
            if (message == null) return;
            this.ticket = message.ticket;
            this.expired_time = message.expired_time;
            this.session_key = message.session_key;
        }

        public Builder ticket(ByteString ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder expired_time(int expired_time) {
            this.expired_time = expired_time;
            return this;
        }

        public Builder session_key(ByteString session_key) {
            this.session_key = session_key;
            return this;
        }

        @Override
        public TicketMsg build() {
            return new TicketMsg(this);
        }
    }
}
