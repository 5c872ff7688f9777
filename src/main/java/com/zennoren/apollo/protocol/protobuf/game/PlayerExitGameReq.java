/*
 * Immutable Wire protobuf message carrying two opaque byte payloads, an int payload type code, an
 * embedded RouteInfo and an int force type code. Callers set values through the nested Builder's
 * chained setters and call build(), which passes the builder to a private constructor. That
 * constructor copies the five fields into final fields and hands the builder to the base class.
 * Equality compares all five fields.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;

public final class PlayerExitGameReq extends Message {
  /**
   * These defaults match the 0 that an int field on the Builder holds when its setter is never
   * called; the ByteString defaults are empty, but a ByteString field never set on the Builder
   * stays null instead.
   */
  public static final int DEFAULT_FORCE_TYPE = 0;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  public static final ByteString DEFAULT_GAME_REQ_BUF = ByteString.EMPTY;

  public static final int DEFAULT_BUF_TYPE = 0;

  private static final long serialVersionUID = 0L;

  /**
   * Tag numbers identify each field in the encoded bytes, so changing one breaks decoding for
   * peers that still use the old number.
   */
  @ProtoField(tag = 1, type = BYTES)
  public final ByteString reserved_buf;          // Reserved

  @ProtoField(tag = 2, type = BYTES)
  public final ByteString game_req_buf;          // Used in game logic.

  /**
   * buf_type is a plain int code sent beside game_req_buf; this class gives its values no meaning
   * and does not check them.
   */
  @ProtoField(tag = 3, type = INT32)
  public final int buf_type;

  /**
   * No datatype is given because RouteInfo is a message, so it is encoded as an embedded message;
   * it is null when the builder never set it.
   */
  @ProtoField(tag = 4)
  public final RouteInfo route_info;

  @ProtoField(tag = 5, type = INT32)
  public final int force_type;

  /**
   * Stores the arguments as given, with no null or range checks; unlike the builder path, nothing
   * is passed to setBuilder here.
   */
  public PlayerExitGameReq(ByteString reserved_buf, ByteString game_req_buf, int buf_type, RouteInfo route_info, int force_type) {
    this.reserved_buf = reserved_buf;
    this.game_req_buf = game_req_buf;
    this.buf_type = buf_type;
    this.route_info = route_info;
    this.force_type = force_type;
  }

  /**
   * Only build() calls this; setBuilder lets the base class carry over any unknown fields the
   * builder collected.
   */
  private PlayerExitGameReq(Builder builder) {
    this(builder.reserved_buf, builder.game_req_buf, builder.buf_type, builder.route_info, builder.force_type);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlayerExitGameReq)) return false;
    PlayerExitGameReq o = (PlayerExitGameReq) other;
    // Two requests are equal only when all five fields match; the int fields are boxed for the
    // base-class helper.
    return equals(reserved_buf, o.reserved_buf)
        && equals(game_req_buf, o.game_req_buf)
        && equals(buf_type, o.buf_type)
        && equals(route_info, o.route_info)
        && equals(force_type, o.force_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable staging object with no synchronization; each setter returns this so calls can be
   * chained before build().
   */
  public static final class Builder extends Message.Builder<PlayerExitGameReq> {

    public ByteString reserved_buf;
    public ByteString game_req_buf;
    public int buf_type;
    public RouteInfo route_info;
    public int force_type;

    public Builder() {
    }

    /**
     * super(message) runs before the null check; for a null message every field keeps its Java
     * default of null or 0.
     */
    public Builder(PlayerExitGameReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.game_req_buf = message.game_req_buf;
      this.buf_type = message.buf_type;
      this.route_info = message.route_info;
      this.force_type = message.force_type;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder game_req_buf(ByteString game_req_buf) {
      this.game_req_buf = game_req_buf;
      return this;
    }

    public Builder buf_type(int buf_type) {
      this.buf_type = buf_type;
      return this;
    }

    public Builder route_info(RouteInfo route_info) {
      this.route_info = route_info;
      return this;
    }

    public Builder force_type(int force_type) {
      this.force_type = force_type;
      return this;
    }

    /**
     * Each call creates a new immutable message from the builder's current values, so later setter
     * calls do not change messages already built.
     */
    @Override
    public PlayerExitGameReq build() {
      return new PlayerExitGameReq(this);
    }
  }

}
