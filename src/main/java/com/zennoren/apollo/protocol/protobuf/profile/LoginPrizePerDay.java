/*
 * Holds one day's login prize as a protobuf message: a day number, two int counts and a 64-bit
 * prop id, each tied to a fixed wire tag by its annotation. Values arrive either through the
 * four-argument constructor or through a Builder whose build routes them into that constructor via
 * the private one. A Builder seeded from an existing message lets a caller change one field of a
 * copy. Equality compares the four fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LoginPrizePerDay extends Message {

    public static final int DEFAULT_DAY_NUM     = 0;
    public static final int DEFAULT_COIN_NUM    = 0;
    public static final int DEFAULT_COUPON_NUM  = 0;
    /**
     * All defaults are zero, which is also what an untouched Builder's primitive fields carry into
     * build; prop_id is UINT64 on the wire but a signed long here, so an id of 2^63 reads as
     * -9223372036854775808.
     */
    public static final long DEFAULT_PROP_ID    = 0L;

    private static final long serialVersionUID  = 0L;

    /**
     * 第几天
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final int day_num;
    /**
     * 奖券数量
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final int coin_num;
    /**
     * 代金券数量
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final int coupon_num;
    /**
     * 奖励的道具ID
     */
    @ProtoField(tag = 4, type = Datatype.UINT64)
    public final long prop_id;

    public LoginPrizePerDay(int day_num, int coin_num, int coupon_num, long prop_id) {

        this.day_num    = day_num;
        this.coin_num   = coin_num;
        this.coupon_num = coupon_num;
        this.prop_id    = prop_id;
    }

    private LoginPrizePerDay(Builder builder) {

        // Java requires the this(...) call to come first, so the four fields are already set when
        // setBuilder receives the builder.
        this(builder.day_num, builder.coin_num, builder.coupon_num, builder.prop_id);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<LoginPrizePerDay> {

        public int  day_num;
        public int  coin_num;
        public int  coupon_num;
        public long prop_id;

        public Builder() {
        }

        public Builder(LoginPrizePerDay message) {

            super(message);

            // A null source is accepted: after super(null) the fields keep their zero defaults, so
            // new Builder(null).build() gives day 0, both counts 0 and prop id 0.
            if (message == null) {

                return;
            }

            this.day_num    = message.day_num;
            this.coin_num   = message.coin_num;
            this.coupon_num = message.coupon_num;
            this.prop_id    = message.prop_id;
        }

        public Builder day_num(int day_num) {

            this.day_num =  day_num;
            return this;
        }

        public Builder coin_num(int coin_num) {

            this.coin_num = coin_num;
            return this;
        }

        public Builder coupon_num(int coupon_num) {

            this.coupon_num = coupon_num;
            return this;
        }

        public Builder prop_id(long prop_id) {

            this.prop_id = prop_id;
            return this;
        }

        @Override
        public LoginPrizePerDay build() {
            return new LoginPrizePerDay(this);
        }
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }else if (obj instanceof LoginPrizePerDay) {

            LoginPrizePerDay that = (LoginPrizePerDay)obj;

            // The primitive fields are boxed to reach the inherited two-argument equals helper,
            // and the && chain stops at the first field that differs.
            return equals(this.day_num,     that.day_num)
                    && equals(this.coin_num,    that.coin_num)
                    && equals(this.coupon_num,  that.coupon_num)
                    && equals(this.prop_id,     that.prop_id);
        }

        return false;
    }

    @Override
    public int hashCode() {

        // Only the cached value is returned; no hash is computed here.
        int result = hashCode;

        if (result == 0) {

            hashCode = result;
        }

        return result;
    }
}
