/*
 * Immutable Wire message wrapping a single embedded RouteInfo, created directly or through its
 * Builder, whose build() goes through a private constructor that also passes the builder to the
 * base class.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class PushMessageExtraValue extends Message {
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1)
  public final RouteInfo route_info;

  public PushMessageExtraValue(RouteInfo route_info) {
    this.route_info = route_info;
  }

  private PushMessageExtraValue(Builder builder) {
    this(builder.route_info);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushMessageExtraValue)) return false;
    PushMessageExtraValue o = (PushMessageExtraValue) other;
    // Equality depends on route_info alone.
    return equals(route_info, o.route_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result;
  }

  public static final class Builder extends Message.Builder<PushMessageExtraValue> {

    public RouteInfo route_info;

    public Builder() {
    }

    /**
     * For a null message route_info stays null.
     */
    public Builder(PushMessageExtraValue message) {
      super(message);
      if (message == null) return;
      this.route_info = message.route_info;
    }

    public Builder route_info(RouteInfo route_info) {
      this.route_info = route_info;
      return this;
    }

    /**
     * Returns a new message that holds the builder's RouteInfo reference, not a copy of it.
     */
    @Override
    public PushMessageExtraValue build() {
      return new PushMessageExtraValue(this);
    }
  }

}
