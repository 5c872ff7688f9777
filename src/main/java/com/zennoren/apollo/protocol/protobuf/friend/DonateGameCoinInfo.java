/*
 * Immutable Wire protobuf record describing one game-coin donation. It holds the sender's unsigned
 * 64-bit id, the coin count, an unsigned 64-bit timestamp, and the sender's nick, head_url and
 * sex. Unlike the request and response messages beside it, it has no reserved_buf and imports no
 * ByteString, since every field is numeric or text. It is created through the six-argument
 * constructor or the Builder, and equals requires all six fields to match.
 */
package com.zennoren.apollo.protocol.protobuf.friend;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DonateGameCoinInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final long DEFAULT_SEND_INNER_ID = 0L;
    public static final int DEFAULT_GAME_COIN_NUM = 0;
    public static final long DEFAULT_TIMESTAMP = 0L;
    /**
     * These are empty-string defaults for the two text fields. The Builder's String fields start
     * null instead, so a built message holds null unless nick(...) or head_url(...) is called.
     */
    public static final String DEFAULT_NICK = "";
    public static final String DEFAULT_HEAD_URL = "";
    public static final int DEFAULT_SEX = 0;

    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final long send_inner_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int game_coin_num;

    /**
     * UINT64 in a signed long keeps only the bits; this class does not fix the unit of the value.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final long timestamp;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String nick;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String head_url;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int sex;

    /**
     * Arguments are positional in the order send_inner_id, game_coin_num, timestamp, nick,
     * head_url, sex. Swapping the two long arguments or the two String arguments compiles but
     * stores values in the wrong fields.
     */
    public DonateGameCoinInfo(long send_inner_id, int game_coin_num, long timestamp, String nick, String head_url, int sex) {
        this.send_inner_id = send_inner_id;
        this.game_coin_num = game_coin_num;
        this.timestamp = timestamp;
        this.nick = nick;
        this.head_url = head_url;
        this.sex = sex;
    }

    private DonateGameCoinInfo(Builder builder) {
        this(builder.send_inner_id, builder.game_coin_num, builder.timestamp, builder.nick, builder.head_url, builder.sex);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DonateGameCoinInfo)) return false;
        DonateGameCoinInfo o = (DonateGameCoinInfo) other;
        // nick and head_url are compared by String equality through the inherited helper; the
        // numeric fields are boxed first.
        return equals(send_inner_id, o.send_inner_id)
                && equals(game_coin_num, o.game_coin_num)
                && equals(timestamp, o.timestamp)
                && equals(nick, o.nick)
                && equals(head_url, o.head_url)
                && equals(sex, o.sex);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<DonateGameCoinInfo> {

        public long send_inner_id;
        public int game_coin_num;
        public long timestamp;
        public String nick;
        public String head_url;
        public int sex;

        public Builder() {
            super();
        }

        /**
         * A null message returns right after super(message), leaving both longs and all ints at 0
         * and both strings null.
         */
        public Builder(DonateGameCoinInfo message) {
            super(message);
            if (message == null) return;
            this.send_inner_id = message.send_inner_id;
            this.game_coin_num = message.game_coin_num;
            this.timestamp = message.timestamp;
            this.nick = message.nick;
            this.head_url = message.head_url;
            this.sex = message.sex;
        }

        public Builder send_inner_id(long send_inner_id) {
            this.send_inner_id = send_inner_id;
            return this;
        }

        public Builder game_coin_num(int game_coin_num) {
            this.game_coin_num = game_coin_num;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder nick(String nick) {
            this.nick = nick;
            return this;
        }

        public Builder head_url(String head_url) {
            this.head_url = head_url;
            return this;
        }

        public Builder sex(int sex) {
            this.sex = sex;
            return this;
        }

        @Override
        public DonateGameCoinInfo build() {
            return new DonateGameCoinInfo(this);
        }
    }
}
