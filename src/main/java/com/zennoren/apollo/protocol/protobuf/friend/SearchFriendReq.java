/*
 * Wire request asking to look up a user by id, with the id carried as raw bytes rather than text,
 * alongside an opaque reserved buffer. Builder gathers user_id and reserved_buf, and build()
 * passes them to the public constructor before setBuilder attaches the builder to the result.
 * Equality compares the two ByteString fields by content.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class SearchFriendReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * DEFAULT_USER_ID is the empty ByteString, but the Builder does not apply it, so an unset
     * user_id stays null.
     */
    public static final ByteString DEFAULT_USER_ID = ByteString.EMPTY;

    /**
     * 保留buf，默认为空
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 待搜索的好友id
     */
    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString user_id;

    public SearchFriendReq(ByteString reserved_buf, ByteString user_id) {
        this.reserved_buf = reserved_buf;
        this.user_id = user_id;
    }

    private SearchFriendReq(Builder builder) {
        this(builder.reserved_buf, builder.user_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SearchFriendReq)) return false;
        SearchFriendReq o = (SearchFriendReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(user_id, o.user_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<SearchFriendReq> {

        public ByteString reserved_buf;
        public ByteString user_id;

        public Builder() {
        }

        public Builder(SearchFriendReq message) {
            super(message);
            // A null source returns right after super(message), leaving both ByteString fields
            // null.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.user_id = message.user_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * The ByteString is stored as given, with no length or null check, so any byte sequence,
         * including an empty one, passes into the request.
         */
        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        @Override
        public SearchFriendReq build() {
            return new SearchFriendReq(this);
        }
    }
}
