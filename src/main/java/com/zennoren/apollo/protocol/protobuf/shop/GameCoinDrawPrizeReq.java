/*
 * An immutable protobuf request message with three fields: an opaque reserved_buf under tag 1, a
 * box_id under tag 2 and a user_guide integer under tag 3. The caller builds it either with the
 * public constructor or by setting fields on the Builder and calling build(). build() goes through
 * the private constructor, which delegates to the public one and then calls setBuilder. equals
 * compares all three fields in order.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameCoinDrawPrizeReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Both numeric defaults are 0, the same value the Builder's long and int fields start at, so
     * leaving them unset matches the constants. reserved_buf instead starts null.
     */
    public static final long DEFAULT_BOX_ID = 0L;
    public static final int DEFAULT_USER_GUIDE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * UINT64 stored in a signed long: box_id values above Long.MAX_VALUE show up as negative in
     * Java.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final long box_id;

    /**
     * INT32 encodes any negative value as ten bytes on the wire, and no range is enforced here.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int user_guide;

    /**
     * Stores all three values as given. Because box_id is long and user_guide is int, passing them
     * in swapped order fails to compile, since the long cannot narrow to int.
     */
    public GameCoinDrawPrizeReq(ByteString reserved_buf, long box_id, int user_guide) {
        this.reserved_buf = reserved_buf;
        this.box_id = box_id;
        this.user_guide = user_guide;
    }

    private GameCoinDrawPrizeReq(Builder builder) {
        this(builder.reserved_buf, builder.box_id, builder.user_guide);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GameCoinDrawPrizeReq)) return false;
        GameCoinDrawPrizeReq o1 = (GameCoinDrawPrizeReq) o;
        // Comparison goes reserved_buf, box_id, then user_guide, and stops at the first mismatch.
        return equals(reserved_buf, o1.reserved_buf)
                && equals(box_id, o1.box_id)
                && equals(user_guide, o1.user_guide);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameCoinDrawPrizeReq> {

        public ByteString reserved_buf;
        public long box_id;
        public int user_guide;

        public Builder() {
            super();
        }

        public Builder(GameCoinDrawPrizeReq message) {
            super(message);
            // A null message keeps the Java defaults, null, 0 and 0, once super(message) has run.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.box_id = message.box_id;
            this.user_guide = message.user_guide;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder box_id(long box_id) {
            this.box_id = box_id;
            return this;
        }

        public Builder user_guide(int user_guide) {
            this.user_guide = user_guide;
            return this;
        }

        @Override
        public GameCoinDrawPrizeReq build() {
            // Each call builds a fresh message from the current builder values.
            return new GameCoinDrawPrizeReq(this);
        }
    }
}
