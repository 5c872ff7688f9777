/*
 * Wire protobuf response carrying an opaque byte buffer at tag 1 and a nested TableOnlineInfo
 * message at tag 2. TableOnlineInfo is resolved from this same package, which is why it needs no
 * import. Messages are built through the constructor or the Builder, and equality compares both
 * fields.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CheckTableOnlineRsp extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Nested message field; its encoding and its equality come from TableOnlineInfo's own
     * definition.
     */
    @ProtoField(tag = 2)
    public final TableOnlineInfo table_online_info;

    public CheckTableOnlineRsp(ByteString reserved_buf, TableOnlineInfo table_online_info) {
        this.reserved_buf = reserved_buf;
        this.table_online_info = table_online_info;
    }

    private CheckTableOnlineRsp(CheckTableOnlineRsp.Builder builder) {
        this(builder.reserved_buf, builder.table_online_info);

        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CheckTableOnlineRsp)) {
            return false;
        }
        CheckTableOnlineRsp o = (CheckTableOnlineRsp) other;
        return equals(reserved_buf, o.reserved_buf) && equals(table_online_info, o.table_online_info);
    }

    // Only the cached value is returned; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CheckTableOnlineRsp> {
        public ByteString reserved_buf;
        public TableOnlineInfo table_online_info;

        public Builder() {
        }

        /**
         * Seeding copies references only, so the new builder and the source message share the same
         * TableOnlineInfo object.
         */
        public Builder(CheckTableOnlineRsp message) {
            super(message);

            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;

            this.table_online_info = message.table_online_info;
        }

        public CheckTableOnlineRsp.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * Passing null clears the field, so the built message carries no table online info.
         */
        public CheckTableOnlineRsp.Builder table_online_info(TableOnlineInfo table_online_info) {
            this.table_online_info = table_online_info;
            return this;
        }

        @Override
        public CheckTableOnlineRsp build() {
            return new CheckTableOnlineRsp(this);
        }
    }
}
