package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetGameDataOption extends Message {

    public static final int DEFAULT_IS_GET_PROFILE = 0;

    private static final long serialVersionUID = 0L;

    /**
     * Stored as an int, not a boolean, so any int value is kept as given. An unset builder field
     * gives 0, which matches DEFAULT_IS_GET_PROFILE.
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int is_get_profile;

    public GetGameDataOption(int is_get_profile) {
        this.is_get_profile = is_get_profile;
    }

    private GetGameDataOption(Builder builder) {
        this(builder.is_get_profile);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGameDataOption)) return false;
        GetGameDataOption o = (GetGameDataOption) other;
        return equals(is_get_profile, o.is_get_profile);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GetGameDataOption> {

        public int is_get_profile;

        public Builder() {
        }

        public Builder(GetGameDataOption message) {
            super(message);
            // A null message leaves is_get_profile at 0, the same as new Builder().
            if (message == null) return;
            this.is_get_profile = message.is_get_profile;
        }

        public Builder is_get_profile(int is_get_profile) {
            this.is_get_profile = is_get_profile;
            return this;
        }

        @Override
        public GetGameDataOption build() {
            return new GetGameDataOption(this);
        }
    }

}
