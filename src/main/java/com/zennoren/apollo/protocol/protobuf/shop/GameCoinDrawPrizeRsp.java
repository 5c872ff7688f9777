/*
 * An immutable protobuf response message holding an opaque reserved_buf under tag 1 and a nested
 * GiftInfo under tag 2. It is created either by calling the public constructor or through
 * Builder.build(), which passes through the private constructor into the public one and then calls
 * setBuilder. equals compares both fields.
 */
package com.zennoren.apollo.protocol.protobuf.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameCoinDrawPrizeRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * gift has no default constant, and reserved_buf does not fall back to this one: unset builder
     * fields stay null.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Untyped annotation: the declared class GiftInfo supplies the nested message type, and null
     * means it is absent.
     */
    @ProtoField(tag = 2)
    public final GiftInfo gift;

    /**
     * Both arguments are stored unchanged, with no null checks.
     */
    public GameCoinDrawPrizeRsp(ByteString reserved_buf, GiftInfo gift) {
        this.reserved_buf = reserved_buf;
        this.gift = gift;
    }

    private GameCoinDrawPrizeRsp(Builder builder) {
        this(builder.reserved_buf, builder.gift);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GameCoinDrawPrizeRsp)) return false;
        GameCoinDrawPrizeRsp o1 = (GameCoinDrawPrizeRsp) o;
        // reserved_buf is checked before gift, and a difference in the first ends the comparison.
        return equals(reserved_buf, o1.reserved_buf)
                && equals(gift, o1.gift);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GameCoinDrawPrizeRsp> {

        public ByteString reserved_buf;
        public GiftInfo gift;

        public Builder() {
            super();
        }

        public Builder(GameCoinDrawPrizeRsp message) {
            super(message);
            // With a null source, both builder fields remain null after super(message).
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            // The new builder and the source message share the same GiftInfo reference.
            this.gift = message.gift;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder gift(GiftInfo gift) {
            this.gift = gift;
            return this;
        }

        @Override
        public GameCoinDrawPrizeRsp build() {
            // Returns a new message on every call, reflecting the builder's current values.
            return new GameCoinDrawPrizeRsp(this);
        }
    }
}
