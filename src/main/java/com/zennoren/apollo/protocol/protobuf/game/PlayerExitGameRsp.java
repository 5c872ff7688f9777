/*
 * Immutable Wire protobuf response holding a single opaque reserved byte field, built directly or
 * through the Builder, whose build() goes through a private constructor that also passes the
 * builder to the base class.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;

public final class PlayerExitGameRsp extends Message {
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = BYTES)
  public final ByteString reserved_buf;          // Reserved

  public PlayerExitGameRsp(ByteString reserved_buf) {
    this.reserved_buf = reserved_buf;
  }

  /**
   * Only build() calls this; setBuilder lets the base class keep any unknown fields the builder
   * collected.
   */
  private PlayerExitGameRsp(Builder builder) {
    this(builder.reserved_buf);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PlayerExitGameRsp)) return false;
    PlayerExitGameRsp o = (PlayerExitGameRsp) other;
    // Equality depends on reserved_buf alone.
    return equals(reserved_buf, o.reserved_buf);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result;
  }

  public static final class Builder extends Message.Builder<PlayerExitGameRsp> {

    public ByteString reserved_buf;

    public Builder() {
    }

    /**
     * For a null message reserved_buf stays null rather than DEFAULT_RESERVED_BUF.
     */
    public Builder(PlayerExitGameRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    @Override
    public PlayerExitGameRsp build() {
      return new PlayerExitGameRsp(this);
    }
  }

}
