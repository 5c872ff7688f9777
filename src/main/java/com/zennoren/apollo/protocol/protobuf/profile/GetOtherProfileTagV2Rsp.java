/*
 * Immutable protobuf response with an opaque byte field at tag 1 and a repeated string field at
 * tag 2. The nested Builder gathers the values and build() sends them to the public constructor,
 * which wraps the list in an unmodifiable copy. setBuilder then carries the builder's unknown
 * fields onto the message. Equality compares the byte field, then the lists element by element.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetOtherProfileTagV2Rsp extends Message {

    private static final long serialVersionUID = 0L;


    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    public static final List<String> DEFAULT_TAG_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> tag_list;

    public GetOtherProfileTagV2Rsp(ByteString reserved_buf, List<String> tag_list) {
        this.reserved_buf = reserved_buf;
        // immutableCopyOf copies the list, so later changes to the caller's list do not reach this
        // message; a null list becomes an empty list.
        this.tag_list = immutableCopyOf(tag_list);
    }

    private GetOtherProfileTagV2Rsp(Builder builder) {
        this(builder.reserved_buf, builder.tag_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof GetOtherProfileTagV2Rsp)) return false;
        GetOtherProfileTagV2Rsp o = (GetOtherProfileTagV2Rsp) obj;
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

    public static final class Builder extends Message.Builder<GetOtherProfileTagV2Rsp> {

        public ByteString reserved_buf;
        public List<String> tag_list;

        public Builder() {
        }

        public Builder(GetOtherProfileTagV2Rsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            // copyOf gives the Builder its own mutable list, so editing it leaves the source
            // message's list untouched.
            this.tag_list = copyOf(message.tag_list);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder tag_list(List<String> tag_list) {
            // checkForNulls throws NullPointerException if any element is null, so a bad entry is
            // reported here.
            this.tag_list = checkForNulls(tag_list);
            return this;
        }

        @Override
        public GetOtherProfileTagV2Rsp build() {
            return new GetOtherProfileTagV2Rsp(this);
        }
    }
}
