/*
 * Answers the online-user query as a Wire protobuf message holding an opaque reserved_buf and a
 * repeated list of OnlineUserBaseInfo records. The list reaches the message either through the
 * public constructor or through the Builder. Builder.lists checks its elements for null, and the
 * constructor stores the list through immutableCopyOf. equals compares the buffer and the lists
 * element by element.
 */
package com.zennoren.apollo.protocol.protobuf.online;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class QueryOnlineUserListRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * One shared, unmodifiable empty list, so it can serve as a default without being altered.
     */
    public static final List<OnlineUserBaseInfo> DEFAULT_LISTS = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * REPEATED with messageType, so each element on the wire is a separate tag-2 entry decoded as
     * an OnlineUserBaseInfo.
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = OnlineUserBaseInfo.class, tag = 2)
    public final List<OnlineUserBaseInfo> lists;

    public QueryOnlineUserListRsp(ByteString reserved_buf,
                                  List<OnlineUserBaseInfo> lists) {
        this.reserved_buf = reserved_buf;
        // The message keeps the list in immutable form, so later edits to the list that was passed
        // in are not meant to change it.
        this.lists = immutableCopyOf(lists);
    }

    private QueryOnlineUserListRsp(Builder builder) {
        this(builder.reserved_buf, builder.lists);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QueryOnlineUserListRsp)) return false;
        QueryOnlineUserListRsp o = (QueryOnlineUserListRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(lists, o.lists);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QueryOnlineUserListRsp> {

        public ByteString reserved_buf;

        public List<OnlineUserBaseInfo> lists;

        public Builder() {
        }

        public Builder(QueryOnlineUserListRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            // copyOf gives the builder its own list, so edits made through the builder do not
            // touch the source message's list.
            this.lists = copyOf(message.lists);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder lists(List<OnlineUserBaseInfo> lists) {
            // Null elements are checked here, when the list is set, rather than when the message
            // is built or encoded.
            this.lists = checkForNulls(lists);
            return this;
        }

        @Override
        public QueryOnlineUserListRsp build() {
            return new QueryOnlineUserListRsp(this);
        }
    }
}
