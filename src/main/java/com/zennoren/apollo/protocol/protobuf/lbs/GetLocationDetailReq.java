/*
 * Represents a location-detail request as a Wire protobuf message, with an opaque buffer at tag 1
 * and a latitude and longitude as doubles at tags 2 and 3. The field layout matches GetCityIdReq,
 * but the types are distinct final classes. Because of the instanceof check, equals never treats
 * one as the other, even when every value is identical.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetLocationDetailReq
        extends Message {

    /**
     * The builder below never reads these defaults; its double fields start at Java's 0.0, which
     * matches them.
     */
    public static final double DEFAULT_LATITUDE = 0.0D;
    public static final double DEFAULT_LONGITUDE = 0.0D;
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final double latitude;
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final double longitude;

    public GetLocationDetailReq(ByteString reserved_buf, double latitude, double longitude) {
        this.reserved_buf = reserved_buf;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The fields are set through this(...) first, as Java requires, and only then is the builder
     * handed to the Message base.
     */
    private GetLocationDetailReq(Builder builder) {
        this(builder.reserved_buf, builder.latitude, builder.longitude);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetLocationDetailReq)) {
            return false;
        }
        GetLocationDetailReq o = (GetLocationDetailReq) obj;
        // Boxed Double comparison means that two requests with NaN latitude are equal, while 0.0
        // and -0.0 count as different.
        return (equals(this.reserved_buf, o.reserved_buf))
                && (equals(Double.valueOf(this.latitude), Double.valueOf(o.latitude)))
                && (equals(Double.valueOf(this.longitude), Double.valueOf(o.longitude)));
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder
            extends Message.Builder<GetLocationDetailReq> {
        public ByteString reserved_buf;
        public double latitude;
        public double longitude;

        public Builder() {
        }

        /**
         * Copies all three fields so that, for example, latitude(12.5).build() yields a request
         * differing only in latitude. A null message returns early and leaves the defaults of 0.0
         * and null in place.
         */
        public Builder(GetLocationDetailReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.reserved_buf = message.reserved_buf;
            this.latitude = message.latitude;
            this.longitude = message.longitude;
        }

        public Builder reserved_buf(ByteString reserved_buf) {
            this.reserved_buf = reserved_buf;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public GetLocationDetailReq build() {
            return new GetLocationDetailReq(this);
        }
    }
}
