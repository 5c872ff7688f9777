package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;

public final class LBSInfo extends Message {

    private static final long serialVersionUID = 0L;

    public LBSInfo() {
    }

    private LBSInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LBSInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<LBSInfo> {

        public Builder() {
        }

        public Builder(LBSInfo message) {
            super(message);
        }

        @Override
        public LBSInfo build() {
            return new LBSInfo(this);
        }
    }
}
