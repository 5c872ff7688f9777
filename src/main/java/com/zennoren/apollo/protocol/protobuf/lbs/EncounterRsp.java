/*
 * Carries an encounter response made of an opaque byte buffer, a repeated list of PersonInfo
 * entries, a total count and an end marker, which Wire serializes under tags 1 to 4. The Builder
 * collects the fields, and build() passes them through the private constructor into the public
 * one. There the list goes through immutableCopyOf before it is stored.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class EncounterRsp
        extends Message {

    public static final int DEFAULT_IS_END = 0;
    public static final int DEFAULT_TOTAL_NUM = 0;
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final List<PersonInfo> DEFAULT_LIST_INFOS = Collections.emptyList();
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * Because the field is REPEATED with a messageType, each list element is encoded as its own
     * tag-2 embedded PersonInfo message.
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = PersonInfo.class, tag = 2)
    public final List<PersonInfo> list_infos;
    @ProtoField(tag = 3, type = Message.Datatype.UINT32)
    public final int total_num;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final int is_end;

    public EncounterRsp(ByteString reserved_buf, List<PersonInfo> list_infos, int total_num, int is_end) {
        this.reserved_buf = reserved_buf;
        this.list_infos = immutableCopyOf(list_infos);
        this.total_num = total_num;
        this.is_end = is_end;
    }

    private EncounterRsp(Builder builder) {
        this(builder.reserved_buf, builder.list_infos, builder.total_num, builder.is_end);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EncounterRsp)) {
            return false;
        }
        EncounterRsp o = (EncounterRsp) obj;
        // The lists go through the same equals helper as the scalars, so both order and each
        // PersonInfo element count; two responses holding the same entries in a different order
        // are unequal.
        return (equals(this.reserved_buf, o.reserved_buf))
                && (equals(this.list_infos, o.list_infos))
                && (equals(Integer.valueOf(this.total_num), Integer.valueOf(o.total_num)))
                && (equals(Integer.valueOf(this.is_end), Integer.valueOf(o.is_end)));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder
            extends Message.Builder<EncounterRsp> {
        public ByteString reserved_buf;
        public List<PersonInfo> list_infos;
        public int total_num;
        public int is_end;

        public Builder() {
        }

        /**
         * Seeds a builder from an existing response so that a few fields can be changed before
         * rebuilding. A null message returns right after super(null), which leaves the buffer and
         * list null and both counts at 0.
         */
        public Builder(EncounterRsp message) {
            super(message);
            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
            this.list_infos = copyOf(message.list_infos);
            this.total_num = message.total_num;
            this.is_end = message.is_end;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        /**
         * checkForNulls inspects the incoming list for null elements when the setter is called,
         * not later at build(), and its result is the list that build() hands to the constructor.
         */
        public Builder list_infos(List<PersonInfo> list_infos) {
            this.list_infos = checkForNulls(list_infos);
            return this;
        }

        public Builder total_num(int total_num) {
            this.total_num = total_num;
            return this;
        }

        public Builder is_end(int is_end) {
            this.is_end = is_end;
            return this;
        }

        public EncounterRsp build() {
            return new EncounterRsp(this);
        }
    }
}
