/*
 * Encodes and decodes a fixed 15-byte header made of three 32-bit integers followed by three
 * single bytes, in declaration order. The array overloads of pack and unpack check the array and
 * bufSize, wrap the array in a TdrWriteBuf or TdrReadBuf, pass it to the buffer overloads and
 * return the bytes used. Both buffer overloads reject a nonzero cutVer below BASEVERSION.
 * visualize renders the same six fields as text, and getSizeInfo has no size field to report.
 */
package com.tencent.tdr.cupid;

import com.tencent.tdr.elriren.TdrBufUtil;
import com.tencent.tdr.elriren.TdrError;
import com.tencent.tdr.elriren.TdrException;
import com.tencent.tdr.elriren.TdrReadBuf;
import com.tencent.tdr.elriren.TdrVisualBuf;
import com.tencent.tdr.elriren.TdrWriteBuf;

public class BaseHeader implements TdrCompositeType {

    /**
     * With value 1, pack and unpack accept cutVer 0 and any positive cutVer; only negative values
     * throw.
     */
    public static final int BASEVERSION = 1;

    public static final int CURRVERSION = 1;

    public int len;

    public int cmd;

    public int sequence;

    public byte compress_type;

    public byte encrypt_type;

    public byte protocol_version;

    @Override
    public void construct() throws TdrException {
    }
    @Override
    public int pack(byte[] destBuf, int bufSize, int cutVer) throws TdrException {

        // bufSize may be below the array length but never above it, and an empty array is refused
        // even when bufSize is 0.
        if (null == destBuf || 0 == destBuf.length || bufSize > destBuf.length) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrWriteBuf buf = new TdrWriteBuf(destBuf, bufSize);
        pack(buf, cutVer);
        return buf.getUsedSize();
    }


    @Override
    public void pack(TdrWriteBuf destBuf, int cutVer) throws TdrException {

        if ((cutVer != 0) && (cutVer < BASEVERSION)) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        // This order must match unpack exactly: three 4-byte ints, then three 1-byte fields.
        // Reordering either side breaks round trips.
        destBuf.writeInt32(len);
        destBuf.writeInt32(cmd);
        destBuf.writeInt32(sequence);
        destBuf.writeInt8(compress_type);
        destBuf.writeInt8(encrypt_type);
        destBuf.writeInt8(protocol_version);
    }

    @Override
    public long getMaxNetSize() throws TdrException {


        // 4+4+4+1+1+1 = 15, an exact size rather than only a bound, since no field varies in
        // length.
        return 4 +
                4 +
                4 +
                1 +
                1 +
                1;
    }

    @Override
    public int unpack(byte[] srcBuf, int bufSize, int cutVer) throws TdrException {

        if (null == srcBuf || 0 == srcBuf.length || bufSize > srcBuf.length) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrReadBuf buf = new TdrReadBuf(srcBuf, bufSize);
        unpack(buf, cutVer);
        return buf.getUsedSize();
    }

    @Override
    public void unpack(TdrReadBuf srcBuf, int cutVer) throws TdrException {

        if ((cutVer != 0) && (cutVer < BASEVERSION)) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        len = srcBuf.readUInt32();
        cmd = srcBuf.readUInt32();
        sequence = srcBuf.readUInt32();
        compress_type = srcBuf.readInt8();;
        encrypt_type = srcBuf.readInt8();;
        protocol_version = srcBuf.readInt8();;
    }

    @Override
    public String visualize(int indent, char separator) throws TdrException {
        TdrVisualBuf buf = new TdrVisualBuf();
        visualize(buf, indent, separator);
        return buf.getVisualBuf();
    }

    @Override
    public void visualize(TdrVisualBuf destBuf, int indent, char separator) throws TdrException {
        TdrBufUtil.printVariable(destBuf , indent, separator, "[len]", "%d", len);
        TdrBufUtil.printVariable(destBuf , indent, separator, "[cmd]", "%d", cmd);
        TdrBufUtil.printVariable(destBuf , indent, separator, "[sequence]", "%d", sequence);
        // The byte fields print as two hex digits, while the ints above print in decimal.
        TdrBufUtil.printVariable(destBuf , indent, separator, "[compress_type]", "%02x", compress_type);
        TdrBufUtil.printVariable(destBuf , indent, separator, "[encrypt_type]", "%02x", encrypt_type);
        TdrBufUtil.printVariable(destBuf , indent, separator, "[protocol_version]", "%02x", protocol_version);
    }

    @Override
    public int getSizeInfo(byte[] srcBuf, int bufSize) throws TdrException {

        if ((0 == srcBuf.length) || (bufSize > srcBuf.length)) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrReadBuf buf = new TdrReadBuf(srcBuf, bufSize);
        return getSizeInfo(buf);
    }

    /**
     * No size field is set for this type, so this always throws, and the array overload above also
     * throws once its checks pass.
     */
    public int getSizeInfo(TdrReadBuf srcBuf) throws TdrException {


        throw new TdrException(TdrError.TDR_ERR_HAVE_NOT_SET_SIZEINFO);
    }
}
