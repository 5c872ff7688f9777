/*
 * Wire request message naming one friend, by inner id, to take off the black list, plus an opaque
 * reserved buffer. Builder collects the two values, and build() hands them to the public
 * constructor; setBuilder then attaches the builder to the new instance. Equality compares both
 * fields.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RemoveBlackListReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_FRIEND_INNER_ID = 0L;

    /**
     * 保留buf，默认为空
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * 好友id
     */
    @ProtoField(tag = 2, type = Datatype.UINT64)
    public final long friend_inner_id;

    /**
     * friend_inner_id is a uint64 held in a signed long, so ids at or above 2^63 appear negative
     * in Java; for example, 18446744073709551615 reads as -1L.
     */
    public RemoveBlackListReq(ByteString reserved_buf, long friend_inner_id) {
        this.reserved_buf = reserved_buf;
        this.friend_inner_id = friend_inner_id;
    }

    private RemoveBlackListReq(Builder builder) {
        this(builder.reserved_buf, builder.friend_inner_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RemoveBlackListReq)) return false;
        RemoveBlackListReq o = (RemoveBlackListReq) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(friend_inner_id, o.friend_inner_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RemoveBlackListReq> {

        public ByteString reserved_buf;
        public long friend_inner_id;

        public Builder() {
        }

        public Builder(RemoveBlackListReq message) {
            super(message);
            // The null check follows super(message), so a null source gives an empty builder whose
            // reserved_buf is null and whose friend_inner_id is 0.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.friend_inner_id = message.friend_inner_id;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder friend_inner_id(long friend_inner_id) {
            this.friend_inner_id = friend_inner_id;
            return this;
        }

        @Override
        public RemoveBlackListReq build() {
            // build() applies no defaults: an unset reserved_buf stays null rather than becoming
            // DEFAULT_RESERVED_BUF.
            return new RemoveBlackListReq(this);
        }
    }
}
