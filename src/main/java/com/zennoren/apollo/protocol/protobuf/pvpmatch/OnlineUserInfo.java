/*
 * Wire message with two fields: inner_id as uint64 at tag 1 and user_status as int32 at tag 7,
 * leaving tags 2 to 6 unused here. These tag numbers and types match the same-named fields of
 * PlayerOnlineInfo. Builder gathers the values, and build() goes through the private constructor,
 * which then calls setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class OnlineUserInfo extends Message {

    private static final long serialVersionUID = 0L;
	
  /*
  message OnlineUserInfo
  {
    optional uint64 inner_id = 1;
    optional int32 user_status = 7;
  }
     */
    public static final long DEFAULT_INNER_ID = 0L;
    public static final int DEFAULT_USER_STATUS = 0;

    /**
     * A protobuf uint64 is held in a signed Java long, so values at or above 2^63 read as
     * negative. For example, 2^63 appears as Long.MIN_VALUE.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long inner_id;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int user_status;

    public OnlineUserInfo(long inner_id, int user_status) {
        this.inner_id = inner_id;
        this.user_status = user_status;
    }

    private OnlineUserInfo(Builder builder) {
        this(builder.inner_id, builder.user_status);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OnlineUserInfo)) return false;
        OnlineUserInfo o = (OnlineUserInfo) other;
        // Both fields are boxed for the base class helper, and the instanceof check rules out
        // null.
        return equals(inner_id, o.inner_id)
                && equals(user_status, o.user_status);
    }

    // Returns the cached value only; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<OnlineUserInfo> {

        public long inner_id;
        public int user_status;

        public Builder() {
        }

        public Builder(OnlineUserInfo message) {
            super(message);
            // A null source leaves both builder fields at 0.
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.user_status = message.user_status;
        }

        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder user_status(int user_status) {
            this.user_status = user_status;
            return this;
        }

        @Override
        public OnlineUserInfo build() {
            return new OnlineUserInfo(this);
        }
    }
}
