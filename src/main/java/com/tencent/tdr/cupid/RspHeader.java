/*
 * Serializes a response header: a 32-bit error code followed by a length-prefixed, NUL-terminated
 * error message of at most 127 content bytes. pack writes the code, reserves a 4-byte size slot,
 * writes the message and its terminator, then fills in the slot. unpack reads in the same order
 * and checks that the prefix fits the buffer, lies between 1 and 128, and ends exactly at the
 * first NUL. visualize prints both fields.
 */
package com.tencent.tdr.cupid;

import com.tencent.tdr.elriren.TdrBufUtil;
import com.tencent.tdr.elriren.TdrError;
import com.tencent.tdr.elriren.TdrException;
import com.tencent.tdr.elriren.TdrReadBuf;
import com.tencent.tdr.elriren.TdrTypeUtil;
import com.tencent.tdr.elriren.TdrVisualBuf;
import com.tencent.tdr.elriren.TdrWriteBuf;

public class RspHeader implements TdrCompositeType {
    public int error_code;
    public static final int LENGTH_error_msg = 128;
    /**
     * Holds the message plus its terminator; 128 is also the largest prefix unpack accepts.
     */
    public byte[] error_msg = new byte[LENGTH_error_msg];
    public static final int BASEVERSION = 1;
    public static final int CURRVERSION = 1;

    public void construct() throws TdrException {

    }

    public int pack(byte[] destBuf, int byteOrder, int instructSet) throws TdrException {
        if (null == destBuf || destBuf.length == 0 || byteOrder > destBuf.length) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrWriteBuf destTdrBuf = new TdrWriteBuf(destBuf, byteOrder);
        this.pack(destTdrBuf, instructSet);
        return destTdrBuf.getUsedSize();
    }

    public void pack(TdrWriteBuf destBuf, int instructSet) throws TdrException {
        // 0 or any value above 1 resolves to 1; a negative value fails the check that follows.
        int cutVer = (instructSet == 0 || RspHeader.CURRVERSION < instructSet) ? RspHeader.CURRVERSION : instructSet;
        if (RspHeader.BASEVERSION > cutVer) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        destBuf.writeInt32(error_code);

        // The slot position is remembered so the size can be written back after the string.
        int sizePos4error_msg = destBuf.getUsedSize();
        destBuf.reserve(4);
        int beginPos4error_msg = destBuf.getUsedSize();
        {
            int realSize4error_msg = TdrTypeUtil.cstrlen(error_msg);
            // A message whose cstrlen reaches 128 would leave no room for the NUL, so it is
            // refused.
            if (realSize4error_msg >= LENGTH_error_msg) {
                throw new TdrException(TdrError.TDR_ERR_STR_LEN_TOO_BIG);
            }

            destBuf.writeCString(error_msg, realSize4error_msg);
            destBuf.writeInt8((byte)0);
        }
        // For error_msg "timeout" the count is 7 + 1 = 8, written into the reserved slot, and the
        // whole record is then 4 + 4 + 8 = 16 bytes.
        int size4error_msg = destBuf.getUsedSize() - beginPos4error_msg;
        destBuf.writeInt32(size4error_msg, sizePos4error_msg);
    }

    public long getMaxNetSize() throws TdrException {
        // 4 for error_code, 4 for the size prefix and 128 for the longest message with its
        // terminator, giving 136.
        return 136L;
    }

    public int unpack(byte[] srcBuf, int byteOrder, int instructSet) throws TdrException {
        if (null == srcBuf || srcBuf.length == 0 || byteOrder > srcBuf.length) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrReadBuf srcTdrBuf = new TdrReadBuf(srcBuf, byteOrder);
        this.unpack(srcTdrBuf, instructSet);
        return srcTdrBuf.getUsedSize();
    }

    public void unpack(TdrReadBuf srcBuf, int instructSet) throws TdrException {
        int cutVer = (instructSet == 0 || RspHeader.CURRVERSION < instructSet) ? RspHeader.CURRVERSION : instructSet;
        if (RspHeader.BASEVERSION > cutVer) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        this.error_code = srcBuf.readInt32();

        int size4error_msg = srcBuf.readInt32();
        // A prefix larger than the unread remainder means the buffer is truncated or corrupt.
        if (size4error_msg > srcBuf.getLeftSize()) {
            throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_READ);
        }
        // The array grows only if a caller replaced it with a shorter one, and is capped at 128
        // bytes.
        if (size4error_msg > this.error_msg.length) {
            if (size4error_msg > LENGTH_error_msg) {
                throw new TdrException(TdrError.TDR_ERR_STR_LEN_TOO_BIG);
            }

            this.error_msg = new byte[size4error_msg];
        }

        // Zero or negative prefixes are refused, because the field must contain at least the
        // terminator.
        if (1 > size4error_msg) {
            throw new TdrException(TdrError.TDR_ERR_STR_LEN_TOO_SMALL);
        }
        srcBuf.readCString(error_msg, size4error_msg);
        if (error_msg[size4error_msg - 1] != (byte)0) {
            throw new TdrException(TdrError.TDR_ERR_STR_LEN_CONFLICT);
        }

        // Catches embedded NULs: a prefix of 8 whose bytes begin "ok\0" gives a cstrlen of 2, and
        // 3 does not equal 8, so the read fails.
        int realSize4error_msg = TdrTypeUtil.cstrlen(error_msg) + 1;
        if (size4error_msg != realSize4error_msg) {
            throw new TdrException(TdrError.TDR_ERR_STR_LEN_CONFLICT);
        }
    }

    public String visualize(int layer, char separator) throws TdrException {
        TdrVisualBuf visualBuf = new TdrVisualBuf();
        this.visualize(visualBuf, layer, separator);
        return visualBuf.getVisualBuf();
    }

    public void visualize(TdrVisualBuf destBuf, int layer, char separator) throws TdrException {
        TdrBufUtil.printVariable(destBuf, layer, separator, "[error_code]", "%d", error_code);

        TdrBufUtil.printString(destBuf, layer, separator, "[error_msg]", error_msg);
    }

    /**
     * Empty arrays are rejected; every other call reaches the overload below, which always throws.
     */
    public int getSizeInfo(byte[] buffer, int byteOrder) throws TdrException {
        if (buffer.length == 0 || byteOrder > buffer.length) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrReadBuf readBuf = new TdrReadBuf(buffer, byteOrder);
        return this.getSizeInfo(readBuf);
    }

    public int getSizeInfo(TdrReadBuf readBuf) throws TdrException {
        throw new TdrException(TdrError.TDR_ERR_HAVE_NOT_SET_SIZEINFO);
    }
}
