/*
 * Immutable Wire protobuf message holding four tagged fields: a byte buffer, a nested BigWinInfo
 * message and two signed 32-bit integers. Values arrive either through the public all-fields
 * constructor or through the nested Builder. The Builder's build() funnels into a private
 * constructor that reuses the public one and then registers the builder with the base Message.
 * Equality compares all four fields in declaration order. A Builder can be seeded from an existing
 * message, edited with chained setters and built again, so a message is changed by building a new
 * one rather than by mutating it.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetBigWinGameInfoRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The Builder's int fields start at 0, matching these defaults, but its reserved_buf starts as
     * null rather than ByteString.EMPTY unless it is set or copied from a message.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_SERVER_TIMESTAMP = 0;
    public static final int DEFAULT_USER_RANK = 0;

    /**
     * Tag numbers identify fields on the wire; renumbering or reusing one breaks decoding against
     * peers built from the same schema.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2)
    public final BigWinInfo bigwin_info;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int server_timestamp;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int user_rank;

    public GetBigWinGameInfoRsp(ByteString reserved_buf, BigWinInfo bigwin_info, int server_timestamp, int user_rank) {
        this.reserved_buf = reserved_buf;
        this.bigwin_info = bigwin_info;
        this.server_timestamp = server_timestamp;
        this.user_rank = user_rank;
    }

    private GetBigWinGameInfoRsp(Builder builder) {
        // this(...) must be the first statement in a Java constructor, so setBuilder runs only
        // after every final field has been assigned.
        this(builder.reserved_buf, builder.bigwin_info, builder.server_timestamp, builder.user_rank);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetBigWinGameInfoRsp)) return false;
        GetBigWinGameInfoRsp o = (GetBigWinGameInfoRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(bigwin_info, o.bigwin_info)
                && equals(server_timestamp, o.server_timestamp)
                && equals(user_rank, o.user_rank);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetBigWinGameInfoRsp> {

        public ByteString reserved_buf;
        public BigWinInfo bigwin_info;
        public int server_timestamp;
        public int user_rank;

        public Builder() {
            super();
        }

        public Builder(GetBigWinGameInfoRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.bigwin_info = message.bigwin_info;
            this.server_timestamp = message.server_timestamp;
            this.user_rank = message.user_rank;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder bigwin_info(BigWinInfo bigwin_info) {
            this.bigwin_info = bigwin_info;
            return this;
        }

        public Builder server_timestamp(int server_timestamp) {
            this.server_timestamp = server_timestamp;
            return this;
        }

        public Builder user_rank(int user_rank) {
            this.user_rank = user_rank;
            return this;
        }

        @Override
        public GetBigWinGameInfoRsp build() {
            return new GetBigWinGameInfoRsp(this);
        }
    }
}
