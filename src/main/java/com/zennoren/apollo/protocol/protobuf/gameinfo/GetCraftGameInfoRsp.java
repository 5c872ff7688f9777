/*
 * Immutable Wire protobuf message with six tagged fields: a byte buffer, a nested CraftInfo
 * message and four signed 32-bit integers at tags 3 to 6. The nested Builder holds the same six
 * values in public mutable fields, and each setter returns the builder for chaining. build()
 * passes the Builder to a private constructor that forwards to the public constructor and then
 * calls setBuilder. equals first checks identity and type, then compares the six fields in
 * declaration order, stopping at the first mismatch.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCraftGameInfoRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_SERVER_TIMESTAMP = 0;
    public static final int DEFAULT_USER_RANK = 0;
    public static final int DEFAULT_WEEK_TIMES = 0;
    public static final int DEFAULT_MAX_TIMES = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Unlike the scalar fields, no Datatype is given here, so the annotation's default applies to
     * this nested message field.
     */
    @ProtoField(tag = 2)
    public final CraftInfo craft_info;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int server_timestamp;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int user_rank;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int week_times;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int max_times;

    /**
     * Arguments are stored as given with no null or range checks, so craft_info or reserved_buf
     * may be null and any int, including a negative one, is accepted.
     */
    public GetCraftGameInfoRsp(ByteString reserved_buf, CraftInfo craft_info, int server_timestamp, int user_rank, int week_times, int max_times) {
        this.reserved_buf = reserved_buf;
        this.craft_info = craft_info;
        this.server_timestamp = server_timestamp;
        this.user_rank = user_rank;
        this.week_times = week_times;
        this.max_times = max_times;
    }

    private GetCraftGameInfoRsp(Builder builder) {
        this(builder.reserved_buf, builder.craft_info, builder.server_timestamp, builder.user_rank, builder.week_times, builder.max_times);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetCraftGameInfoRsp)) return false;
        GetCraftGameInfoRsp o = (GetCraftGameInfoRsp) other;
        // The integer fields go through the inherited equals(Object, Object) helper and so are
        // boxed; && stops at the first field that differs. For example, two messages that differ
        // only in max_times are compared through all five earlier fields first.
        return equals(reserved_buf, o.reserved_buf)
                && equals(craft_info, o.craft_info)
                && equals(server_timestamp, o.server_timestamp)
                && equals(user_rank, o.user_rank)
                && equals(week_times, o.week_times)
                && equals(max_times, o.max_times);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetCraftGameInfoRsp> {

        public ByteString reserved_buf;
        public CraftInfo craft_info;
        public int server_timestamp;
        public int user_rank;
        public int week_times;
        public int max_times;

        public Builder() {
            super();
        }

        /**
         * super(message) comes before the null check, so new Builder(null) leaves every field at
         * its Java default: null for the two references and 0 for the four ints.
         */
        public Builder(GetCraftGameInfoRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.craft_info = message.craft_info;
            this.server_timestamp = message.server_timestamp;
            this.user_rank = message.user_rank;
            this.week_times = message.week_times;
            this.max_times = message.max_times;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder craft_info(CraftInfo craft_info) {
            this.craft_info = craft_info;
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

        public Builder week_times(int week_times) {
            this.week_times = week_times;
            return this;
        }

        public Builder max_times(int max_times) {
            this.max_times = max_times;
            return this;
        }

        @Override
        public GetCraftGameInfoRsp build() {
            return new GetCraftGameInfoRsp(this);
        }
    }
}
