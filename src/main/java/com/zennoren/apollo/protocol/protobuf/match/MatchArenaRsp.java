/*
 * Immutable Wire protobuf response with an opaque byte buffer, match_result, matching_over_time, a
 * nested RouteInfo and group_num, at tags 1 to 5 in that order. Its layout is MatchAgainRsp's plus
 * group_num at tag 5, and the four shared fields use the same tags. Values are set on the nested
 * Builder and fixed by build(), which calls the five-argument constructor and then gives the
 * builder to the base class. The copy constructor on Builder lets a changed version be built from
 * an existing message.
 */
package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public final class MatchArenaRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_MATCH_RESULT = 0;
    public static final int DEFAULT_MATCHING_OVER_TIME = 0;
    public static final int DEFAULT_GROUP_NUM = 0;

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int match_result;

    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int matching_over_time;

    @ProtoField(tag = 4)
    public final RouteInfo route_info;

    /**
     * group_num takes the next free tag, 5. Reusing a tag already held by another field in this
     * message would make decoders put the value into the wrong field.
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int group_num;

    /**
     * Arguments follow tag order. Because three of them are ints, swapping match_result,
     * matching_over_time and group_num still compiles, so the named Builder setters are the less
     * error-prone way to fill them.
     */
    public MatchArenaRsp(ByteString reserved_buf, int match_result, int matching_over_time, RouteInfo route_info, int group_num) {
        this.reserved_buf = reserved_buf;
        this.match_result = match_result;
        this.matching_over_time = matching_over_time;
        this.route_info = route_info;
        this.group_num = group_num;
    }

    private MatchArenaRsp(Builder builder) {
        this(builder.reserved_buf, builder.match_result, builder.matching_over_time, builder.route_info, builder.group_num);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MatchArenaRsp)) return false;
        MatchArenaRsp o = (MatchArenaRsp) other;
        // Compares all five fields in tag order and stops at the first mismatch. Two responses
        // that differ only in group_num, say 2 against 3, are unequal.
        return equals(reserved_buf, o.reserved_buf)
                && equals(match_result, o.match_result)
                && equals(matching_over_time, o.matching_over_time)
                && equals(route_info, o.route_info)
                && equals(group_num, o.group_num);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MatchArenaRsp> {

        public ByteString reserved_buf;
        public int match_result;
        public int matching_over_time;
        public RouteInfo route_info;
        public int group_num;

        public Builder() {
        }

        /**
         * A null message leaves every field at its Java default. Otherwise the route_info
         * reference is shared with the source message, not deep-copied.
         */
        public Builder(MatchArenaRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.match_result = message.match_result;
            this.matching_over_time = message.matching_over_time;
            this.route_info = message.route_info;
            this.group_num = message.group_num;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder match_result(int match_result) {
            this.match_result = match_result;
            return this;
        }

        public Builder matching_over_time(int matching_over_time) {
            this.matching_over_time = matching_over_time;
            return this;
        }

        public Builder route_info(RouteInfo route_info) {
            this.route_info = route_info;
            return this;
        }

        public Builder group_num(int group_num) {
            this.group_num = group_num;
            return this;
        }

        @Override
        public MatchArenaRsp build() {
            return new MatchArenaRsp(this);
        }
    }

}
