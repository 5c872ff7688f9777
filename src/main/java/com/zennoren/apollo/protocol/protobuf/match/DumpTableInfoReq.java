/*
 * Wire protobuf request with an opaque byte buffer and three int32 fields, table_status,
 * all_info_flag and gamesvr_id, at tags 1 to 4. The Builder gathers the values through chained
 * setters, and build() passes the builder to the private constructor, which fills the final fields
 * through the public constructor. Equality checks all four fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class DumpTableInfoReq extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * All three int defaults are 0, equal to what a fresh Builder holds, so any int left unset
     * builds as 0.
     */
    public static final int DEFAULT_TABLE_STATUS = 0;
    public static final int DEFAULT_ALL_INFO_FLAG = 0;

    public static final int DEFAULT_GAMESVR_ID = 0;
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int table_status;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int all_info_flag;

    /**
     * This is the highest tag in the message; a new field needs a tag not already used here, such
     * as 5, so that existing encodings stay readable.
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int gamesvr_id;

    public DumpTableInfoReq(ByteString reserved_buf, int table_status, int all_info_flag, int gamesvr_id) {
        this.reserved_buf = reserved_buf;
        this.table_status = table_status;
        this.all_info_flag = all_info_flag;
        this.gamesvr_id = gamesvr_id;
    }

    private DumpTableInfoReq(DumpTableInfoReq.Builder builder) {
        // Arguments must follow the public constructor's order: buffer, table_status,
        // all_info_flag, gamesvr_id. The last three are all ints, so a swap would compile yet mix
        // up the fields.
        this(builder.reserved_buf, builder.table_status, builder.all_info_flag, builder.gamesvr_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DumpTableInfoReq)) {
            return false;
        }
        DumpTableInfoReq o = (DumpTableInfoReq) other;
        // For example, two messages with table_status 1, all_info_flag 0, gamesvr_id 9 and equal
        // buffers are equal; changing gamesvr_id to 8 makes only the last comparison fail.
        return equals(reserved_buf, o.reserved_buf) && equals(Integer.valueOf(table_status), Integer.valueOf(o.table_status)) && equals(Integer.valueOf(all_info_flag), Integer.valueOf(o.all_info_flag)) && equals(Integer.valueOf(gamesvr_id), Integer.valueOf(o.gamesvr_id));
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

    public static final class Builder extends Message.Builder<DumpTableInfoReq> {
        public ByteString reserved_buf;
        public int table_status;

        public int all_info_flag;

        public int gamesvr_id;

        public Builder() {
        }

        /**
         * A null source leaves reserved_buf null and all three ints at 0.
         */
        public Builder(DumpTableInfoReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
            this.table_status = message.table_status;

            this.all_info_flag = message.all_info_flag;

            this.gamesvr_id = message.gamesvr_id;
        }

        public DumpTableInfoReq.Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public DumpTableInfoReq.Builder table_status(int table_status) {
            this.table_status = table_status;
            return this;
        }

        public DumpTableInfoReq.Builder all_info_flag(int all_info_flag) {
            this.all_info_flag = all_info_flag;
            return this;
        }

        public DumpTableInfoReq.Builder gamesvr_id(int gamesvr_id) {
            this.gamesvr_id = gamesvr_id;
            return this;
        }

        @Override
        public DumpTableInfoReq build() {
            // The builder keeps its values after build(), so changing one setter and calling
            // build() again gives a second, independent message.
            return new DumpTableInfoReq(this);
        }
    }
}
