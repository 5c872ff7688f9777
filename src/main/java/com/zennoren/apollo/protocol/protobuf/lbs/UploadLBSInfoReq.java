package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class UploadLBSInfoReq extends Message {

    private static final long serialVersionUID = 0L;

    public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
    public static final double DEFAULT_LATITUDE = 0D;
    public static final double DEFAULT_LONGITUDE = 0D;
    public static final double DEFAULT_ACCURACY = 0D;

    @ProtoField(tag = 1, type = Message.Datatype.BYTES)
    public final ByteString reserved_buf;

    @ProtoField(tag = 2, type = Message.Datatype.DOUBLE)
    public final double latitude;

    @ProtoField(tag = 3, type = Message.Datatype.DOUBLE)
    public final double longitude;

    @ProtoField(tag = 4, type = Message.Datatype.DOUBLE)
    public final double accuracy;

    public UploadLBSInfoReq(ByteString reserved_buf, double latitude, double longitude, double accuracy) {
        this.reserved_buf = reserved_buf;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    private UploadLBSInfoReq(Builder builder) {
        this(builder.reserved_buf, builder.latitude, builder.longitude, builder.accuracy);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UploadLBSInfoReq)) return false;
        UploadLBSInfoReq o = (UploadLBSInfoReq) other;
        return equals(reserved_buf, o.reserved_buf)
            && equals(latitude, o.latitude)
            && equals(longitude, o.longitude)
            && equals(accuracy, o.accuracy);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (reserved_buf != null ? reserved_buf.hashCode() : 0);
            result = result * 37 + (int) (Double.doubleToLongBits(latitude) ^ (Double.doubleToLongBits(latitude) >>> 32));
            result = result * 37 + (int) (Double.doubleToLongBits(longitude) ^ (Double.doubleToLongBits(longitude) >>> 32));
            result = result * 37 + (int) (Double.doubleToLongBits(accuracy) ^ (Double.doubleToLongBits(accuracy) >>> 32));
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<UploadLBSInfoReq> {

        public ByteString reserved_buf;
        public double latitude;
        public double longitude;
        public double accuracy;

        public Builder() {
        }

        public Builder(UploadLBSInfoReq message) {
            super(message);
            if (message == null) return;
            this.reserved_buf = message.reserved_buf;
            this.latitude = message.latitude;
            this.longitude = message.longitude;
            this.accuracy = message.accuracy;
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

        public Builder accuracy(double accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        @Override
        public UploadLBSInfoReq build() {
            return new UploadLBSInfoReq(this);
        }
    }
}
