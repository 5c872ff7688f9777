package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Represents a request that carries an opaque byte buffer, int32 game_id and policy_id values, a
 * RouteInfo message, and a list of uint64 inner ids. The Builder collects these values, and
 * build() passes them through the private constructor into final fields. The id list goes through
 * immutableCopyOf in the constructor and through checkForNulls in its setter, while the other
 * object fields are stored by reference. Equality compares the five fields in declared order.
 */
public final class MatchAgainReq extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_GAME_ID = 0;
    public static final int DEFAULT_POLICY_ID = 0;
    /**
     * The default list is empty. A Builder whose inner_id_list was never set holds null instead.
     */
    public static final List<Long> DEFAULT_INNER_ID_LIST = Collections.emptyList();
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_id;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int policy_id;
    /**
     * This tag names no datatype and holds a RouteInfo message.
     */
    @ProtoField(tag = 4)
    public final RouteInfo route_info;
    /**
     * REPEATED UINT64 entries are held as Long values, so ids of 2^63 or more appear negative.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT64, label = Message.Label.REPEATED)
    public final List<Long> inner_id_list;

    public MatchAgainReq(ByteString reserved_buf, int game_id, int policy_id, RouteInfo route_info, List<Long> inner_id_list) {
        this.reserved_buf = reserved_buf;
        this.game_id = game_id;
        this.policy_id = policy_id;
        this.route_info = route_info;
        // The list goes through immutableCopyOf, unlike route_info, which the message shares with
        // the caller.
        this.inner_id_list = immutableCopyOf(inner_id_list);
    }

    private MatchAgainReq(Builder builder) {
        // The argument order follows the public constructor. game_id and policy_id are both int,
        // so swapping them would still compile.
        this(builder.reserved_buf, builder.game_id, builder.policy_id, builder.route_info, builder.inner_id_list);
        this.setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        boolean equal;
        if (other == this) {
            equal = true;
        } else if (!(other instanceof MatchAgainReq)) {
            equal = false;
        } else {
            MatchAgainReq that = (MatchAgainReq) other;
            // The id list is compared last, so it is checked only when the buffer, both ints and
            // route_info all match.
            equal = equals(this.reserved_buf, that.reserved_buf) && equals(this.game_id, that.game_id) && equals(this.policy_id, that.policy_id) && equals(this.route_info, that.route_info) && equals(this.inner_id_list, that.inner_id_list);
        }

        return equal;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            super.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MatchAgainReq> {

        public ByteString reserved_buf;
        public int game_id;
        public int policy_id;
        public RouteInfo route_info;
        /**
         * Starts as null until it is set or filled by the copy constructor.
         */
        public List<Long> inner_id_list;

        public Builder() {
        }

        public Builder(MatchAgainReq message) {
            super(message);
            if (message != null) {
                this.reserved_buf = message.reserved_buf;
                this.game_id = message.game_id;
                this.policy_id = message.policy_id;
                this.route_info = message.route_info;
                // The list goes through copyOf, while route_info is copied as the same reference.
                this.inner_id_list = MatchAgainReq.copyOf(message.inner_id_list);
            }

        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_id(int game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder policy_id(int policy_id) {
            this.policy_id = policy_id;
            return this;
        }

        public Builder route_info(RouteInfo route_info) {
            this.route_info = route_info;
            return this;
        }

        public Builder inner_id_list(List<Long> inner_id_list) {
            // The list passes through checkForNulls before it is stored, as in new
            // Builder().inner_id_list(Arrays.asList(1L, 2L)).
            this.inner_id_list = checkForNulls(inner_id_list);
            return this;
        }

        @Override
        public MatchAgainReq build() {
            return new MatchAgainReq(this);
        }
    }
}
