/*
 * Immutable Wire message with three integers: time, result and score. The Builder collects them
 * through chained setters, and build() passes it to the private constructor, which delegates to
 * the public constructor and then calls setBuilder. Builder(CraftItem) copies the three values
 * back out, so an existing item can be changed and rebuilt.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class CraftItem extends Message {

    private static final long serialVersionUID = 0L;

    public static final int 	DEFAULT_TIME 	= 0;
    public static final int 	DEFAULT_RESULT 	= 0;
    public static final int 	DEFAULT_SCORE 	= 0;

    /**
     * time is UINT32 on the wire but a Java int, so a value of 2147483648 or more reads as
     * negative; for example, 4294967295 becomes -1.
     */
    @ProtoField(tag = 1, type = UINT32)
    public final int 	time;

    @ProtoField(tag = 2, type = INT32)
    public final int 	result;

    @ProtoField(tag = 3, type = INT32)
    public final int 	score;

    public CraftItem(int time, int result, int score) {
        this.time = time;
        this.result = result;
        this.score = score;
    }

    private CraftItem(Builder builder) {
        this(builder.time, builder.result, builder.score);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CraftItem)) return false;
        CraftItem other = (CraftItem) o;
        // Equal only when time, result and score all match, with each int boxed for the inherited
        // helper.
        return equals(time, other.time)
                && equals(result, other.result)
                && equals(score, other.score);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CraftItem> {

        public int 	time;
        public int 	result;
        public int 	score;

        public Builder() {
        }

        public Builder(CraftItem message) {
            super(message);
            // A null source leaves all three fields at 0, their declared defaults.
            if (message == null) return;
            this.time = message.time;
            this.result = message.result;
            this.score = message.score;
        }

        public Builder time(int time) {
            this.time = time;
            return this;
        }

        public Builder result(int result) {
            this.result = result;
            return this;
        }

        public Builder score(int score) {
            this.score = score;
            return this;
        }

        @Override
        public CraftItem build() {
            return new CraftItem(this);
        }
    }
}
