/*
 * Encodes and decodes a length-prefixed byte array of at most 100000 bytes: a 32-bit count in
 * buffer_len, then that many single bytes taken from buffer. The array overloads validate the
 * caller's array, wrap it and pass it to the buffer overloads, returning the bytes used. The
 * buffer array persists between calls and unpack reuses it, so bytes past buffer_len keep whatever
 * earlier calls left there.
 */
package com.tencent.tdr.cupid;

import com.tencent.tdr.elriren.TdrBufUtil;
import com.tencent.tdr.elriren.TdrError;
import com.tencent.tdr.elriren.TdrException;
import com.tencent.tdr.elriren.TdrReadBuf;
import com.tencent.tdr.elriren.TdrVisualBuf;
import com.tencent.tdr.elriren.TdrWriteBuf;

public class Body implements TdrCompositeType {

    public static final int BASEVERSION = 1;

    public static final int CURRVERSION = 1;

    public int buffer_len;

    /**
     * Sized to the 100000-byte limit so that unpack normally reuses it; only indices below
     * buffer_len are meaningful.
     */
    public byte buffer[] = new byte[100000];

    @Override
    public void construct() throws TdrException {
    }
    @Override
    public int pack(byte[] destBuf, int bufSize, int cutVer) throws TdrException {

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

        destBuf.writeInt32(buffer_len);
         // The limit checks sit inside the loop, so with buffer_len 0 or less only the 4-byte
         // count is written. With buffer_len 3 the method writes 4 + 3 = 7 bytes.
         for (int buffer_i = 0; buffer_i < buffer_len; ++buffer_i) {

            if (100000 < buffer_len) {
                throw new TdrException(TdrError.TDR_ERR_REFER_SURPASS_COUNT);
            }

            // Reached when buffer has been replaced by an array shorter than buffer_len.
            if (buffer.length < buffer_len) {
                throw new TdrException(TdrError.TDR_ERR_VAR_ARRAY_CONFLICT);
            }


            destBuf.writeInt8(buffer[buffer_i]);
        }
    }

    @Override
    public long getMaxNetSize() throws TdrException {


        // Count prefix plus full capacity: 4 + 100000 = 100004 bytes.
        return 4 +
                1 * 100000;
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

        buffer_len = srcBuf.readUInt32();
         for (int buffer_i = 0; buffer_i < buffer_len; ++buffer_i) {

            // A count above 100000 fails on the first iteration, before any byte is read.
            if (100000 < buffer_len) {
                throw new TdrException(TdrError.TDR_ERR_REFER_SURPASS_COUNT);
            }
            // This is only possible after buffer was replaced by a shorter array. It happens at
            // index 0, so no bytes already read are lost.
            if (buffer.length < buffer_len) {
                buffer = new byte[buffer_len];
            }


            buffer[buffer_i] = srcBuf.readInt8();;
        }
    }

    @Override
    public String visualize(int indent, char separator) throws TdrException {
        TdrVisualBuf buf = new TdrVisualBuf();
        visualize(buf, indent, separator);
        return buf.getVisualBuf();
    }

    @Override
    public void visualize(TdrVisualBuf destBuf, int indent, char separator) throws TdrException {
        TdrBufUtil.printVariable(destBuf , indent, separator, "[buffer_len]", "%d", buffer_len);
        // Checked before printing, so an oversized count fails with a TDR error.
        if (100000 < buffer_len) {
            throw new TdrException(TdrError.TDR_ERR_REFER_SURPASS_COUNT);
        }
        TdrBufUtil.printArray(destBuf , indent, separator, "[buffer]", buffer_len);

        for (int buffer_i = 0; buffer_i < buffer_len; ++buffer_i) {
            destBuf.sprintf("%d", buffer[buffer_i]);
        }

        destBuf.sprintf("{0}", separator);
    }

    @Override
    public int getSizeInfo(byte[] srcBuf, int bufSize) throws TdrException {

        if ((0 == srcBuf.length) || (bufSize > srcBuf.length)) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrReadBuf buf = new TdrReadBuf(srcBuf, bufSize);
        return getSizeInfo(buf);
    }

    public int getSizeInfo(TdrReadBuf srcBuf) throws TdrException {


        throw new TdrException(TdrError.TDR_ERR_HAVE_NOT_SET_SIZEINFO);
    }
}
