/*
 * Immutable protobuf message for the Wire runtime, holding an opaque byte buffer and a repeated
 * list of ExchangeGameCoinItem entries. It can be made directly with the public constructor. It
 * can also be made by filling the nested Builder and calling build(), which goes through the
 * private constructor into the same public one. The list is passed through immutableCopyOf when a
 * message is built, and through copyOf when a message is loaded back into a Builder.
 */
package com.zennoren.apollo.protocol.protobuf.pay;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class ExchangeGameCoinListRsp extends Message {

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<ExchangeGameCoinItem> DEFAULT_LISTS = Collections.emptyList();
    private static final long                      serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * The REPEATED label means each element is encoded as its own tag-2 entry, in list order, and
     * an empty list writes nothing for this tag.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = ExchangeGameCoinItem.class)
    public final List<ExchangeGameCoinItem>  lists;

    public ExchangeGameCoinListRsp(ByteString reserved_buf, List<ExchangeGameCoinItem> lists) {
        this.reserved_buf = reserved_buf;
        this.lists = immutableCopyOf(lists);
    }

    /**
     * Reuses the public constructor so both creation paths treat the list the same way. The
     * builder is handed to the base Message only after the fields are set.
     */
    private ExchangeGameCoinListRsp(Builder builder) {
        this(builder.reserved_buf, builder.lists);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // Also rejects null, since null instanceof any type is false.
        if (!(other instanceof ExchangeGameCoinListRsp)) return false;
        ExchangeGameCoinListRsp o = (ExchangeGameCoinListRsp) other;
        // The list is compared only when the buffers already match. The result is true only when
        // both fields match.
        return equals(reserved_buf, o.reserved_buf)
                && equals(lists, o.lists);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ExchangeGameCoinListRsp> {

        public ByteString reserved_buf;
        public List<ExchangeGameCoinItem>  lists;

        public Builder() {
        }

        /**
         * A null source leaves both fields null, the same as the no-arg constructor.
         */
        public Builder(ExchangeGameCoinListRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.lists = copyOf(message.lists);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * The incoming list goes through checkForNulls before it is stored, unlike reserved_buf,
         * which is stored as given.
         */
        public Builder lists(List<ExchangeGameCoinItem> lists) {
            this.lists = checkForNulls(lists);
            return this;
        }

        @Override
        public ExchangeGameCoinListRsp build() {
            return new ExchangeGameCoinListRsp(this);
        }
    }
}
