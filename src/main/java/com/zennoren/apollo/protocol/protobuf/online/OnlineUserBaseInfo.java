/*
 * Holds one user's online record as an immutable Wire protobuf message: an unsigned 64-bit
 * inner_id, a signed online_state and a nested AllUserInfo. A message is made in one of two ways.
 * Callers either pass all three values to the public constructor, or they fill a Builder through
 * its chained setters and call build(), which goes through the private constructor. A Builder
 * seeded from an existing message yields an edited copy, and equals compares all three fields.
 */
package com.zennoren.apollo.protocol.protobuf.online;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

public final class OnlineUserBaseInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_ONLINE_STATE = 0;

    /**
     * UINT64 on the wire but a signed Java long, so ids above Long.MAX_VALUE read back as negative
     * numbers.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int online_state;

    /**
     * No datatype is given, so the declared AllUserInfo type names the nested message; it may be
     * null when unset.
     */
    @ProtoField(tag = 3)
    public final AllUserInfo user_info;

    public OnlineUserBaseInfo(long inner_id,
                              int online_state,
                              AllUserInfo user_info) {
        this.inner_id = inner_id;
        this.online_state = online_state;
        this.user_info = user_info;
    }

    private OnlineUserBaseInfo(Builder builder) {
        // Delegates to the public constructor, then setBuilder passes the builder's unknown fields
        // on to the message.
        this(builder.inner_id, builder.online_state, builder.user_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OnlineUserBaseInfo)) return false;
        OnlineUserBaseInfo o = (OnlineUserBaseInfo) other;
        // The primitives are boxed for the Object-based helper, so they compare by value and can
        // never be null.
        return equals(inner_id, o.inner_id)
                && equals(online_state, o.online_state)
                && equals(user_info, o.user_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OnlineUserBaseInfo> {

        public long inner_id;

        public int online_state;

        public AllUserInfo user_info;

        public Builder() {
        }

        public Builder(OnlineUserBaseInfo message) {
            super(message);
            // With a null message the builder keeps Java defaults: zero for both numbers and null
            // for user_info.
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.online_state = message.online_state;
            this.user_info = message.user_info;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder online_state(int online_state) {
            this.online_state = online_state;
            return this;
        }

        public Builder user_info(AllUserInfo user_info) {
            this.user_info = user_info;
            return this;
        }

        @Override
        public OnlineUserBaseInfo build() {
            return new OnlineUserBaseInfo(this);
        }
    }
}
