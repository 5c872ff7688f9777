/*
 * Immutable Wire protobuf message for a game-data request: two opaque byte buffers, a buffer type,
 * routing info, two unsigned 64-bit counters and a nested option message. Callers fill the nested
 * Builder through chained setters. build() then runs the private constructor, which delegates to
 * the public all-field constructor and passes the builder to the base class's setBuilder.
 * Instances are read through public final fields, and the Builder copy constructor lets a caller
 * start from an existing message and change single fields.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetGameDataReq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * None of the constructors read these DEFAULT_ constants, so a field left unset in the Builder
     * is stored as null (bytes and message fields) or 0, not as these values.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_REQ_BUF = ByteString.EMPTY;
    public static final int DEFAULT_BUF_TYPE = 0;
    public static final long DEFAULT_SEQ_NO = 0L;
    public static final long DEFAULT_DATA_NO = 0L;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString game_req_buf;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int buf_type;

    @ProtoField(tag = 4)
    public final RouteInfo route_info;

    /**
     * The wire type is UINT64, but the value is held in a signed long, so an unsigned value of
     * 2^63 or more reads back negative; for example, 2^63 arrives as Long.MIN_VALUE, and ordering
     * needs Long.compareUnsigned.
     */
    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final long seq_no;

    @ProtoField(tag = 6, type = Datatype.UINT64)
    public final long data_no;

    @ProtoField(tag = 7)
    public final GetGameDataOption get_option;

    public GetGameDataReq(ByteString reserved_buf, ByteString game_req_buf, int buf_type, RouteInfo route_info, long seq_no, long data_no, GetGameDataOption get_option) {
        this.reserved_buf = reserved_buf;
        this.game_req_buf = game_req_buf;
        this.buf_type = buf_type;
        this.route_info = route_info;
        this.seq_no = seq_no;
        this.data_no = data_no;
        this.get_option = get_option;
    }

    /**
     * The argument order here must match the public constructor. Neighbouring parameters share
     * types (two ByteStrings, two longs), so a swap would still compile and would put values in
     * the wrong fields.
     */
    private GetGameDataReq(Builder builder) {
        this(builder.reserved_buf, builder.game_req_buf, builder.buf_type, builder.route_info, builder.seq_no, builder.data_no, builder.get_option);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetGameDataReq))
            return false;
        GetGameDataReq o = (GetGameDataReq) other;
        // Compares all seven fields in declaration order through the base class's two-argument
        // equals helper, which boxes the int and long fields; a null other fails the instanceof
        // test and yields false.
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_req_buf, o.game_req_buf)
                && equals(buf_type, o.buf_type)
                && equals(route_info, o.route_info)
                && equals(seq_no, o.seq_no)
                && equals(data_no, o.data_no)
                && equals(get_option, o.get_option);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGameDataReq> {

        public ByteString reserved_buf;
        public ByteString game_req_buf;
        public int buf_type;
        public RouteInfo route_info;
        public long seq_no;
        public long data_no;
        public GetGameDataOption get_option;

        public Builder() {

        }

        /**
         * A null message leaves every field at its Java default (null or 0); otherwise nested
         * messages are taken over by reference.
         */
        public Builder(GetGameDataReq message) {
            super(message);
            if (message == null)
                return;
            this.reserved_buf = message.reserved_buf;
            this.game_req_buf = message.game_req_buf;
            this.buf_type = message.buf_type;
            this.route_info = message.route_info;
            this.seq_no = message.seq_no;
            this.data_no = message.data_no;
            this.get_option = message.get_option;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_req_buf(ByteString game_req_buf) {
            this.game_req_buf = game_req_buf;
            return this;
        }

        public Builder buf_type(int buf_type) {
            this.buf_type = buf_type;
            return this;
        }

        public Builder route_info(RouteInfo route_info) {
            this.route_info = route_info;
            return this;
        }

        public Builder seq_no(long seq_no) {
            this.seq_no = seq_no;
            return this;
        }

        public Builder data_no(long data_no) {
            this.data_no = data_no;
            return this;
        }

        public Builder get_option(GetGameDataOption get_option) {
            this.get_option = get_option;
            return this;
        }

        /**
         * Each call makes a new message from the builder's current fields, so the builder can be
         * changed and built again.
         */
        @Override
        public GetGameDataReq build() {
            return new GetGameDataReq(this);
        }
    }

}
