/*
 * An immutable protobuf message, built on the Wire runtime, that carries a win-ranking list
 * response. It has four tagged fields: an opaque byte buffer, a repeated list of RankRecord
 * entries, an int total and one separate RankRecord in my_rank. A message is made either by
 * calling the public constructor directly or by filling the nested Builder and calling build().
 * build() goes through the private constructor, which delegates to the public one and then hands
 * the builder to setBuilder. equals compares all four fields.
 */
package com.zennoren.apollo.protocol.protobuf.rank;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetWinRankListRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * Neither constructor applies these defaults. A Builder field left unset keeps its Java
     * default, so reserved_buf and my_rank stay null rather than becoming DEFAULT_RESERVED_BUF.
     * total_num's starting value of 0 matches DEFAULT_TOTAL_NUM.
     */
    public static final List<RankRecord> DEFAULT_RANK_LIST = Collections.emptyList();
    public static final int DEFAULT_TOTAL_NUM = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * Each element is one RankRecord encoded under tag 2, so an empty list puts nothing on the
     * wire for this tag.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = RankRecord.class)
    public final List<RankRecord> rank_list;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int total_num;

    /**
     * No type is given, so the annotation's default applies and the declared class RankRecord
     * names the nested message.
     */
    @ProtoField(tag = 4)
    public final RankRecord my_rank;

    public GetWinRankListRsp(ByteString reserved_buf, List<RankRecord> rank_list, int total_num, RankRecord my_rank) {
        this.reserved_buf = reserved_buf;
        // Only the list goes through Message.immutableCopyOf. The other three arguments are stored
        // as passed, with no null or range checks.
        this.rank_list = immutableCopyOf(rank_list);
        this.total_num = total_num;
        this.my_rank = my_rank;
    }

    private GetWinRankListRsp(Builder builder) {
        this(builder.reserved_buf, builder.rank_list, builder.total_num, builder.my_rank);
        // This runs only after the delegated constructor has assigned every final field.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // The identity check avoids comparing fields for the same instance, and the instanceof
        // test also rejects null.
        if (o == this) return true;
        if (!(o instanceof GetWinRankListRsp)) return false;
        GetWinRankListRsp o1 = (GetWinRankListRsp) o;
        // Fields are compared in declaration order with the static Message.equals helper, and the
        // comparison stops at the first mismatch.
        return equals(reserved_buf, o1.reserved_buf)
                && equals(rank_list, o1.rank_list)
                && equals(total_num, o1.total_num)
                && equals(my_rank, o1.my_rank);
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
     * A mutable, unsynchronized staging object. Its fields are public and can be set directly or
     * through setters, each of which returns this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<GetWinRankListRsp> {

        public ByteString reserved_buf;
        public List<RankRecord> rank_list;
        public int total_num;
        public RankRecord my_rank;

        public Builder() {
            super();
        }

        public Builder(GetWinRankListRsp message) {
            super(message);
            // super(message) runs before the null check. With a null message the builder keeps its
            // Java defaults, just like the no-argument constructor.
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            // Only rank_list passes through copyOf. my_rank is assigned as a shared reference, and
            // since RankRecord's own fields are final, the builder cannot change them.
            this.rank_list = copyOf(message.rank_list);
            this.total_num = message.total_num;
            this.my_rank = message.my_rank;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder rank_list(List<RankRecord> rank_list) {
            // Unlike the other setters, this one stores the list only after passing it through
            // checkForNulls.
            this.rank_list = checkForNulls(rank_list);
            return this;
        }

        public Builder total_num(int total_num) {
            this.total_num = total_num;
            return this;
        }

        public Builder my_rank(RankRecord my_rank) {
            this.my_rank = my_rank;
            return this;
        }

        @Override
        public GetWinRankListRsp build() {
            // Each call creates a new message from the builder's current values, so one builder
            // can produce several messages.
            return new GetWinRankListRsp(this);
        }
    }
}
