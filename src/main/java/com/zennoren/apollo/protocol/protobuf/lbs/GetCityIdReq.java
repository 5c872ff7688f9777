/*
 * Models a request that carries a latitude and longitude pair plus an opaque byte buffer, as a
 * Wire protobuf message with DOUBLE fields under tags 2 and 3. Instances come either from the
 * public three-argument constructor or from the Builder. The Builder's setters return the builder
 * itself, so calls can be chained before build().
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class GetCityIdReq
        extends Message {

    public static final double DEFAULT_LATITUDE = 0.0D;
    public static final double DEFAULT_LONGITUDE = 0.0D;
    private static final long serialVersionUID = 0L;
    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * DOUBLE fields are written as fixed 8-byte values, so coordinates keep full double precision
     * on the wire.
     */
    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final double latitude;
    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final double longitude;

    public GetCityIdReq(ByteString reserved_buf, double latitude, double longitude) {
        this.reserved_buf = reserved_buf;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private GetCityIdReq(Builder builder) {
        this(builder.reserved_buf, builder.latitude, builder.longitude);
        setBuilder(builder);
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GetCityIdReq)) {
            return false;
        }
        GetCityIdReq o = (GetCityIdReq) obj;
        // Coordinates are compared as boxed Double, so NaN equals NaN while 0.0 and -0.0 differ; a
        // request at longitude 0.0 is therefore unequal to one at -0.0.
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
            extends Message.Builder<GetCityIdReq> {
        public ByteString reserved_buf;
        public double latitude;
        public double longitude;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing request so one coordinate can be changed and the
         * request rebuilt. Passing null returns early and leaves both coordinates at 0.0 and the
         * buffer null.
         */
        public Builder(GetCityIdReq message) {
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

        public GetCityIdReq build() {
            return new GetCityIdReq(this);
        }
    }
}
