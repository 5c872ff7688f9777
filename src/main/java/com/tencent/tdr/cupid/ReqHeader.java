/*
 * Serializes a request header record to and from TDR buffers and deserializes it back. The record
 * holds two length-prefixed, NUL-terminated strings, a one-byte login type, a 96-byte ticket, a
 * 64-bit id and a 10-byte key, always in that order. The byte[] overloads of pack and unpack check
 * the array, wrap it in a TdrWriteBuf or TdrReadBuf, delegate to the buffer overloads and return
 * the bytes used. unpack overwrites the fields in place and throws TdrException on any length
 * mismatch, and visualize renders the same fields as text.
 */
package com.tencent.tdr.cupid;

import com.tencent.tdr.elriren.TdrBufUtil;
import com.tencent.tdr.elriren.TdrError;
import com.tencent.tdr.elriren.TdrException;
import com.tencent.tdr.elriren.TdrReadBuf;
import com.tencent.tdr.elriren.TdrTypeUtil;
import com.tencent.tdr.elriren.TdrVisualBuf;
import com.tencent.tdr.elriren.TdrWriteBuf;

public class ReqHeader implements TdrCompositeType {
    /**
     * Capacity of client_version including its terminator: pack accepts at most 63 content bytes,
     * and unpack accepts size prefixes up to 64.
     */
    public static final int LENGTH_client_version = 64;
    public byte[] client_version = new byte[LENGTH_client_version];
    public byte login_type;
    public static final int LENGTH_login_id = 64;
    public byte[] login_id = new byte[LENGTH_login_id];
    /**
     * Fixed-size field: pack writes and unpack reads exactly 96 bytes with no length prefix, so
     * the array must keep at least 96 entries.
     */
    public byte[] st_ticket = new byte[96];
    public long tid;
    /**
     * Like st_ticket, this field is exactly 10 bytes on the wire with no prefix.
     */
    public byte[] skey = new byte[10];
    /**
     * Version bounds checked by pack and unpack; with both at 1, every instructSet that is
     * accepted resolves to version 1.
     */
    public static final int BASEVERSION = 1;
    public static final int CURRVERSION = 1;

    public void construct() throws TdrException {

    }

    /**
     * Returns the number of bytes written into destBuf, which is where a following record would
     * begin.
     */
    public int pack(byte[] destBuf, int byteOrder, int instructSet) throws TdrException {
        if (null == destBuf || destBuf.length == 0 || byteOrder > destBuf.length) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrWriteBuf destTdrBuf = new TdrWriteBuf(destBuf, byteOrder);
        this.pack(destTdrBuf, instructSet);
        return destTdrBuf.getUsedSize();
    }

    public void pack(TdrWriteBuf destBuf, int instructSet) throws TdrException {
        // An instructSet of 0 or above CURRVERSION means the current version, so 5 becomes 1. A
        // negative value passes through unchanged and fails the BASEVERSION check below.
        int cutVer = (instructSet == 0 || ReqHeader.CURRVERSION < instructSet) ? ReqHeader.CURRVERSION : instructSet;
        if (ReqHeader.BASEVERSION > cutVer) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        // The 4-byte size slot is reserved before the string is written and filled in afterwards,
        // once the byte count is known.
        int sizePos4client_version = destBuf.getUsedSize();
        destBuf.reserve(4);
        int beginPos4client_version = destBuf.getUsedSize();
        {
            int realSize4client_version = TdrTypeUtil.cstrlen(client_version);
            // Rejects a string that fills the whole 64-byte field, because the terminator written
            // next needs room.
            if (realSize4client_version >= LENGTH_client_version) {
                throw new TdrException(TdrError.TDR_ERR_STR_LEN_TOO_BIG);
            }

            destBuf.writeCString(client_version, realSize4client_version);
            destBuf.writeInt8((byte)0);
        }
        // Example: client_version "1.0" gives a realSize of 3 and writes 3 bytes plus the NUL. The
        // prefix written back at sizePos is therefore 4, and the field takes 8 bytes on the wire;
        // the prefix counts the terminator.
        int size4client_version = destBuf.getUsedSize() - beginPos4client_version;
        destBuf.writeInt32(size4client_version, sizePos4client_version);

        {
            destBuf.writeInt8(login_type);
        }

        int sizePos4login_id = destBuf.getUsedSize();
        destBuf.reserve(4);
        int beginPos4login_id = destBuf.getUsedSize();
        {
            int realSize4login_id = TdrTypeUtil.cstrlen(login_id);
            if (realSize4login_id >= LENGTH_login_id) {
                throw new TdrException(TdrError.TDR_ERR_STR_LEN_TOO_BIG);
            }

            destBuf.writeCString(login_id, realSize4login_id);
            destBuf.writeInt8((byte)0);
        }
        int size4login_id = destBuf.getUsedSize() - beginPos4login_id;
        destBuf.writeInt32(size4login_id, sizePos4login_id);

        // Only the first 96 entries are written; an array shorter than 96 throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 96; ++i) {
            destBuf.writeInt8(st_ticket[i]);
        }
        destBuf.writeInt64(tid);

