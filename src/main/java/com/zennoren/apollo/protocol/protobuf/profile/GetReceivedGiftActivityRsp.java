/*
 * Immutable protobuf response holding an opaque byte field at tag 1 and a repeated field of nested
 * GiftActivity messages at tag 2. The nested Builder collects both, and build() passes them to the
 * public constructor, which stores an unmodifiable copy of the list. setBuilder then attaches the
 * builder's unknown fields. Equality compares the lists element by element, so it relies on
 * GiftActivity's own equals.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetReceivedGiftActivityRsp extends Message {

    private static final long serialVersionUID = 0L;


    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    public static final List<GiftActivity> DEFAULT_GIFT_ACTIVITY_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * messageType tells Wire which class to decode each repeated entry into, since no scalar
     * Datatype is given for this field.
     */
    @ProtoField(tag = 2, messageType = GiftActivity.class, label = Message.Label.REPEATED)
    public final List<GiftActivity> gift_activity_list;

    public GetReceivedGiftActivityRsp(ByteString reserved_buf, List<GiftActivity> gift_activity_list) {
        this.reserved_buf = reserved_buf;
        // Shallow copy: the list is new, but its GiftActivity elements are the same objects. A
        // null list is stored as an empty list.
        this.gift_activity_list = immutableCopyOf(gift_activity_list);
    }

    private GetReceivedGiftActivityRsp(Builder builder) {
        this(builder.reserved_buf, builder.gift_activity_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetReceivedGiftActivityRsp)) return false;
        GetReceivedGiftActivityRsp o = (GetReceivedGiftActivityRsp) obj;
        return equals(reserved_buf, o.reserved_buf)
                && equals(gift_activity_list, o.gift_activity_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetReceivedGiftActivityRsp> {

        public ByteString reserved_buf;
        public List<GiftActivity> gift_activity_list;

        public Builder() {
        }

        public Builder(GetReceivedGiftActivityRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.gift_activity_list = copyOf(message.gift_activity_list);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder gift_activity_list(List<GiftActivity> gift_activity_list) {
            // Throws NullPointerException if any entry is null. The list itself is kept by
            // reference until build() copies it.
            this.gift_activity_list = checkForNulls(gift_activity_list);
            return this;
        }

        @Override
        public GetReceivedGiftActivityRsp build() {
            return new GetReceivedGiftActivityRsp(this);
        }
    }
}
