/*
 * Protobuf response message, built on the Wire library, that returns a page of GameInfoVersion
 * entries as a repeated field, together with total_num, server_game_version and the reserved
 * buffer. The list moves between builder and message only through base-class helpers, while the
 * scalar fields are assigned directly. build() goes through the private constructor, which hands
 * the builder to the Message base. equals compares the four fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGameVersionRsp extends Message {

    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    /**
     * A shared empty list stands as the repeated field's default, matching protobuf, where an
     * absent repeated field means no entries.
     */
    public static final List<GameInfoVersion> DEFAULT_GAME_VERSION_LIST = Collections.emptyList();
    public static final int DEFAULT_TOTAL_NUM = 0;
    public static final int DEFAULT_SERVER_GAME_VERSION = 0;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    /**
     * The REPEATED label with messageType tells Wire to encode each GameInfoVersion as its own
     * tag-2 entry, in list order.
     */
    @ProtoField(tag = 2, messageType = GameInfoVersion.class, label = Message.Label.REPEATED)
    public final List<GameInfoVersion> game_version_list;

    /**
     * total_num is kept apart from the list size, and nothing here ties the two together: a reply
     * may list 10 entries while total_num reports 35.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int total_num;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final int server_game_version;

    public GetGameVersionRsp(ByteString reserved_buf, List<GameInfoVersion> game_version_list, int total_num, int server_game_version) {
        this.reserved_buf = reserved_buf;
        // The list goes through immutableCopyOf instead of being stored as passed, unlike the
        // other three fields.
        this.game_version_list = immutableCopyOf(game_version_list);
        this.total_num = total_num;
        this.server_game_version = server_game_version;
    }

    private GetGameVersionRsp(Builder builder) {
        this(builder.reserved_buf, builder.game_version_list, builder.total_num, builder.server_game_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof GetGameVersionRsp)) return false;
        GetGameVersionRsp o = (GetGameVersionRsp) other;
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_version_list, o.game_version_list)
                && equals(total_num, o.total_num)
                && equals(server_game_version, o.server_game_version);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGameVersionRsp> {

        public ByteString reserved_buf;
        public List<GameInfoVersion> game_version_list;
        public int total_num;
        public int server_game_version;

        public Builder() {
        }

        public Builder(GetGameVersionRsp message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            // The copy constructor passes the source list through copyOf instead of sharing the
            // message's list reference.
            this.game_version_list = GetGameVersionRsp.copyOf(message.game_version_list);
            this.total_num = message.total_num;
            this.server_game_version = message.server_game_version;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_version_list(List<GameInfoVersion> game_version_list) {
            // Unlike the other setters, this one passes its input through checkForNulls before
            // storing it.
            this.game_version_list = checkForNulls(game_version_list);
            return this;
        }

        public Builder total_num(int total_num) {
            this.total_num = total_num;
            return this;
        }

        public Builder server_game_version(int server_game_version) {
            this.server_game_version = server_game_version;
            return this;
        }

        @Override
        public GetGameVersionRsp build() {
            return new GetGameVersionRsp(this);
        }
    }
}
