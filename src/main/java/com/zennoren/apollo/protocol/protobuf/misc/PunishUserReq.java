/*
 * Wire protobuf request message with five fields: a reserved byte buffer, a uint64 inner_id, an
 * int32 operation, an int32 extra argument and an int32 game_id. Builder setters collect the
 * fields. build() passes the builder to a private constructor, which forwards them to the public
 * constructor before calling setBuilder. Builder(message) reloads a built request for editing.
 * equals compares all five fields in declaration order.
 */
package com.zennoren.apollo.protocol.protobuf.misc;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 *
 * <pre>
 * 处罚用户请求
 * </pre>
 */
public final class PunishUserReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_OPERATION = 0;
    public static final int DEFAULT_EXTRA = 0;
    public static final int DEFAULT_GAME_ID = 0;
    // 保留字段
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * A UINT64 is held in a signed Java long, so ids above Long.MAX_VALUE appear negative here;
     * for example, 2^64−1 shows as −1. Use Long.toUnsignedString or Long.compareUnsigned when
     * printing or ordering them.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long inner_id;
    /**
     * This class gives no meaning to the operation codes or to how extra is read for each one;
     * both are stored and sent unchanged.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int operation;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int extra;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int game_id;

    public PunishUserReq(ByteString reserved_buf, long inner_id, int operation, int extra, int game_id) {
        this.reserved_buf = reserved_buf;
        this.inner_id = inner_id;
        this.operation = operation;
        this.extra = extra;
        this.game_id = game_id;
    }

    private PunishUserReq(com.zennoren.apollo.protocol.protobuf.misc.PunishUserReq.Builder builder) {
        // The argument order must follow the public constructor. operation, extra and game_id are
        // all ints, so putting them in the wrong order still compiles.
        this(builder.reserved_buf, builder.inner_id, builder.operation, builder.extra, builder.game_id);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof PunishUserReq))
            return false;
        else {
            PunishUserReq other = (PunishUserReq)obj;
            // The primitive fields are boxed for the Object-based helper. The && chain stops at
            // the first field that differs.
            return equals(reserved_buf, other.reserved_buf) && equals(Long.valueOf(inner_id), Long.valueOf(other.inner_id)) && equals(Integer.valueOf(operation), Integer.valueOf(other.operation)) && equals(Integer.valueOf(extra), Integer.valueOf(other.extra)) && equals(Integer.valueOf(game_id), Integer.valueOf(other.game_id));
        }
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0)
            hashCode = result;
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<PunishUserReq> {

        public ByteString reserved_buf;
        public long inner_id;
        public int operation;
        public int extra;
        public int game_id;

        public Builder() {
        }

        public Builder(PunishUserReq message) {
            super(message);
            // With a null message, reserved_buf stays null and the four numbers stay 0.
            if (message == null) {
                return;
            } else {
                reserved_buf = message.reserved_buf;
                inner_id = message.inner_id;
                operation = message.operation;
                extra = message.extra;
                game_id = message.game_id;
                return;
            }
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        /**
 *
 * <pre>
 * 处罚类型
 * </pre>
 */
        public Builder operation(int operation) {
            this.operation = operation;
            return this;
        }

        /**
 *
 * <pre>
 * 附带参数
 * </pre>
 */
        public Builder extra(int extra) {
            this.extra = extra;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        /**
         * Unset numbers arrive as 0, which matches their DEFAULT_ constants. An unset
         * reserved_buf, however, arrives as null rather than DEFAULT_RESERVED_BUF.
         */
        public PunishUserReq build() {
            return new PunishUserReq(this);
        }
    }

}
