/*
 * Holds a list of LoginPrizePerDay entries and a total login-day count as an immutable Wire
 * protobuf message. Callers can pass both values to the public constructor, or fill a Builder and
 * call build, which goes through the private constructor and then hands the builder to setBuilder.
 * Builder(NewerPrize) works the other way and loads a message's fields back for editing.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class NewerPrize extends Message {

  private static final long serialVersionUID = 0L;
  public static final List<LoginPrizePerDay> DEFAULT_PRIZE = Collections.emptyList();
  public static final int DEFAULT_TOTAL_LOGIN_DAY = 0;

  /**
   * Tag numbers identify fields on the wire, so changing tag 1 or 2 breaks decoding with peers
   * that still use the old numbers.
   */
  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = LoginPrizePerDay.class)
  public final List<LoginPrizePerDay> prize;

  @ProtoField(tag = 2, type = Message.Datatype.INT32)
  public final int total_login_day;

  public NewerPrize(List<LoginPrizePerDay> prize, int total_login_day) {
    this.prize = immutableCopyOf(prize);
    this.total_login_day = total_login_day;
  }

  private NewerPrize(Builder builder) {
    // Java requires this(...) to come first, so setBuilder runs only after both fields are
    // assigned.
    this(builder.prize, builder.total_login_day);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NewerPrize)) return false;
    NewerPrize o = (NewerPrize) other;
    // Equality covers both fields, so two messages with the same prize list and day count are
    // equal whichever constructor built them.
    return equals(prize, o.prize)
        && equals(total_login_day, o.total_login_day);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<NewerPrize> {

    public List<LoginPrizePerDay> prize;
    public int total_login_day;

    public Builder() {
    }

    public Builder(NewerPrize message) {
      super(message);
      // With a null message, prize stays null and total_login_day stays 0, the same state as the
      // no-argument Builder.
      if (message == null) return;
      this.prize = copyOf(message.prize);
      this.total_login_day = message.total_login_day;
    }

    public Builder prize(List<LoginPrizePerDay> prize) {
      this.prize = checkForNulls(prize);
      return this;
    }

    public Builder total_login_day(int total_login_day) {
      this.total_login_day = total_login_day;
      return this;
    }

    @Override
    public NewerPrize build() {
      return new NewerPrize(this);
    }
  }
}
