/*
 * Immutable Wire response carrying a reserved byte field, an int32 version number and an embedded
 * GameStore. It is assembled through the chained Builder, whose build() calls a private
 * constructor that copies the three fields and hands the builder to the base class. Equality
 * compares all three fields, the GameStore through its own equals.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;

public final class ReadGameStoreRsp extends Message {
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  public static final int DEFAULT_VERSION = 0;

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = BYTES)
  public final ByteString reserved_buf;          // Reserved

  /**
   * version of the game store.
   */
  @ProtoField(tag = 2, type = INT32)
  public final int version;

  /**
   * Embedded message that stays null when the builder never sets it.
   */
  @ProtoField(tag = 3)
  public final GameStore game_store;

  /**
   * Fields are stored as given; version is not checked against the contents of game_store.
   */
  public ReadGameStoreRsp(ByteString reserved_buf, int version, GameStore game_store) {
    this.reserved_buf = reserved_buf;
    this.version = version;
    this.game_store = game_store;
  }

  /**
   * Only build() calls this; setBuilder lets the base class keep any unknown fields the builder
   * collected.
   */
  private ReadGameStoreRsp(Builder builder) {
    this(builder.reserved_buf, builder.version, builder.game_store);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReadGameStoreRsp)) return false;
    ReadGameStoreRsp o = (ReadGameStoreRsp) other;
    return equals(reserved_buf, o.reserved_buf)
        && equals(version, o.version)
        && equals(game_store, o.game_store);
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
   * If version is never set it stays 0, matching DEFAULT_VERSION, while reserved_buf and
   * game_store stay null.
   */
  public static final class Builder extends Message.Builder<ReadGameStoreRsp> {

    public ByteString reserved_buf;
    public int version;
    public GameStore game_store;

    public Builder() {
    }

    /**
     * For a null message the fields keep their Java defaults of null and 0.
     */
    public Builder(ReadGameStoreRsp message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.version = message.version;
      this.game_store = message.game_store;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    /**
     * version of the game store.
     */
    public Builder version(int version) {
      this.version = version;
      return this;
    }

    public Builder game_store(GameStore game_store) {
      this.game_store = game_store;
      return this;
    }

    /**
     * Each call creates a new immutable response; the GameStore reference is shared, not copied.
     */
    @Override
    public ReadGameStoreRsp build() {
      return new ReadGameStoreRsp(this);
    }
  }

}