        for (int i = 0; i < 10; ++i) {
            destBuf.writeInt8(skey[i]);
        }
    }

    /**
     * Worst-case size traced from pack: 4+64 for client_version, 1 for login_type, 4+64 for
     * login_id, 96 for st_ticket, 8 for tid and 10 for skey, giving 251.
     */
    public long getMaxNetSize() throws TdrException {
        return 251L;
    }

    /**
     * Returns the bytes consumed, so a caller can go on reading after this record.
     */
    public int unpack(byte[] srcBuf, int byteOrder, int instructSet) throws TdrException {
        if (null == srcBuf || srcBuf.length == 0 || byteOrder > srcBuf.length) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrReadBuf srcTdrBuf = new TdrReadBuf(srcBuf, byteOrder);
        this.unpack(srcTdrBuf, instructSet);
        return srcTdrBuf.getUsedSize();
    }

    public void unpack(TdrReadBuf srcBuf, int instructSet) throws TdrException {
        int cutVer = (instructSet == 0 || ReqHeader.CURRVERSION < instructSet) ? ReqHeader.CURRVERSION : instructSet;
        if (ReqHeader.BASEVERSION > cutVer) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        int size4client_version = srcBuf.readInt32();
        // The prefix must fit in the unread bytes; otherwise the string read would run past the
        // end of the buffer.
        if (size4client_version > srcBuf.getLeftSize()) {
            throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_READ);
        }
        // The array is reallocated only when it is shorter than the prefix, for example after a
        // caller replaced it, and never beyond 64 bytes.
        if (size4client_version > this.client_version.length) {
            if (size4client_version > LENGTH_client_version) {
                throw new TdrException(TdrError.TDR_ERR_STR_LEN_TOO_BIG);
            }

            this.client_version = new byte[size4client_version];
        }

        // A zero or negative prefix cannot hold even the terminator.
        if (1 > size4client_version) {
            throw new TdrException(TdrError.TDR_ERR_STR_LEN_TOO_SMALL);
        }
        srcBuf.readCString(client_version, size4client_version);
        // The last byte covered by the prefix must be the terminator.
        if (client_version[size4client_version - 1] != (byte)0) {
            throw new TdrException(TdrError.TDR_ERR_STR_LEN_CONFLICT);
        }

        // Rejects embedded NULs. A prefix of 7 holding "1.2\0.3\0" gives a cstrlen of 3, and 3 + 1
        // = 4 does not equal 7, so unpack fails.
        int realSize4client_version = TdrTypeUtil.cstrlen(client_version) + 1;
        if (size4client_version != realSize4client_version) {
            throw new TdrException(TdrError.TDR_ERR_STR_LEN_CONFLICT);
        }

        // login_id goes through the same checks as client_version, in the same order.
        this.login_type = srcBuf.readInt8();

        int size4login_id = srcBuf.readInt32();
        if (size4login_id > srcBuf.getLeftSize()) {
            throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_READ);
        }
        if (size4login_id > this.login_id.length) {
            if (size4login_id > LENGTH_login_id) {
                throw new TdrException(TdrError.TDR_ERR_STR_LEN_TOO_BIG);
            }

            this.login_id = new byte[size4login_id];
        }

        if (1 > size4login_id) {
            throw new TdrException(TdrError.TDR_ERR_STR_LEN_TOO_SMALL);
        }
        srcBuf.readCString(login_id, size4login_id);
        if (login_id[size4login_id - 1] != (byte)0) {
            throw new TdrException(TdrError.TDR_ERR_STR_LEN_CONFLICT);
        }

        int realSize4login_id = TdrTypeUtil.cstrlen(login_id) + 1;
        if (size4login_id != realSize4login_id) {
            throw new TdrException(TdrError.TDR_ERR_STR_LEN_CONFLICT);
        }

        // The fixed-length fields follow with no prefixes, in the same order pack writes them.
        for (int i = 0; i < 96; ++i) {
            st_ticket[i] = srcBuf.readInt8();
        }

        this.tid = srcBuf.readInt64();

        for (int i = 0; i < 10; ++i) {
            skey[i] = srcBuf.readInt8();
        }
    }

    public String visualize(int layer, char separator) throws TdrException {
        TdrVisualBuf visualBuf = new TdrVisualBuf();
        this.visualize(visualBuf, layer, separator);
        return visualBuf.getVisualBuf();
    }

    public void visualize(TdrVisualBuf destBuf, int layer, char separator) throws TdrException {
        TdrBufUtil.printString(destBuf, layer, separator, "[client_version]", client_version);

        // login_type is printed as two hex digits.
        TdrBufUtil.printVariable(destBuf, layer, separator, "[login_type]", "%02x", login_type);

        TdrBufUtil.printString(destBuf, layer, separator, "[login_id]", login_id);

        // Each array field prints a header with its element count, then every byte in decimal,
        // then a separator.
        TdrBufUtil.printArray(destBuf, layer, separator, "[st_ticket]", 96);
        for(int i = 0; i < 96; ++i) {
            destBuf.sprintf("%d", st_ticket[i]);
        }
        destBuf.sprintf("{0}", separator);

        TdrBufUtil.printVariable(destBuf, layer, separator, "[tid]", "%d", tid);

        TdrBufUtil.printArray(destBuf, layer, separator, "[skey]", 10);
        for(int i = 0; i < 10; ++i) {
            destBuf.sprintf("%d", skey[i]);
        }
        destBuf.sprintf("{0}", separator);
    }

    /**
     * Throws for an empty array. Otherwise it delegates to the overload below, which always throws
     * TDR_ERR_HAVE_NOT_SET_SIZEINFO, so this type never reports size info.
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
