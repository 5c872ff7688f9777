/*
 * Immutable Wire message with one repeated float field, ratio, which BigWinInfo embeds as its
 * prize_info. Builder.ratio sets the list and build() passes it to the private constructor. That
 * constructor delegates to the public one, which stores the list through the library's
 * immutableCopyOf.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Label.REPEATED;

public final class BigWinPrize extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<Float> DEFAULT_RATIO    = Collections.emptyList();

    /**
     * Each list element is written as one float under tag 1, and protobuf keeps the order of
     * repeated fields.
     */
    @ProtoField(tag = 1, label = REPEATED, type = FLOAT)
    public final List<Float> ratio;

    public BigWinPrize(List<Float> ratio) {
        this.ratio = immutableCopyOf(ratio);
    }

    private BigWinPrize(Builder builder) {
        this(builder.ratio);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BigWinPrize)) return false;
        BigWinPrize other = (BigWinPrize) o;
        // The two lists are compared through List.equals, so the same ratios in a different order
        // do not match.
        return equals(ratio, other.ratio);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<BigWinPrize> {

        public List<Float> ratio;

        public Builder() {
        }

        public Builder(BigWinPrize message) {
            super(message);
            // With a null message, ratio stays null, and build() then passes null on to
            // immutableCopyOf.
            if (message == null) return;
            this.ratio = copyOf(message.ratio);
        }

        public Builder ratio(List<Float> ratio) {
            this.ratio = checkForNulls(ratio);
            return this;
        }

        @Override
        public BigWinPrize build() {
            return new BigWinPrize(this);
        }
    }
}
