/*
 * Carries one policy record as an immutable Wire protobuf message of eighteen optional fields with
 * tags 1 to 18: nine int32 scalars, one float, one bytes value, two repeated lists and five nested
 * messages. Callers fill the nested Builder through chained setters or its public fields. build()
 * then passes the values through the private constructor into the public all-fields constructor,
 * which stores them in final fields before setBuilder hands the builder to the Message base. A
 * Builder can also be seeded from an existing message, so a few fields can be changed and a new
 * message built.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Every field is final, so a change means building a new message, for example new
 * Builder(old).policy_id(5).build().
 */
public final class PolicyDetail extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The primitive defaults equal Java's zero values, so an unset builder field builds to the
     * same number. The ByteString and list builder fields, however, start as null rather than as
     * these constants, and build() passes that null on.
     */
    public static final int DEFAULT_POLICY_TYPE = 0;
    public static final int DEFAULT_POLICY_COIN_NUM = 0;
    public static final int DEFAULT_PRIZE_COIN_NUM = 0;
    public static final ByteString DEFAULT_EXTRA_INFO = ByteString.EMPTY;
    public static final int DEFAULT_POLICY_ID = 0;
    public static final int DEFAULT_MATCHING_OVER_TIME = 0;
    public static final int DEFAULT_MATCHING_NEED_PLAYER = 0;
    public static final int DEFAULT_IF_AI_PLAY = 0;
    public static final List<Float> DEFAULT_PRIZE_COIN_LIST = Collections.emptyList();
    public static final int DEFAULT_CHEAT_BY_DEFEAT = 0;
    public static final int DEFAULT_CHEAT_BY_NEWER = 0;
    public static final List<Integer> DEFAULT_AI_JOIN_TIME = Collections.emptyList();
    public static final float DEFAULT_DRAW_COIN_RATE = 0F;

    /**
     * The tag, not the Java name, identifies each field in the encoding: renaming a field keeps
     * old data readable, while changing or reusing a tag does not.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final int policy_type;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final int policy_coin_num;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final int prize_coin_num;

    @ProtoField(tag = 4, type = Message.Datatype.BYTES)
    public final ByteString extra_info;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final int policy_id;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final int matching_over_time;

    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final int matching_need_player;

    @ProtoField(tag = 8, type = Message.Datatype.INT32)
    public final int if_ai_play;

    /**
     * The two repeated fields, this one and ai_join_time, are Lists, so they go through list
     * helpers at each hand-off between builder and message instead of plain assignment.
     */
    @ProtoField(tag = 9, type = Message.Datatype.FLOAT, label = Message.Label.REPEATED)
    public final List<Float> prize_coin_list;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final int cheat_by_defeat;

    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final int cheat_by_newer;

    /**
     * With no type attribute, Wire takes the message type from the field's declared class. This
     * field and the other nested-message fields hold null when the builder never set them.
     */
    @ProtoField(tag = 12)
    public final Game21Info game_21_info;

    @ProtoField(tag = 13)
    public final GameGobangInfo game_gobang_info;

    @ProtoField(tag = 14)
    public final GameBoenInfo game_boen_info;

    @ProtoField(tag = 15)
    public final GameMiniInfo game_mini_info;

    @ProtoField(tag = 16, type = Message.Datatype.INT32, label = Message.Label.REPEATED)
    public final List<Integer> ai_join_time;

    @ProtoField(tag = 17, type = Message.Datatype.FLOAT)
    public final float draw_coin_rate;

    @ProtoField(tag = 18)
    public final GameEntryCommonInfo game_entry_common_info;

    /**
     * Arguments follow field-declaration order; setBuilder runs only after the delegated
     * constructor has assigned every final field.
     */
    private PolicyDetail(Builder builder) {
        this(builder.policy_type, builder.policy_coin_num, builder.prize_coin_num, builder.extra_info, builder.policy_id, builder.matching_over_time, builder.matching_need_player, builder.if_ai_play, builder.prize_coin_list, builder.cheat_by_defeat, builder.cheat_by_newer, builder.game_21_info, builder.game_gobang_info, builder.game_boen_info, builder.game_mini_info, builder.ai_join_time, builder.draw_coin_rate, builder.game_entry_common_info);
        setBuilder(builder);
    }

    /**
     * This public path skips the Builder, and its arguments must follow tags 1 to 18. Since most
     * parameters are int, a swapped pair still compiles, for example policy_id passed in the
     * prize_coin_num slot.
     */
    public PolicyDetail(int policy_type, int policy_coin_num, int prize_coin_num, ByteString extra_info, int policy_id, int matching_over_time, int matching_need_player, int if_ai_play, List<Float> prize_coin_list, int cheat_by_defeat, int cheat_by_newer, Game21Info game_21_info, GameGobangInfo game_gobang_info, GameBoenInfo game_boen_info, GameMiniInfo game_mini_info, List<Integer> ai_join_time, float draw_coin_rate, GameEntryCommonInfo game_entry_common_info) {
        this.policy_type = policy_type;
        this.policy_coin_num = policy_coin_num;
        this.prize_coin_num = prize_coin_num;
        this.extra_info = extra_info;
        this.policy_id = policy_id;
        this.matching_over_time = matching_over_time;
        this.matching_need_player = matching_need_player;
        this.if_ai_play = if_ai_play;
        // Only the two lists pass through immutableCopyOf; the ByteString and nested messages are
        // stored as given.
        this.prize_coin_list = immutableCopyOf(prize_coin_list);
        this.cheat_by_defeat = cheat_by_defeat;
        this.cheat_by_newer = cheat_by_newer;
        this.game_21_info = game_21_info;
        this.game_gobang_info = game_gobang_info;
        this.game_boen_info = game_boen_info;
        this.game_mini_info = game_mini_info;
        this.ai_join_time = immutableCopyOf(ai_join_time);
        this.draw_coin_rate = draw_coin_rate;
        this.game_entry_common_info = game_entry_common_info;
    }

    /**
     * The identity and type checks come first. The fields are then compared in order through the
     * base class helper, stopping at the first mismatch, so messages that differ only in
     * draw_coin_rate fail on the last check.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PolicyDetail)) return false;
        PolicyDetail o = (PolicyDetail) obj;
        return equals(policy_type, o.policy_type)
            && equals(policy_coin_num, o.policy_coin_num)
            && equals(prize_coin_num, o.prize_coin_num)
            && equals(extra_info, o.extra_info)
            && equals(policy_id, o.policy_id)
            && equals(matching_over_time, o.matching_over_time)
            && equals(matching_need_player, o.matching_need_player)
            && equals(if_ai_play, o.if_ai_play)
            && equals(prize_coin_list, o.prize_coin_list)
            && equals(cheat_by_defeat, o.cheat_by_defeat)
            && equals(cheat_by_newer, o.cheat_by_newer)
            && equals(game_21_info, o.game_21_info)
            && equals(game_gobang_info, o.game_gobang_info)
            && equals(game_boen_info, o.game_boen_info)
            && equals(game_mini_info, o.game_mini_info)
            && equals(ai_join_time, o.ai_join_time)
            && equals(draw_coin_rate, o.draw_coin_rate)
            && equals(game_entry_common_info, o.game_entry_common_info);
    }

    @Override
    public int hashCode() {
        // Only the cached value is returned; it is never computed, so it stays 0.
        int result = hashCode;
        if (result == 0) {
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder whose fields can be set directly or through chained setters; nothing is
     * checked, and no field is required, even at build().
     */
    public static final class Builder extends Message.Builder<PolicyDetail> {

        public int policy_type;
        public int policy_coin_num;
        public int prize_coin_num;
        public ByteString extra_info;
        public int policy_id;
        public int matching_over_time;
        public int matching_need_player;
        public int if_ai_play;
        public List<Float> prize_coin_list;
        public int cheat_by_defeat;
        public int cheat_by_newer;
        public Game21Info game_21_info;
        public GameGobangInfo game_gobang_info;
        public GameBoenInfo game_boen_info;
        public GameMiniInfo game_mini_info;
        public List<Integer> ai_join_time;
        public float draw_coin_rate;
        public GameEntryCommonInfo game_entry_common_info;

        /**
         * A fresh builder has every int and the float at 0, and every reference field, lists
         * included, at null.
         */
        public Builder() {
            super();
        }

        /**
         * Seeds a builder from an existing message so chosen fields can be changed before building
         * a new one; the source message is not modified.
         */
        public Builder(PolicyDetail message) {
            super(message);
            // A null message leaves the builder in the same state as the no-argument constructor.
            if (message == null) return;
            this.policy_type = message.policy_type;
            this.policy_coin_num = message.policy_coin_num;
            this.prize_coin_num = message.prize_coin_num;
            this.extra_info = message.extra_info;
            this.policy_id = message.policy_id;
            this.matching_over_time = message.matching_over_time;
            this.matching_need_player = message.matching_need_player;
            this.if_ai_play = message.if_ai_play;
            // The lists go through copyOf rather than direct assignment, while the ByteString and
            // nested messages are shared by reference.
            this.prize_coin_list = PolicyDetail.copyOf(message.prize_coin_list);
            this.cheat_by_defeat = message.cheat_by_defeat;
            this.cheat_by_newer = message.cheat_by_newer;
            this.game_21_info = message.game_21_info;
            this.game_gobang_info = message.game_gobang_info;
            this.game_boen_info = message.game_boen_info;
            this.game_mini_info = message.game_mini_info;
            this.ai_join_time = PolicyDetail.copyOf(message.ai_join_time);
            this.draw_coin_rate = message.draw_coin_rate;
            this.game_entry_common_info = message.game_entry_common_info;
        }

        /**
         * Each setter stores its argument and returns this, so calls chain: new
         * Builder().policy_type(2).prize_coin_num(50).build() gives policy_type 2, prize_coin_num
         * 50, and 0 or null everywhere else.
         */
        public Builder policy_type(int policy_type) {
            this.policy_type = policy_type;
            return this;
        }

        public Builder policy_coin_num(int policy_coin_num) {
            this.policy_coin_num = policy_coin_num;
            return this;
        }

        public Builder prize_coin_num(int prize_coin_num) {
            this.prize_coin_num = prize_coin_num;
            return this;
        }

        public Builder extra_info(ByteString extra_info) {
            this.extra_info = extra_info;
            return this;
        }

        public Builder policy_id(int policy_id) {
            this.policy_id = policy_id;
            return this;
        }

        public Builder matching_over_time(int matching_over_time) {
            this.matching_over_time = matching_over_time;
            return this;
        }

        public Builder matching_need_player(int matching_need_player) {
            this.matching_need_player = matching_need_player;
            return this;
        }

        public Builder if_ai_play(int if_ai_play) {
            this.if_ai_play = if_ai_play;
            return this;
        }

        /**
         * The list setters store whatever checkForNulls returns, not the raw argument; the other
         * setters take any value, including null for references.
         */
        public Builder prize_coin_list(List<Float> prize_coin_list) {
            this.prize_coin_list = checkForNulls(prize_coin_list);
            return this;
        }

        public Builder cheat_by_defeat(int cheat_by_defeat) {
            this.cheat_by_defeat = cheat_by_defeat;
            return this;
        }

        public Builder cheat_by_newer(int cheat_by_newer) {
            this.cheat_by_newer = cheat_by_newer;
            return this;
        }

        public Builder game_21_info(Game21Info game_21_info) {
            this.game_21_info = game_21_info;
            return this;
        }

        public Builder game_gobang_info(GameGobangInfo game_gobang_info) {
            this.game_gobang_info = game_gobang_info;
            return this;
        }

        public Builder game_boen_info(GameBoenInfo game_boen_info) {
            this.game_boen_info = game_boen_info;
            return this;
        }

        public Builder game_mini_info(GameMiniInfo game_mini_info) {
            this.game_mini_info = game_mini_info;
            return this;
        }

        public Builder ai_join_time(List<Integer> ai_join_time) {
            this.ai_join_time = checkForNulls(ai_join_time);
            return this;
        }

        public Builder draw_coin_rate(float draw_coin_rate) {
            this.draw_coin_rate = draw_coin_rate;
            return this;
        }

        public Builder game_entry_common_info(GameEntryCommonInfo game_entry_common_info) {
            this.game_entry_common_info = game_entry_common_info;
            return this;
        }

        /**
         * Reads the builder's current fields on every call, so two build() calls with a setter in
         * between give messages that differ only in that field.
         */
        @Override
        public PolicyDetail build() {
            return new PolicyDetail(this);
        }
    }
}
