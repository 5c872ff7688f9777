package com.zennoren.apollo.protocol.protobuf.match;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class CheckMatchInfoRsp extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final int DEFAULT_MATCH_STATUS = 0;
    public static final List<GamePlayerInfo> DEFAULT_PLAYER_INFO = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int match_status;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = GamePlayerInfo.class)
    public final List<GamePlayerInfo> player_info;

    public CheckMatchInfoRsp(ByteString reserved_buf, int match_status, List<GamePlayerInfo> player_info) {
        this.reserved_buf = reserved_buf;
        this.match_status = match_status;
        this.player_info = immutableCopyOf(player_info);
    }

    private CheckMatchInfoRsp(Builder builder) {
        this(builder.reserved_buf, builder.match_status, builder.player_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CheckMatchInfoRsp)) return false;
        CheckMatchInfoRsp o = (CheckMatchInfoRsp) other;
        return equals(reserved_buf, o.reserved_buf)
            && equals(match_status, o.match_status)
            && equals(player_info, o.player_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (reserved_buf != null ? reserved_buf.hashCode() : 0);
            result = result * 37 + match_status;
            result = result * 37 + (player_info != null ? player_info.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CheckMatchInfoRsp> {

        public ByteString reserved_buf;
        public int match_status;
        public List<GamePlayerInfo> player_info;

        public Builder() {
        }

        public Builder(CheckMatchInfoRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.match_status = message.match_status;
            this.player_info = copyOf(message.player_info);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder match_status(int match_status) {
            this.match_status = match_status;
            return this;
        }

        public Builder player_info(List<GamePlayerInfo> player_info) {
            this.player_info = checkForNulls(player_info);
            return this;
        }

        @Override
        public CheckMatchInfoRsp build() {
            return new CheckMatchInfoRsp(this);
        }
    }
}
