/*
 * Immutable Wire protobuf message for the answer to a game-data request: opaque reserved and game
 * buffers, three unsigned 64-bit counters, a status code, nested result and big-win messages, and
 * a repeated list of player entries. The Builder collects values through chained setters. build()
 * routes them through the private constructor into the public one, which stores the player list
 * via immutableCopyOf, and then hands the builder to setBuilder. A Builder made from an existing
 * message starts from that message's values, with the list taken through copyOf.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class GetGameDataRsp extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Constructors never read these constants; an unset scalar builds as 0 and an unset bytes or
     * message field as null.
     */
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final ByteString DEFAULT_GAME_RSP_BUF = ByteString.EMPTY;
    public static final long DEFAULT_SEQ_NO = 0L;
    public static final long DEFAULT_HAS_NEW_DATA = 0L;
    public static final long DEFAULT_DATA_NO = 0L;
    public static final int DEFAULT_GAME_STATUS = 0;
    public static final List<GamePlayerInfo> DEFAULT_PLAYER_LIST = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString game_rsp_buf;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final long seq_no;

    /**
     * Typed as an unsigned 64-bit number rather than a bool, so values other than 0 and 1 can
     * arrive; like seq_no and data_no, anything from 2^63 up reads back negative in this long.
     */
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final long has_new_data;

    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final long data_no;

    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int game_status;

    @ProtoField(tag = 7)
    public final GameResult game_result;

    /**
     * Tag numbers jump from 7 to 10 here. Fields are matched by tag on the wire, so these numbers
     * must stay as they are for peers to decode big_win_info and player_list.
     */
    @ProtoField(tag = 10)
    public final PlayerBigWinInfo big_win_info;

    /**
     * Repeated field: each GamePlayerInfo element is encoded as its own tag-11 entry, in list
     * order.
     */
    @ProtoField(tag = 11, label = Label.REPEATED, messageType=GamePlayerInfo.class)
    public final List<GamePlayerInfo> player_list;

    public GetGameDataRsp(ByteString reserved_buf, ByteString game_rsp_buf, long seq_no, long has_new_data, long data_no, int game_status, GameResult game_result, PlayerBigWinInfo big_win_info, List<GamePlayerInfo> player_list) {
        this.reserved_buf = reserved_buf;
        this.game_rsp_buf = game_rsp_buf;
        this.seq_no = seq_no;
        this.has_new_data = has_new_data;
        this.data_no = data_no;
        this.game_status = game_status;
        this.game_result = game_result;
        this.big_win_info = big_win_info;
        // The only field stored through immutableCopyOf rather than assigned directly, which is
        // why the Builder path and direct callers both pass their list through it.
        this.player_list = immutableCopyOf(player_list);
    }

    private GetGameDataRsp(Builder builder) {
        this(builder.reserved_buf, builder.game_rsp_buf, builder.seq_no, builder.has_new_data, builder.data_no, builder.game_status, builder.game_result, builder.big_win_info, builder.player_list);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof GetGameDataRsp))
            return false;
        GetGameDataRsp o = (GetGameDataRsp) other;
        // player_list is compared last, so the cheaper scalar and nested comparisons can end the
        // && chain first.
        return equals(reserved_buf, o.reserved_buf)
                && equals(game_rsp_buf, o.game_rsp_buf)
                && equals(seq_no, o.seq_no)
                && equals(has_new_data, o.has_new_data)
                && equals(data_no, o.data_no)
                && equals(game_status, o.game_status)
                && equals(game_result, o.game_result)
                && equals(big_win_info, o.big_win_info)
                && equals(player_list, o.player_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetGameDataRsp> {

        public ByteString reserved_buf;
        public ByteString game_rsp_buf;
        public long seq_no;
        public long has_new_data;
        public long data_no;
        public int game_status;
        public GameResult game_result;
        public PlayerBigWinInfo big_win_info;
        public List<GamePlayerInfo> player_list;

        public Builder() {

        }

        /**
         * Unlike the other fields, player_list is taken through copyOf; with a null message the
         * list stays null and every number stays 0.
         */
        public Builder(GetGameDataRsp message) {
            super(message);
            if (message == null)
                return;
            this.reserved_buf = message.reserved_buf;
            this.game_rsp_buf = message.game_rsp_buf;
            this.seq_no = message.seq_no;
            this.has_new_data = message.has_new_data;
            this.data_no = message.data_no;
            this.game_status = message.game_status;
            this.game_result = message.game_result;
            this.big_win_info = message.big_win_info;
            this.player_list = copyOf(message.player_list);
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder game_rsp_buf(ByteString game_rsp_buf) {
            this.game_rsp_buf = game_rsp_buf;
            return this;
        }

        public Builder seq_no(long seq_no) {
            this.seq_no = seq_no;
            return this;
        }

        public Builder has_new_data(long has_new_data) {
            this.has_new_data = has_new_data;
            return this;
        }

        public Builder data_no(long data_no) {
            this.data_no = data_no;
            return this;
        }

        public Builder game_status(int game_status) {
            this.game_status = game_status;
            return this;
        }

        public Builder game_result(GameResult game_result) {
            this.game_result = game_result;
            return this;
        }

        public Builder big_win_info(PlayerBigWinInfo big_win_info) {
            this.big_win_info = big_win_info;
            return this;
        }

        /**
         * The field keeps the return value of checkForNulls rather than the argument directly, and
         * build() later reads this field as it stands.
         */
        public Builder player_list(List<GamePlayerInfo> player_list) {
            this.player_list = checkForNulls(player_list);
            return this;
        }

        @Override
        public GetGameDataRsp build() {
            return new GetGameDataRsp(this);
        }
    }

}
