/*
 * Wraps a response that holds an opaque byte buffer and a repeated list of LBSInfo messages, as a
 * Wire protobuf message. The Builder gathers both fields, and build() routes them through the
 * private constructor. The public constructor then stores the list via immutableCopyOf.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetLBSInfoRsp
        extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<LBSInfo> DEFAULT_LBS_INFOS = Collections.emptyList();
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * Each LBSInfo in the list is written to the wire as a separate tag-2 embedded message.
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = LBSInfo.class, tag = 2)
    public final List<LBSInfo> lbs_infos;

    public GetLBSInfoRsp(ByteString reserved_buf, List<LBSInfo> lbs_infos) {
        this.reserved_buf = reserved_buf;
        this.lbs_infos = immutableCopyOf(lbs_infos);
    }

    private GetLBSInfoRsp(Builder builder) {
        this(builder.reserved_buf, builder.lbs_infos);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetLBSInfoRsp)) {
            return false;
        }
        GetLBSInfoRsp o = (GetLBSInfoRsp) obj;
        // Equality needs both the buffer bytes and the list to match, with the list compared
        // element by element in order.
        return (equals(this.reserved_buf, o.reserved_buf))
                && (equals(this.lbs_infos, o.lbs_infos));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder
            extends Message.Builder<GetLBSInfoRsp> {
        public ByteString reserved_buf;
        public List<LBSInfo> lbs_infos;

        public Builder() {
        }

        /**
         * A null message returns after super(null) and leaves both fields null, so an empty
         * builder results.
         */
        public Builder(GetLBSInfoRsp message) {
            super(message);
            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
            this.lbs_infos = copyOf(message.lbs_infos);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * The list is passed through checkForNulls when set rather than at build(), so a bad list
         * surfaces at the setter call.
         */
        public Builder lbs_infos(List<LBSInfo> lbs_infos) {
            this.lbs_infos = checkForNulls(lbs_infos);
            return this;
        }

        public GetLBSInfoRsp build() {
            return new GetLBSInfoRsp(this);
        }
    }
}
