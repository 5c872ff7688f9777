/*
 * Immutable Wire request naming a stored game record by an int32 game id and a uint64 player id;
 * all_fields selects a full read, and field_flag is used otherwise. Values go through the chained
 * Builder setters and build(). build() calls a private constructor that copies the five fields and
 * hands the builder to the base class. Equality compares all five fields.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class ReadGameStoreReq extends Message {
  public static final int DEFAULT_GAME_ID = 0;

  public static final long DEFAULT_INNER_ID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

  /**
   * DEFAULT_ALL_FIELDS is 0, so a builder that never calls all_fields produces a request that does
   * not ask for a full read.
   */
  public static final int DEFAULT_ALL_FIELDS = 0;

  public static final long DEFAULT_FIELD_FLAG = 0L;

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = BYTES)
  public final ByteString reserved_buf;          // Reserved

  @ProtoField(tag = 2, type = INT32)
  public final int game_id;

  /**
   * A UINT64 is held in a signed Java long, so ids at or above 2^63 read back negative here.
   */
  @ProtoField(tag = 3, type = UINT64)
  public final long inner_id;

  /**
   * 1, read_all, 0: not read all. if read_all is 1, ignore field_flag
   */
  @ProtoField(tag = 4, type = INT32)
  public final int all_fields;

  /**
   * Also a UINT64 in a signed long: a value with the top bit set, such as 1L << 63, is negative as
   * a Java long but stands for the unsigned value 2^63.
   */
  @ProtoField(tag = 5, type = UINT64)
  public final long field_flag;

  /**
   * Nothing enforces the pairing of all_fields and field_flag; both are stored as given, so a
   * request with all_fields set to 1 still holds whatever field_flag was passed.
   */
  public ReadGameStoreReq(ByteString reserved_buf, int game_id, long inner_id, int all_fields, long field_flag) {
    this.reserved_buf = reserved_buf;
    this.game_id = game_id;
    this.inner_id = inner_id;
    this.all_fields = all_fields;
    this.field_flag = field_flag;
  }

  /**
   * Only build() calls this; setBuilder lets the base class keep any unknown fields the builder
   * collected.
   */
  private ReadGameStoreReq(Builder builder) {
    this(builder.reserved_buf, builder.game_id, builder.inner_id, builder.all_fields, builder.field_flag);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReadGameStoreReq)) return false;
    ReadGameStoreReq o = (ReadGameStoreReq) other;
    return equals(reserved_buf, o.reserved_buf)
        && equals(game_id, o.game_id)
        && equals(inner_id, o.inner_id)
        && equals(all_fields, o.all_fields)
        && equals(field_flag, o.field_flag);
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
   * The primitive fields start at 0 and reserved_buf starts at null; each setter returns this for
   * chaining.
   */
  public static final class Builder extends Message.Builder<ReadGameStoreReq> {

    public ByteString reserved_buf;
    public int game_id;
    public long inner_id;
    public int all_fields;
    public long field_flag;

    public Builder() {
    }

    /**
     * For a null message the numbers stay 0 and reserved_buf stays null.
     */
    public Builder(ReadGameStoreReq message) {
      super(message);
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.game_id = message.game_id;
      this.inner_id = message.inner_id;
      this.all_fields = message.all_fields;
      this.field_flag = message.field_flag;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder game_id(int game_id) {
      this.game_id = game_id;
      return this;
    }

    public Builder inner_id(long inner_id) {
      this.inner_id = inner_id;
      return this;
    }

    /**
     * 1, read_all, 0: not read all. if read_all is 1, ignore field_flag
     */
    public Builder all_fields(int all_fields) {
      this.all_fields = all_fields;
      return this;
    }

    public Builder field_flag(long field_flag) {
      this.field_flag = field_flag;
      return this;
    }

    /**
     * Each call creates a new immutable request from the current builder values.
     */
    @Override
    public ReadGameStoreReq build() {
      return new ReadGameStoreReq(this);
    }
  }

}
