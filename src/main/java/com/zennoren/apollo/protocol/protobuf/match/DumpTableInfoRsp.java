/*
 * Holds a response made of an opaque byte buffer and a list of TableOnlineInfo entries. Values are
 * collected in the nested Builder, and build() passes them through the private constructor to the
 * public one, which stores them in final fields. The public constructor can also be called
 * directly. Equality compares the two fields in declared order.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class DumpTableInfoRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<TableOnlineInfo> DEFAULT_TABLE_ONLINE_INFO = Collections.emptyList();
    /**
     * Tag 1 is this field's number on the wire, and BYTES keeps the payload as raw bytes that
     * nothing in this class interprets.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * REPEATED lets tag 2 hold zero or more TableOnlineInfo messages, which appear here as one
     * list.
     */
    @ProtoField(tag = 2, messageType = TableOnlineInfo.class, label = Message.Label.REPEATED)
    public final List<TableOnlineInfo> table_online_info;

    public DumpTableInfoRsp(ByteString reserved_buf, List<TableOnlineInfo> table_online_info) {
        this.reserved_buf = reserved_buf;
        // The list goes through immutableCopyOf, while the byte buffer above is assigned as given.
        this.table_online_info = immutableCopyOf(table_online_info);
    }

    private DumpTableInfoRsp(Builder builder) {
        // The builder is handed to the base class only after this(...) runs, because Java requires
        // the delegating constructor call to come first.
        this(builder.reserved_buf, builder.table_online_info);
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (other == this) {
            equal = true;
        } else if (!(other instanceof DumpTableInfoRsp)) {
            equal = false;
        } else {
            DumpTableInfoRsp that = (DumpTableInfoRsp) other;
            // Both fields must match. The buffers are compared first, so the list is checked only
            // when the buffers are equal.
            equal = equals(this.reserved_buf, that.reserved_buf) && equals(this.table_online_info, that.table_online_info);
        }

        return equal;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            super.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<DumpTableInfoRsp> {

        /**
         * Starts as null rather than DEFAULT_RESERVED_BUF, so calling build() on an untouched
         * builder yields a null buffer.
         */
        public ByteString reserved_buf;
        public List<TableOnlineInfo> table_online_info;

        public Builder() {
        }

        public Builder(DumpTableInfoRsp message) {
            super(message);
            // When the message is null, every builder field keeps its Java default.
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.table_online_info = DumpTableInfoRsp.copyOf(message.table_online_info);
            }

        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder table_online_info(List<TableOnlineInfo> table_online_info) {
            // The list passes through checkForNulls before it is stored, whereas the buffer setter
            // stores its argument unchanged.
            this.table_online_info = checkForNulls(table_online_info);
            return this;
        }

        @Override
        public DumpTableInfoRsp build() {
            return new DumpTableInfoRsp(this);
        }
    }
}
