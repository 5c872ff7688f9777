/*
 * Immutable Wire request asking for new messages, with an opaque byte buffer, the highest message
 * id the client holds and a profile flag. The Builder collects the three values through chained
 * setters. build() passes them to the private constructor, which stores them and then hands the
 * builder to setBuilder. equals compares all three fields.
 */
package com.zennoren.apollo.protocol.protobuf.message;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RecvNewMessageReq extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
  public static final long DEFAULT_CLIENT_MAX_ID = 0L;
  public static final int DEFAULT_IS_GET_PROFILE = 0;

  @ProtoField(tag = 1, type = Message.Datatype.BYTES)
  public final ByteString reserved_buf;

  /**
   * UINT64 is carried in a signed Java long, so ids above Long.MAX_VALUE read as negative. Tag 2
   * is unused in this message, and the tags must stay fixed for peers to decode it.
   */
  @ProtoField(tag = 3, type = Message.Datatype.UINT64)
  public final long client_max_id;

  @ProtoField(tag = 4, type = Message.Datatype.INT32)
  public final int is_get_profile;

  /**
   * Stores the arguments as given, without applying the DEFAULT_ constants, so a null reserved_buf
   * stays null in the message.
   */
  public RecvNewMessageReq(ByteString reserved_buf, long client_max_id, int is_get_profile) {
    this.reserved_buf = reserved_buf;
    this.client_max_id = client_max_id;
    this.is_get_profile = is_get_profile;
  }

  private RecvNewMessageReq(Builder builder) {
    this(builder.reserved_buf, builder.client_max_id, builder.is_get_profile);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof RecvNewMessageReq)) return false;
    RecvNewMessageReq other = (RecvNewMessageReq) o;
    return equals(reserved_buf, other.reserved_buf)
        && equals(client_max_id, other.client_max_id)
        && equals(is_get_profile, other.is_get_profile);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<RecvNewMessageReq> {

    public ByteString reserved_buf;
    public long client_max_id;
    public int is_get_profile;

    public Builder() {
    }

    public Builder(RecvNewMessageReq message) {
      super(message);
      // A null message leaves an empty builder, and its build() yields a null reserved_buf and
      // zero for both numbers.
      if (message == null) return;
      this.reserved_buf = message.reserved_buf;
      this.client_max_id = message.client_max_id;
      this.is_get_profile = message.is_get_profile;
    }

    public Builder reserved_buf(ByteString reserved_buf) {
      this.reserved_buf = reserved_buf;
      return this;
    }

    public Builder client_max_id(long client_max_id) {
      this.client_max_id = client_max_id;
      return this;
    }

    public Builder is_get_profile(int is_get_profile) {
      this.is_get_profile = is_get_profile;
      return this;
    }

    @Override
    public RecvNewMessageReq build() {
      return new RecvNewMessageReq(this);
    }
  }
}
