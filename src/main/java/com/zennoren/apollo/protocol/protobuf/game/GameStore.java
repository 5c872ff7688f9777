/*
 * Defines an immutable Wire protobuf message with 34 generically named slots grouped by wire type:
 * ten signed 32-bit ints, five unsigned 32-bit ints, five unsigned 64-bit ints, ten strings, and
 * two bytes/int pairs. Values are staged in the mutable nested Builder, either from scratch or
 * copied from an existing message. build() then passes them through the private constructor into
 * the public all-field constructor, which sets the final fields. equals compares two instances
 * field by field in tag order. No constructor and not the builder ever read the DEFAULT_
 * constants.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GameStore extends Message {

    /**
     * The zero defaults for the int32 and uint32 slots match what an untouched Builder int field
     * already holds, so after build() an unset slot and an explicit 0 can't be told apart.
     */
    public static final int DEFAULT_INT32_1 = 0;
    public static final int DEFAULT_INT32_10 = 0;
    public static final int DEFAULT_INT32_2 = 0;
    public static final int DEFAULT_INT32_3 = 0;
    public static final int DEFAULT_INT32_4 = 0;
    public static final int DEFAULT_INT32_5 = 0;
    public static final int DEFAULT_INT32_6 = 0;
    public static final int DEFAULT_INT32_7 = 0;
    public static final int DEFAULT_INT32_8 = 0;
    public static final int DEFAULT_INT32_9 = 0;
    public static final int DEFAULT_UINT32_1 = 0;
    public static final int DEFAULT_UINT32_2 = 0;
    public static final int DEFAULT_UINT32_3 = 0;
    public static final int DEFAULT_UINT32_4 = 0;
    public static final int DEFAULT_UINT32_5 = 0;
    public static final long DEFAULT_UINT64_1 = 0L;
    public static final long DEFAULT_UINT64_2 = 0L;
    public static final long DEFAULT_UINT64_3 = 0L;
    public static final long DEFAULT_UINT64_4 = 0L;
    public static final long DEFAULT_UINT64_5 = 0L;
    /**
     * Unlike the numeric defaults, these empty strings differ from the Builder's starting value:
     * an unset String builder field is null, and build() passes that null straight into the
     * message rather than substituting "".
     */
    public static final String DEFAULT_STR_1 = "";
    public static final String DEFAULT_STR_2 = "";
    public static final String DEFAULT_STR_3 = "";
    public static final String DEFAULT_STR_4 = "";
    public static final String DEFAULT_STR_5 = "";
    public static final String DEFAULT_LONGSTR_1 = "";
    public static final String DEFAULT_LONGSTR_2 = "";
    public static final String DEFAULT_LONGSTR_3 = "";
    public static final String DEFAULT_LONGSTR_4 = "";
    public static final String DEFAULT_LONGSTR_5 = "";
    /**
     * ByteString.EMPTY is okio's zero-length instance; as with the strings, an unset blob builder
     * field reaches the message as null, not as this constant.
     */
    public static final ByteString DEFAULT_BLOB_1 = ByteString.EMPTY;
    public static final int DEFAULT_NUM_1 = 0;
    public static final ByteString DEFAULT_BLOB_2 = ByteString.EMPTY;
    public static final int DEFAULT_NUM_2 = 0;

    /**
     * Pinned to 0 so the class stamp doesn't shift when fields are added or reordered; it matters
     * only if instances go through Java serialization.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Encoded data is matched to fields by these tag numbers, not by names, so renumbering a tag
     * breaks reading anything already encoded. INT32 writes a negative value as a 10-byte varint,
     * while small positive values take one byte.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int int32_1;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int int32_2;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int int32_3;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int int32_4;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int int32_5;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int int32_6;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int int32_7;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final int int32_8;

    @ProtoField(tag = 9, type = Datatype.INT32)
    public final int int32_9;

    @ProtoField(tag = 10, type = Datatype.INT32)
    public final int int32_10;

    /**
     * UINT32 values live in a signed Java int, so a wire value above 2147483647 reads back
     * negative: 4294967295 becomes -1. Use Integer.toUnsignedLong when comparing or printing these
     * values.
     */
    @ProtoField(tag = 11, type = Datatype.UINT32)
    public final int uint32_1;

    @ProtoField(tag = 12, type = Datatype.UINT32)
    public final int uint32_2;

    @ProtoField(tag = 13, type = Datatype.UINT32)
    public final int uint32_3;

    @ProtoField(tag = 14, type = Datatype.UINT32)
    public final int uint32_4;

    @ProtoField(tag = 15, type = Datatype.UINT32)
    public final int uint32_5;

    /**
     * From tag 16 on, each field key takes two bytes on the wire. The key is (16 << 3) | 0 = 128,
     * which needs a second varint byte. UINT64 values at or above 2^63 read back as negative
     * longs; Long.toUnsignedString shows the real number.
     */
    @ProtoField(tag = 16, type = Datatype.UINT64)
    public final long uint64_1;

    @ProtoField(tag = 17, type = Datatype.UINT64)
    public final long uint64_2;

    @ProtoField(tag = 18, type = Datatype.UINT64)
    public final long uint64_3;

    @ProtoField(tag = 19, type = Datatype.UINT64)
    public final long uint64_4;

    @ProtoField(tag = 20, type = Datatype.UINT64)
    public final long uint64_5;

    /**
     * String slots are written as UTF-8 length-delimited fields; in Wire a null field is left out
     * of the encoding.
     */
    @ProtoField(tag = 21, type = Datatype.STRING)
    public final String str_1;

    @ProtoField(tag = 22, type = Datatype.STRING)
    public final String str_2;

    @ProtoField(tag = 23, type = Datatype.STRING)
    public final String str_3;

    @ProtoField(tag = 24, type = Datatype.STRING)
    public final String str_4;

    @ProtoField(tag = 25, type = Datatype.STRING)
    public final String str_5;

    /**
     * The longstr slots share the STRING wire type with str_1 to str_5, and nothing in this class
     * limits or checks their length, so the two groups differ only by tag.
     */
    @ProtoField(tag = 26, type = Datatype.STRING)
    public final String longstr_1;

    @ProtoField(tag = 27, type = Datatype.STRING)
    public final String longstr_2;

    @ProtoField(tag = 28, type = Datatype.STRING)
    public final String longstr_3;

    @ProtoField(tag = 29, type = Datatype.STRING)
    public final String longstr_4;

    @ProtoField(tag = 30, type = Datatype.STRING)
    public final String longstr_5;

    /**
     * Raw bytes are carried unchanged. ByteString is immutable, so a builder and the messages
     * built from it can share one instance without later edits showing through.
     */
    @ProtoField(tag = 31, type = Datatype.BYTES)
    public final ByteString blob_1;

    /**
     * num_1 sits at tag 32, between the two blob slots. Field order here, in the constructor and
     * in equals follows the tags, not the types.
     */
    @ProtoField(tag = 32, type = Datatype.INT32)
    public final int num_1;

    @ProtoField(tag = 33, type = Datatype.BYTES)
    public final ByteString blob_2;

    @ProtoField(tag = 34, type = Datatype.INT32)
    public final int num_2;

    /**
     * Takes all 34 values positionally, in tag order. Many neighbouring parameters share a type,
     * so swapping two of them, say int32_3 and int32_4, still compiles and silently moves data
     * between tags. Values are stored exactly as given, with no null checks or range checks.
     */
    public GameStore(int int32_1, int int32_2, int int32_3, int int32_4, int int32_5, int int32_6, int int32_7, int int32_8, int int32_9, int int32_10, int uint32_1, int uint32_2, int uint32_3, int uint32_4, int uint32_5, long uint64_1, long uint64_2, long uint64_3, long uint64_4, long uint64_5, String str_1, String str_2, String str_3, String str_4, String str_5, String longstr_1, String longstr_2, String longstr_3, String longstr_4, String longstr_5, ByteString blob_1, int num_1, ByteString blob_2, int num_2) {
        this.int32_1 = int32_1;
        this.int32_2 = int32_2;
        this.int32_3 = int32_3;
        this.int32_4 = int32_4;
        this.int32_5 = int32_5;
        this.int32_6 = int32_6;
        this.int32_7 = int32_7;
        this.int32_8 = int32_8;
        this.int32_9 = int32_9;
        this.int32_10 = int32_10;
        this.uint32_1 = uint32_1;
        this.uint32_2 = uint32_2;
        this.uint32_3 = uint32_3;
        this.uint32_4 = uint32_4;
        this.uint32_5 = uint32_5;
        this.uint64_1 = uint64_1;
        this.uint64_2 = uint64_2;
        this.uint64_3 = uint64_3;
        this.uint64_4 = uint64_4;
        this.uint64_5 = uint64_5;
        this.str_1 = str_1;
        this.str_2 = str_2;
        this.str_3 = str_3;
        this.str_4 = str_4;
        this.str_5 = str_5;
        this.longstr_1 = longstr_1;
        this.longstr_2 = longstr_2;
        this.longstr_3 = longstr_3;
        this.longstr_4 = longstr_4;
        this.longstr_5 = longstr_5;
        this.blob_1 = blob_1;
        this.num_1 = num_1;
        this.blob_2 = blob_2;
        this.num_2 = num_2;
    }

    /**
     * Reached only from Builder.build(). It copies the builder's current fields through the public
     * constructor, then hands the same builder to the Wire base class via setBuilder, after every
     * named field is already fixed.
     */
    private GameStore(Builder builder) {
        this(builder.int32_1, builder.int32_2, builder.int32_3, builder.int32_4, builder.int32_5, builder.int32_6, builder.int32_7, builder.int32_8, builder.int32_9, builder.int32_10, builder.uint32_1, builder.uint32_2, builder.uint32_3, builder.uint32_4, builder.uint32_5, builder.uint64_1, builder.uint64_2, builder.uint64_3, builder.uint64_4, builder.uint64_5, builder.str_1, builder.str_2, builder.str_3, builder.str_4, builder.str_5, builder.longstr_1, builder.longstr_2, builder.longstr_3, builder.longstr_4, builder.longstr_5, builder.blob_1, builder.num_1, builder.blob_2, builder.num_2);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GameStore)) return false;
        GameStore o = (GameStore) other;
        // The same reference returns true at once, and any object that isn't a GameStore, null
        // included, returns false. Otherwise the && chain compares field pairs in tag order and
        // stops at the first mismatch, so two messages differing only in num_2 check all 33
        // earlier pairs first.
        return equals(int32_1, o.int32_1)
                && equals(int32_2, o.int32_2)
                && equals(int32_3, o.int32_3)
                && equals(int32_4, o.int32_4)
                && equals(int32_5, o.int32_5)
                && equals(int32_6, o.int32_6)
                && equals(int32_7, o.int32_7)
                && equals(int32_8, o.int32_8)
                && equals(int32_9, o.int32_9)
                && equals(int32_10, o.int32_10)
                && equals(uint32_1, o.uint32_1)
                && equals(uint32_2, o.uint32_2)
                && equals(uint32_3, o.uint32_3)
                && equals(uint32_4, o.uint32_4)
                && equals(uint32_5, o.uint32_5)
                && equals(uint64_1, o.uint64_1)
                && equals(uint64_2, o.uint64_2)
                && equals(uint64_3, o.uint64_3)
                && equals(uint64_4, o.uint64_4)
                && equals(uint64_5, o.uint64_5)
                && equals(str_1, o.str_1)
                && equals(str_2, o.str_2)
                && equals(str_3, o.str_3)
                && equals(str_4, o.str_4)
                && equals(str_5, o.str_5)
                && equals(longstr_1, o.longstr_1)
                && equals(longstr_2, o.longstr_2)
                && equals(longstr_3, o.longstr_3)
                && equals(longstr_4, o.longstr_4)
                && equals(longstr_5, o.longstr_5)
                && equals(blob_1, o.blob_1)
                && equals(num_1, o.num_1)
                && equals(blob_2, o.blob_2)
                && equals(num_2, o.num_2);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    /**
     * A mutable staging area of public fields plus chainable setters, none of which validate their
     * input. A builder isn't tied to any message and can be reused; each build() takes a snapshot
     * of its current values.
     */
    public static final class Builder extends Message.Builder<GameStore> {

        /**
         * All builder fields start at Java defaults, 0 for numbers and null for String and
         * ByteString, and build() passes these on for anything left unset.
         */
        public int int32_1;

        public int int32_2;

        public int int32_3;

        public int int32_4;

        public int int32_5;

        public int int32_6;

        public int int32_7;

        public int int32_8;

        public int int32_9;

        public int int32_10;

        public int uint32_1;

        public int uint32_2;

        public int uint32_3;

        public int uint32_4;

        public int uint32_5;

        public long uint64_1;

        public long uint64_2;

        public long uint64_3;

        public long uint64_4;

        public long uint64_5;

        public String str_1;

        public String str_2;

        public String str_3;

        public String str_4;

        public String str_5;

        public String longstr_1;

        public String longstr_2;

        public String longstr_3;

        public String longstr_4;

        public String longstr_5;

        public ByteString blob_1;

        public int num_1;

        public ByteString blob_2;

        public int num_2;

        public Builder() {
        }

        /**
         * Copies every field of an existing message, so one or two slots can be changed and a new
         * message built while the original stays untouched.
         */
        public Builder(GameStore message) {
            super(message);
            // A null message is accepted once the base constructor has run. The builder then keeps
            // its zero and null defaults, the same as new Builder().
            if (message == null) return;
            this.int32_1 = message.int32_1;
            this.int32_2 = message.int32_2;
            this.int32_3 = message.int32_3;
            this.int32_4 = message.int32_4;
            this.int32_5 = message.int32_5;
            this.int32_6 = message.int32_6;
            this.int32_7 = message.int32_7;
            this.int32_8 = message.int32_8;
            this.int32_9 = message.int32_9;
            this.int32_10 = message.int32_10;
            this.uint32_1 = message.uint32_1;
            this.uint32_2 = message.uint32_2;
            this.uint32_3 = message.uint32_3;
            this.uint32_4 = message.uint32_4;
            this.uint32_5 = message.uint32_5;
            this.uint64_1 = message.uint64_1;
            this.uint64_2 = message.uint64_2;
            this.uint64_3 = message.uint64_3;
            this.uint64_4 = message.uint64_4;
            this.uint64_5 = message.uint64_5;
            this.str_1 = message.str_1;
            this.str_2 = message.str_2;
            this.str_3 = message.str_3;
            this.str_4 = message.str_4;
            this.str_5 = message.str_5;
            this.longstr_1 = message.longstr_1;
            this.longstr_2 = message.longstr_2;
            this.longstr_3 = message.longstr_3;
            this.longstr_4 = message.longstr_4;
            this.longstr_5 = message.longstr_5;
            this.blob_1 = message.blob_1;
            this.num_1 = message.num_1;
            this.blob_2 = message.blob_2;
            this.num_2 = message.num_2;
        }

        /**
         * Every setter follows one pattern, assign and return this, so calls chain, e.g. new
         * Builder().int32_1(5).str_1("a").build().
         */
        public Builder int32_1(int int32_1) {
            this.int32_1 = int32_1;
            return this;
        }

        public Builder int32_2(int int32_2) {
            this.int32_2 = int32_2;
            return this;
        }

        public Builder int32_3(int int32_3) {
            this.int32_3 = int32_3;
            return this;
        }

        public Builder int32_4(int int32_4) {
            this.int32_4 = int32_4;
            return this;
        }

        public Builder int32_5(int int32_5) {
            this.int32_5 = int32_5;
            return this;
        }

        public Builder int32_6(int int32_6) {
            this.int32_6 = int32_6;
            return this;
        }

        public Builder int32_7(int int32_7) {
            this.int32_7 = int32_7;
            return this;
        }

        public Builder int32_8(int int32_8) {
            this.int32_8 = int32_8;
            return this;
        }

        public Builder int32_9(int int32_9) {
            this.int32_9 = int32_9;
            return this;
        }

        public Builder int32_10(int int32_10) {
            this.int32_10 = int32_10;
            return this;
        }

        /**
         * Accepts any int. To stage an unsigned value above 2147483647, pass its two's-complement
         * form: (int) 4294967295L is -1.
         */
        public Builder uint32_1(int uint32_1) {
            this.uint32_1 = uint32_1;
            return this;
        }

        public Builder uint32_2(int uint32_2) {
            this.uint32_2 = uint32_2;
            return this;
        }

        public Builder uint32_3(int uint32_3) {
            this.uint32_3 = uint32_3;
            return this;
        }

        public Builder uint32_4(int uint32_4) {
            this.uint32_4 = uint32_4;
            return this;
        }

        public Builder uint32_5(int uint32_5) {
            this.uint32_5 = uint32_5;
            return this;
        }

        public Builder uint64_1(long uint64_1) {
            this.uint64_1 = uint64_1;
            return this;
        }

        public Builder uint64_2(long uint64_2) {
            this.uint64_2 = uint64_2;
            return this;
        }

        public Builder uint64_3(long uint64_3) {
            this.uint64_3 = uint64_3;
            return this;
        }

        public Builder uint64_4(long uint64_4) {
            this.uint64_4 = uint64_4;
            return this;
        }

        public Builder uint64_5(long uint64_5) {
            this.uint64_5 = uint64_5;
            return this;
        }

        /**
         * Passing null returns the slot to its unset state, which build() keeps as null rather
         * than turning into "".
         */
        public Builder str_1(String str_1) {
            this.str_1 = str_1;
            return this;
        }

        public Builder str_2(String str_2) {
            this.str_2 = str_2;
            return this;
        }

        public Builder str_3(String str_3) {
            this.str_3 = str_3;
            return this;
        }

        public Builder str_4(String str_4) {
            this.str_4 = str_4;
            return this;
        }

        public Builder str_5(String str_5) {
            this.str_5 = str_5;
            return this;
        }

        public Builder longstr_1(String longstr_1) {
            this.longstr_1 = longstr_1;
            return this;
        }

        public Builder longstr_2(String longstr_2) {
            this.longstr_2 = longstr_2;
            return this;
        }

        public Builder longstr_3(String longstr_3) {
            this.longstr_3 = longstr_3;
            return this;
        }

        public Builder longstr_4(String longstr_4) {
            this.longstr_4 = longstr_4;
            return this;
        }

        public Builder longstr_5(String longstr_5) {
            this.longstr_5 = longstr_5;
            return this;
        }

        /**
         * Stores the reference as is; ByteString's immutability means the built message shares it
         * without later changes showing through.
         */
        public Builder blob_1(ByteString blob_1) {
            this.blob_1 = blob_1;
            return this;
        }

        public Builder num_1(int num_1) {
            this.num_1 = num_1;
            return this;
        }

        public Builder blob_2(ByteString blob_2) {
            this.blob_2 = blob_2;
            return this;
        }

        public Builder num_2(int num_2) {
            this.num_2 = num_2;
            return this;
        }

        /**
         * Each call creates a new message from the builder's current values; later setter calls
         * affect only messages built afterwards.
         */
        @Override
        public GameStore build() {
            return new GameStore(this);
        }
    }

}
