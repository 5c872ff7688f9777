/*
 * Immutable Wire protobuf message that returns a list of online player entries together with a
 * reserved byte buffer. The Builder's users setter runs the list through checkForNulls, and
 * build() hands it to the public constructor, which stores it via immutableCopyOf before
 * setBuilder is called with the builder.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGamePlayerListRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<GameOnlinePlayerInfo> DEFAULT_USERS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Repeated GameOnlinePlayerInfo entries, each written as its own tag-2 element, with wire
     * order following list order.
     */
    @ProtoField(tag = 2, label = Label.REPEATED, messageType=GameOnlinePlayerInfo.class)
    public final List<GameOnlinePlayerInfo> users;

    public GetGamePlayerListRsp(ByteString reserved_buf, List<GameOnlinePlayerInfo> users) {
        this.reserved_buf = reserved_buf;
        this.users = immutableCopyOf(users);
    }

    private GetGamePlayerListRsp(Builder builder) {
        this(builder.reserved_buf, builder.users);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetGamePlayerListRsp))
            return false;
        GetGamePlayerListRsp o = (GetGamePlayerListRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(users, o.users);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGamePlayerListRsp> {

        public ByteString reserved_buf;
        public List<GameOnlinePlayerInfo> users;

        public Builder() {

        }

        /**
         * Starts the builder from an existing response, taking users through copyOf; with a null
         * message both fields stay null.
         */
        public Builder(GetGamePlayerListRsp message) {
            super(message);
            if (message == null)
                return;
            this.reserved_buf = message.reserved_buf;
            this.users = copyOf(message.users);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Returns this for chaining; the field takes the return value of checkForNulls rather than
         * the argument directly.
         */
        public Builder users(List<GameOnlinePlayerInfo> users) {
            this.users = checkForNulls(users);
            return this;
        }

        @Override
        public GetGamePlayerListRsp build() {
            return new GetGamePlayerListRsp(this);
        }
    }

}
