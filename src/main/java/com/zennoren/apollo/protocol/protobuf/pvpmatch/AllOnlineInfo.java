/*
 * Immutable Wire message that holds a repeated list of PlayerOnlineInfo entries under field tag 1.
 * You can create one with the public constructor or with Builder.build(). build() goes through the
 * private constructor, which forwards the builder's list to the public constructor and then calls
 * setBuilder.
 */
package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AllOnlineInfo extends Message {

    private static final long serialVersionUID = 0L;

  /*
  message AllOnlineInfo
  {
    repeated PlayerOnlineInfo all_online_info = 1;
  }
     */

    public static final List<PlayerOnlineInfo> DEFAULT_ALL_ONLINE_INFO = Collections.emptyList();

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = PlayerOnlineInfo.class)
    public final List<PlayerOnlineInfo> all_online_info;

    public AllOnlineInfo(List<PlayerOnlineInfo> all_online_info) {
        // The list is passed through the base class's immutableCopyOf instead of being assigned
        // directly.
        this.all_online_info = immutableCopyOf(all_online_info);
    }

    private AllOnlineInfo(Builder builder) {
        this(builder.all_online_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        // The instanceof check also rejects null, so equals(null) returns false. Two messages are
        // equal when their lists compare equal through the base class helper.
        if (!(other instanceof AllOnlineInfo)) return false;
        return equals(all_online_info, ((AllOnlineInfo) other).all_online_info);
    }

    // Returns the cached value only; it is never computed here.
    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<AllOnlineInfo> {

        public List<PlayerOnlineInfo> all_online_info;

        public Builder() {
        }

        /**
         * A null source leaves all_online_info null. Otherwise the list is taken through copyOf,
         * whereas the setter below passes its argument through checkForNulls.
         */
        public Builder(AllOnlineInfo message) {
            super(message);
            if (message == null) return;
            this.all_online_info = copyOf(message.all_online_info);
        }

        public Builder all_online_info(List<PlayerOnlineInfo> all_online_info) {
            this.all_online_info = checkForNulls(all_online_info);
            return this;
        }

        @Override
        public AllOnlineInfo build() {
            return new AllOnlineInfo(this);
        }
    }
}
