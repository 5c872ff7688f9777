/*
 * Immutable Wire protobuf request for several games at once. It carries an opaque reserved byte
 * buffer and a repeated list of GameInfoVersion entries. Build it with the Builder's chained
 * setters and build, which passes both fields to the public constructor and then calls setBuilder.
 * BatchGetGameInfoRsp has the same shape, with a GameInfo list under tag 2.
 */
package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * 批量获取应用信息
 */
public final class BatchGetGameInfoReq extends Message {
  private static final long serialVersionUID = 0;
  /**
   * ByteString.EMPTY is only the declared default: an unset Builder leaves reserved_buf null,
   * because this constant is never copied into the builder.
   */
  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final List<GameInfoVersion> DEFAULT_GAME_VERSION_LIST = Collections.emptyList();

  /**
   * The bytes are carried as given; nothing here parses them.
   */
  @ProtoField(tag = 1, type = BYTES)
  public final ByteString reserved_buf;

  @ProtoField(tag = 2, label = REPEATED, messageType = GameInfoVersion.class)
  public final List<GameInfoVersion> game_version_list;

  public BatchGetGameInfoReq(ByteString reserved_buf, List<GameInfoVersion> game_version_list) {
    this.reserved_buf = reserved_buf;
    // Only the list goes through immutableCopyOf; reserved_buf needs no copy because okio's
    // ByteString is immutable.
    this.game_version_list = immutableCopyOf(game_version_list);
  }

  private BatchGetGameInfoReq(Builder builder) {
    this(builder.reserved_buf, builder.game_version_list);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatchGetGameInfoReq)) return false;
    BatchGetGameInfoReq o = (BatchGetGameInfoReq) other;
    // Buffers are compared by content and lists element by element in order.
    return equals(reserved_buf, o.reserved_buf)
      && equals(game_version_list, o.game_version_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = result);
  }

  public static final class Builder extends Message.Builder<BatchGetGameInfoReq> {

    public ByteString reserved_buf;
    public List<GameInfoVersion> game_version_list;

    public Builder() {
    }

    public Builder(BatchGetGameInfoReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.game_version_list = copyOf(message.game_version_list);
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder game_version_list(List<GameInfoVersion> game_version_list) {
      // Wire's checkForNulls screens the list for null elements before it is stored.
      this.game_version_list = checkForNulls(game_version_list);
      return this;
    }

    @Override
    public BatchGetGameInfoReq build() {
      return new BatchGetGameInfoReq(this);
    }
  }

}
