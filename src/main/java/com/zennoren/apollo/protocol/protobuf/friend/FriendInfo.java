package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FriendInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_TYPE = 0;
    public static final long DEFAULT_TIMESTAMP = 0L;
    public static final int DEFAULT_ONLINE_STATE = 0;
    public static final int DEFAULT_DONATE_STATE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int type;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long timestamp;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int online_state;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int donate_state;

    public FriendInfo(long inner_id, int type, long timestamp, int online_state, int donate_state) {
        this.inner_id = inner_id;
        this.type = type;
        this.timestamp = timestamp;
        this.online_state = online_state;
        this.donate_state = donate_state;
    }

    private FriendInfo(Builder builder) {
        this(builder.inner_id, builder.type, builder.timestamp, builder.online_state, builder.donate_state);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FriendInfo)) return false;
        FriendInfo o = (FriendInfo) other;
        return equals(inner_id, o.inner_id)
            && equals(type, o.type)
            && equals(timestamp, o.timestamp)
            && equals(online_state, o.online_state)
            && equals(donate_state, o.donate_state);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (int) (inner_id ^ (inner_id >>> 32));
            result = result * 37 + type;
            result = result * 37 + (int) (timestamp ^ (timestamp >>> 32));
            result = result * 37 + online_state;
            result = result * 37 + donate_state;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FriendInfo> {

        public long inner_id;
        public int type;
        public long timestamp;
        public int online_state;
        public int donate_state;

        public Builder() {
        }

        public Builder(FriendInfo message) {
            super(message);
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.type = message.type;
            this.timestamp = message.timestamp;
            this.online_state = message.online_state;
            this.donate_state = message.donate_state;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder online_state(int online_state) {
            this.online_state = online_state;
            return this;
        }

        public Builder donate_state(int donate_state) {
            this.donate_state = donate_state;
            return this;
        }

        @Override
        public FriendInfo build() {
            return new FriendInfo(this);
        }
    }
}
