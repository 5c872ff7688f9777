/*
 * Immutable Wire protobuf message describing one arena: an id, a date, a game id, an entry fee,
 * start and end times, a match timeout, a group count, a validity value, and the nested ArenaPrize
 * and GameInfo messages. A Builder collects values through chained setters, and build passes all
 * eleven positionally to the public constructor before calling setBuilder. The Builder copy
 * constructor reads a message back into editable fields. equals compares all eleven fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

/**
 * 擂台信息
 */
public final class ArenaInfo extends Message {
  private static final long serialVersionUID = 0;
  /**
   * Each DEFAULT_ constant is 0, the same value an untouched int Builder field carries, so an
   * empty Builder builds a message with every int at 0 and with prize_info and game_info null.
   */
  public static final int DEFAULT_ID = 0;
  public static final int DEFAULT_DATE = 0;
  public static final int DEFAULT_GAME_ID = 0;
  public static final int DEFAULT_ENTRANCE_FEE = 0;
  public static final int DEFAULT_ARENA_BEGIN_TIME = 0;
  public static final int DEFAULT_ARENA_END_TIME = 0;
  public static final int DEFAULT_MATCH_TIMEOUT = 0;
  public static final int DEFAULT_GROUP_NUM = 0;
  public static final int DEFAULT_VALID = 0;

  /**
   * Tags 1 to 11 fix each field's wire identity; new fields need unused tags, and renumbering or
   * reusing a tag breaks decoding by existing peers.
   */
  @ProtoField(tag = 1, type = INT32)
  public final int id;

  @ProtoField(tag = 2, type = INT32)
  public final int date;

  @ProtoField(tag = 3, type = INT32)
  public final int game_id;

  @ProtoField(tag = 4, type = INT32)
  public final int entrance_fee;

  /**
   * Both time fields use signed INT32, whereas ArenaGameInfo declares its time fields UINT32; the
   * Java int is the same either way, and only the wire type differs.
   */
  @ProtoField(tag = 5, type = INT32)
  public final int arena_begin_time;

  @ProtoField(tag = 6, type = INT32)
  public final int arena_end_time;

  @ProtoField(tag = 7, type = INT32)
  public final int match_timeout;

  /**
   * Nested message fields have no DEFAULT_ constant and stay null when unset, so readers must
   * check prize_info and game_info before use.
   */
  @ProtoField(tag = 8)
  public final ArenaPrize prize_info;

  @ProtoField(tag = 9, type = INT32)
  public final int group_num;

  @ProtoField(tag = 10)
  public final GameInfo game_info;

  @ProtoField(tag = 11, type = INT32)
  public final int valid;

  public ArenaInfo(int id, int date, int game_id, int entrance_fee, int arena_begin_time, int arena_end_time, int match_timeout, ArenaPrize prize_info, int group_num, GameInfo game_info, int valid) {
    this.id = id;
    this.date = date;
    this.game_id = game_id;
    this.entrance_fee = entrance_fee;
    this.arena_begin_time = arena_begin_time;
    this.arena_end_time = arena_end_time;
    this.match_timeout = match_timeout;
    this.prize_info = prize_info;
    this.group_num = group_num;
    this.game_info = game_info;
    this.valid = valid;
  }

  /**
   * This positional call must follow the public constructor's parameter order; with eight int
   * parameters, a swapped pair still compiles and silently mixes up fields.
   */
  private ArenaInfo(Builder builder) {
    this(builder.id, builder.date, builder.game_id, builder.entrance_fee, builder.arena_begin_time, builder.arena_end_time, builder.match_timeout, builder.prize_info, builder.group_num, builder.game_info, builder.valid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ArenaInfo)) return false;
    ArenaInfo o = (ArenaInfo) other;
    // Stops at the first mismatch; prize_info and game_info are compared through their own equals.
    return equals(id, o.id)
      && equals(date, o.date)
      && equals(game_id, o.game_id)
      && equals(entrance_fee, o.entrance_fee)
      && equals(arena_begin_time, o.arena_begin_time)
      && equals(arena_end_time, o.arena_end_time)
      && equals(match_timeout, o.match_timeout)
      && equals(prize_info, o.prize_info)
      && equals(group_num, o.group_num)
      && equals(game_info, o.game_info)
      && equals(valid, o.valid);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<ArenaInfo> {

    public int id;
    public int date;
    public int game_id;
    public int entrance_fee;
    public int arena_begin_time;
    public int arena_end_time;
    public int match_timeout;
    public ArenaPrize prize_info;
    public int group_num;
    public GameInfo game_info;
    public int valid;

    public Builder() {
    }

    public Builder(ArenaInfo message) {
      super(message);
      // A null message returns an empty builder; otherwise every field is copied, and prize_info
      // and game_info are shared by reference.
      if (message == null) return;
      this.id = message.id;
      this.date = message.date;
      this.game_id = message.game_id;
      this.entrance_fee = message.entrance_fee;
      this.arena_begin_time = message.arena_begin_time;
      this.arena_end_time = message.arena_end_time;
      this.match_timeout = message.match_timeout;
      this.prize_info = message.prize_info;
      this.group_num = message.group_num;
      this.game_info = message.game_info;
      this.valid = message.valid;
    }

    public Builder id(int id) {
      this.id = id;
      return this;
    }

    public Builder date(int date) {
      this.date = date;
      return this;
    }

    public Builder game_id(int game_id) {
      this.game_id = game_id;
      return this;
    }

    public Builder entrance_fee(int entrance_fee) {
      this.entrance_fee = entrance_fee;
      return this;
    }

    public Builder arena_begin_time(int arena_begin_time) {
      this.arena_begin_time = arena_begin_time;
      return this;
    }

    public Builder arena_end_time(int arena_end_time) {
      this.arena_end_time = arena_end_time;
      return this;
    }

    public Builder match_timeout(int match_timeout) {
      this.match_timeout = match_timeout;
      return this;
    }

    public Builder prize_info(ArenaPrize prize_info) {
      this.prize_info = prize_info;
      return this;
    }

    public Builder group_num(int group_num) {
      this.group_num = group_num;
      return this;
    }

    public Builder game_info(GameInfo game_info) {
      this.game_info = game_info;
      return this;
    }

    public Builder valid(int valid) {
      this.valid = valid;
      return this;
    }

    @Override
    public ArenaInfo build() {
      return new ArenaInfo(this);
    }
  }

}
