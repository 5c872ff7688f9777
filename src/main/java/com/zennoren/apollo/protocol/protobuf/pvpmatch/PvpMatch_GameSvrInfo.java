package com.zennoren.apollo.protocol.protobuf.pvpmatch;

import com.squareup.wire.Message;

public final class PvpMatch_GameSvrInfo extends Message {

    private static final long serialVersionUID = 0L;

    public PvpMatch_GameSvrInfo() {
    }

    private PvpMatch_GameSvrInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PvpMatch_GameSvrInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<PvpMatch_GameSvrInfo> {

        public Builder() {
        }

        public Builder(PvpMatch_GameSvrInfo message) {
            super(message);
        }

        @Override
        public PvpMatch_GameSvrInfo build() {
            return new PvpMatch_GameSvrInfo(this);
        }
    }
}
