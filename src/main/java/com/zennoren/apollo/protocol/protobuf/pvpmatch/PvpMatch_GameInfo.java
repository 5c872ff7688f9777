package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;

public final class PvpMatch_GameInfo extends Message {

    private static final long serialVersionUID = 0L;

    public PvpMatch_GameInfo() {
    }

    private PvpMatch_GameInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PvpMatch_GameInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<PvpMatch_GameInfo> {

        public Builder() {
        }

        public Builder(PvpMatch_GameInfo message) {
            super(message);
        }

        @Override
        public PvpMatch_GameInfo build() {
            return new PvpMatch_GameInfo(this);
        }
    }
}
