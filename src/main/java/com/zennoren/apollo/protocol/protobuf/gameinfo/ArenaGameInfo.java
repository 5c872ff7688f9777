/*
 * Immutable Wire protobuf message that pairs a game id and its nested GameInfo with an arena's
 * prize pool, entry fee and three time values. Callers fill the mutable Builder through chained
 * setters and call build, which passes the builder's fields positionally to the public constructor
 * and then hands the builder to setBuilder. The Builder copy constructor goes the other way, so a
 * message can be turned back into a builder, changed and rebuilt. equals checks all seven fields.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.UINT32;

public final class ArenaGameInfo extends Message {
  private static final long serialVersionUID = 0;
  /**
   * These zero defaults match what an untouched primitive Builder field already holds, so a
   * Builder that sets nothing builds a message whose numeric fields are all 0 and whose game_info
   * is null.
   */
  public static final int DEFAULT_GAME_ID = 0;
  public static final int DEFAULT_ENTRANCE_FEE = 0;

  public static final int DEFAULT_ARENA_BEGIN_TIME = 0;

  public static final int DEFAULT_ARENA_END_TIME = 0;
  public static final int DEFAULT_NEXT_ARENA_BEGIN_TIME = 0;
  public static final long DEFAULT_PRIZE_POOL = 0;

  /**
   * Tag numbers, not Java names, identify fields on the wire, so renaming a field keeps the
   * encoding while changing a tag breaks compatibility with peers.
   */
  @ProtoField(tag = 1, type = INT32)
  public final int game_id;

  @ProtoField(tag = 2)
  public final GameInfo game_info;

  @ProtoField(tag = 3, type = INT64)
  public final long prize_pool;

  @ProtoField(tag = 4, type = INT32)
  public final int entrance_fee;

  /**
   * Declared UINT32 but held in a Java int, so a wire value above 2147483647 shows up negative:
   * 3000000000 reads as 3000000000 - 4294967296 = -1294967296.
   */
  @ProtoField(tag = 5, type = UINT32)
  public final int arena_begin_time;

  @ProtoField(tag = 6, type = UINT32)
  public final int arena_end_time;

  @ProtoField(tag = 7, type = UINT32)
  public final int next_arena_begin_time;

  public ArenaGameInfo(int game_id, GameInfo game_info, long prize_pool, int entrance_fee,
      int arena_begin_time, int arena_end_time, int next_arena_begin_time) {
    this.game_id = game_id;
    this.game_info = game_info;
    this.prize_pool = prize_pool;
    this.entrance_fee = entrance_fee;
    this.arena_begin_time = arena_begin_time;
    this.arena_end_time = arena_end_time;
    this.next_arena_begin_time = next_arena_begin_time;
  }

  /**
   * Arguments must stay in the public constructor's order; adding a field means updating this
   * call, the Builder copy constructor and equals together.
   */
  private ArenaGameInfo(Builder builder) {
    this(builder.game_id, builder.game_info, builder.prize_pool, builder.entrance_fee, builder.arena_begin_time, builder.arena_end_time, builder.next_arena_begin_time);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ArenaGameInfo)) return false;
    ArenaGameInfo o = (ArenaGameInfo) other;
    // Stops at the first differing field, and checks game_info through its own equals.
    return equals(game_id, o.game_id)
      && equals(game_info, o.game_info)
      && equals(prize_pool, o.prize_pool)
      && equals(entrance_fee, o.entrance_fee)
      && equals(arena_begin_time, o.arena_begin_time)
      && equals(arena_end_time, o.arena_end_time)
      && equals(next_arena_begin_time, o.next_arena_begin_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<ArenaGameInfo> {

    public int game_id;
    public GameInfo game_info;
    public long prize_pool;
    public int entrance_fee;
    public int arena_begin_time;
    public int arena_end_time;
    public int next_arena_begin_time;

    public Builder() {
    }

    /**
     * A null message leaves every field at its Java default; otherwise values are copied across,
     * with game_info shared by reference.
     */
    public Builder(ArenaGameInfo message) {
      super(message);
      if (message == null) return;
      this.game_id = message.game_id;
      this.game_info = message.game_info;
      this.prize_pool = message.prize_pool;
      this.entrance_fee = message.entrance_fee;
      this.arena_begin_time = message.arena_begin_time;
      this.arena_end_time = message.arena_end_time;
      this.next_arena_begin_time = message.next_arena_begin_time;
    }

    public Builder game_id(int game_id) {
      this.game_id = game_id;
      return this;
    }

    public Builder game_info(GameInfo game_info) {
      this.game_info = game_info;
      return this;
    }

    public Builder prize_pool(long prize_pool) {
      this.prize_pool = prize_pool;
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

    public Builder next_arena_begin_time(int next_arena_begin_time) {
      this.next_arena_begin_time = next_arena_begin_time;
      return this;
    }

    @Override
    public ArenaGameInfo build() {
      return new ArenaGameInfo(this);
    }
  }

}
