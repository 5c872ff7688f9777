/*
 * Immutable Wire message with one repeated float field, ratio, which CraftInfo embeds as
 * prize_info. The Builder holds the list, build() sends it through the private constructor to the
 * public one, and the public constructor stores it through immutableCopyOf. Builder(CraftPrize)
 * loads the list back through copyOf for editing.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Label.REPEATED;

public final class CraftPrize extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<Float> DEFAULT_RATIO 		= Collections.emptyList();

    /**
     * Each element is encoded as one float under tag 1, in list order.
     */
    @ProtoField(tag = 1, label = REPEATED, type = FLOAT)
    public final List<Float> ratio;

    public CraftPrize(List<Float> ratio) {
        this.ratio = immutableCopyOf(ratio);
    }

    private CraftPrize(Builder builder) {
        this(builder.ratio);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CraftPrize)) return false;
        CraftPrize other = (CraftPrize) o;
        // Uses List.equals, so both the order and the values of the ratios must match.
        return equals(ratio, other.ratio);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<CraftPrize> {

        public List<Float> ratio;

        public Builder() {
        }

        public Builder(CraftPrize message) {
            super(message);
            // With a null message, ratio stays null until a list is set.
            if (message == null) return;
            this.ratio = copyOf(message.ratio);
        }

        public Builder ratio(List<Float> ratio) {
            this.ratio = checkForNulls(ratio);
            return this;
        }

        @Override
        public CraftPrize build() {
            return new CraftPrize(this);
        }
    }
}
