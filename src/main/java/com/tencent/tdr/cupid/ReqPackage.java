/*
 * Combines a BaseHeader, a ReqHeader and a Body into one request message. pack and unpack call the
 * three members in that fixed order on the same buffer, so each member starts where the previous
 * one stopped, and both sides must keep that order. The byte[] overloads wrap the array and return
 * the bytes used. visualize labels each member and nests its output.
 */
package com.tencent.tdr.cupid;

import com.tencent.tdr.elriren.TdrBufUtil;
import com.tencent.tdr.elriren.TdrError;
import com.tencent.tdr.elriren.TdrException;
import com.tencent.tdr.elriren.TdrReadBuf;
import com.tencent.tdr.elriren.TdrVisualBuf;
import com.tencent.tdr.elriren.TdrWriteBuf;

public class ReqPackage implements TdrCompositeType {
    /**
     * The members are created eagerly, so pack, unpack and visualize find them non-null unless a
     * caller assigns null.
     */
    public BaseHeader base_header = new BaseHeader();
    public ReqHeader req_header = new ReqHeader();
    public Body body = new Body();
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
        // Resolves the version once (0 or anything above CURRVERSION gives 1, and negatives fail).
        // The resolved value, not the raw instructSet, is what each member receives.
        int cutVer = (instructSet == 0 || ReqPackage.CURRVERSION < instructSet) ? ReqPackage.CURRVERSION : instructSet;
        if (ReqPackage.BASEVERSION > cutVer) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        // This order must match unpack below; swapping two calls would make each member read
        // another member's bytes.
        base_header.pack(destBuf, cutVer);
        req_header.pack(destBuf, cutVer);
        body.pack(destBuf, cutVer);
    }

    /**
     * A fixed upper bound returned as a constant rather than summed from the members'
     * getMaxNetSize at run time.
     */
    public long getMaxNetSize() throws TdrException {
        return 100270L;
    }

    public int unpack(byte[] srcBuf, int byteOrder, int instructSet) throws TdrException {
        if (null == srcBuf || srcBuf.length == 0 || byteOrder > srcBuf.length) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrReadBuf srcTdrBuf = new TdrReadBuf(srcBuf, byteOrder);
        this.unpack(srcTdrBuf, instructSet);
        // The count covers all three members, since they share one read buffer.
        return srcTdrBuf.getUsedSize();
    }

    public void unpack(TdrReadBuf srcBuf, int instructSet) throws TdrException {
        int cutVer = (instructSet == 0 || ReqPackage.CURRVERSION < instructSet) ? ReqPackage.CURRVERSION : instructSet;
        if (ReqPackage.BASEVERSION > cutVer) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        base_header.unpack(srcBuf, cutVer);
        req_header.unpack(srcBuf, cutVer);
        body.unpack(srcBuf, cutVer);
    }

    public String visualize(int layer, char separator) throws TdrException {
        TdrVisualBuf visualBuf = new TdrVisualBuf();
        this.visualize(visualBuf, layer, separator);
        return visualBuf.getVisualBuf();
    }

    public void visualize(TdrVisualBuf destBuf, int layer, char separator) throws TdrException {
        // Each member gets a labelled line first and then prints its own fields.
        TdrBufUtil.printVariable(destBuf, layer, separator, "[base_header]", true);
        // A negative layer is passed to the child unchanged; otherwise the child receives layer+1,
        // one level below this record.
        if (layer < 0) {
            base_header.visualize(destBuf, layer, separator);
        } else {
            base_header.visualize(destBuf, layer+1, separator);
        }
        TdrBufUtil.printVariable(destBuf, layer, separator, "[req_header]", true);
        if (layer < 0) {
            req_header.visualize(destBuf, layer, separator);
        } else {
            req_header.visualize(destBuf, layer+1, separator);
        }
        TdrBufUtil.printVariable(destBuf, layer, separator, "[body]", true);
        if (layer < 0) {
            body.visualize(destBuf, layer, separator);
        } else {
            body.visualize(destBuf, layer+1, separator);
        }
    }

    /**
     * Same empty-array check as the headers; the delegate below always throws
     * TDR_ERR_HAVE_NOT_SET_SIZEINFO.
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
