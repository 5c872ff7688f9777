package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;

public final class TableOnlineInfo extends Message {

    private static final long serialVersionUID = 0L;

    public TableOnlineInfo() {
    }

    private TableOnlineInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TableOnlineInfo)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<TableOnlineInfo> {

        public Builder() {
        }

        public Builder(TableOnlineInfo message) {
            super(message);
        }

        @Override
        public TableOnlineInfo build() {
            return new TableOnlineInfo(this);
        }
    }
}
