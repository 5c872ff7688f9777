/*
 * Immutable protobuf response pairing an opaque byte field at tag 1 with a repeated string field
 * at tag 2. Values flow from the nested Builder through build() into the public constructor, which
 * freezes the list as an unmodifiable copy. setBuilder then moves the builder's unknown fields
 * onto the message.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetOwnerProfileTagV2Rsp extends Message {

    private static final long serialVersionUID = 0L;


    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    /**
     * Shared empty list, matching what the constructor stores when given a null tag_list, since
     * immutableCopyOf turns null into an empty list.
     */
    public static final List<String> DEFAULT_TAG_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> tag_list;

    public GetOwnerProfileTagV2Rsp(ByteString reserved_buf, List<String> tag_list) {
        this.reserved_buf = reserved_buf;
        // The message keeps the list as it was at construction even if the caller's list changes
        // later. Attempts to modify the stored list throw UnsupportedOperationException.
        this.tag_list = immutableCopyOf(tag_list);
    }

    private GetOwnerProfileTagV2Rsp(Builder builder) {
        this(builder.reserved_buf, builder.tag_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetOwnerProfileTagV2Rsp)) return false;
        GetOwnerProfileTagV2Rsp o = (GetOwnerProfileTagV2Rsp) obj;
        return equals(reserved_buf, o.reserved_buf)
                && equals(tag_list, o.tag_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetOwnerProfileTagV2Rsp> {

        public ByteString reserved_buf;
        public List<String> tag_list;

        public Builder() {
        }

        public Builder(GetOwnerProfileTagV2Rsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.tag_list = copyOf(message.tag_list);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Keeps the caller's list itself after checking it for null elements, so changing that
         * list before build() changes what gets built.
         */
        public Builder tag_list(List<String> tag_list) {
            this.tag_list = checkForNulls(tag_list);
            return this;
        }

        @Override
        public GetOwnerProfileTagV2Rsp build() {
            return new GetOwnerProfileTagV2Rsp(this);
        }
    }
}
