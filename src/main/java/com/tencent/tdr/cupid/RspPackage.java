/*
 * Combines a BaseHeader, a RspHeader and a Body into one response message, packing and unpacking
 * them back to back on one buffer in that order. Each member reads from where the previous one
 * ended, so the order in pack and unpack must agree. The byte[] overloads wrap the array and
 * report the bytes used, and visualize labels each member's text and nests it one layer deeper.
 */
package com.tencent.tdr.cupid;

import com.tencent.tdr.elriren.TdrBufUtil;
import com.tencent.tdr.elriren.TdrError;
import com.tencent.tdr.elriren.TdrException;
import com.tencent.tdr.elriren.TdrReadBuf;
import com.tencent.tdr.elriren.TdrVisualBuf;
import com.tencent.tdr.elriren.TdrWriteBuf;

public class RspPackage implements TdrCompositeType{
    /**
     * Created eagerly so every method can call into the members straight away.
     */
    public BaseHeader base_header = new BaseHeader();
    public RspHeader rsp_header = new RspHeader();
    public Body body = new Body();
    public static final int BASEVERSION = 1;
    public static final int CURRVERSION = 1;

    public void construct() throws TdrException {
    }

    /**
     * Rejects an empty buffer, then delegates to a method that always throws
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

    /**
     * A constant bound, not summed from the members at run time.
     */
    public long getMaxNetSize() throws TdrException {
        return 100155L;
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
        // The resolved version, not the raw instructSet, is passed down so all three members use
        // the same value.
        int cutVer = (instructSet == 0 || RspPackage.CURRVERSION < instructSet) ? RspPackage.CURRVERSION : instructSet;
        if (RspPackage.BASEVERSION > cutVer) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        // Same order as unpack: the response header sits between the base header and the body.
        base_header.pack(destBuf, cutVer);
        rsp_header.pack(destBuf, cutVer);
        body.pack(destBuf, cutVer);
    }

    public int unpack(byte[] srcBuf, int byteOrder, int instructSet) throws TdrException {
        if (null == srcBuf || srcBuf.length == 0 || byteOrder > srcBuf.length) {
            throw new TdrException(TdrError.TDR_ERR_INVALID_BUFFER_PARAMETER);
        }

        TdrReadBuf srcTdrBuf = new TdrReadBuf(srcBuf, byteOrder);
        this.unpack(srcTdrBuf, instructSet);
        // The total consumed by all three members.
        return srcTdrBuf.getUsedSize();
    }

    public void unpack(TdrReadBuf srcBuf, int instructSet) throws TdrException {
        int cutVer = (instructSet == 0 || RspPackage.CURRVERSION < instructSet) ? RspPackage.CURRVERSION : instructSet;
        if (RspPackage.BASEVERSION > cutVer) {
            throw new TdrException(TdrError.TDR_ERR_CUTVER_TOO_SMALL);
        }

        base_header.unpack(srcBuf, cutVer);
        rsp_header.unpack(srcBuf, cutVer);
        body.unpack(srcBuf, cutVer);
    }

    public String visualize(int layer, char separator) throws TdrException {
        TdrVisualBuf visualBuf = new TdrVisualBuf();
        this.visualize(visualBuf, layer, separator);
        return visualBuf.getVisualBuf();
    }

    public void visualize(TdrVisualBuf destBuf, int layer, char separator) throws TdrException {
        TdrBufUtil.printVariable(destBuf, layer, separator, "[base_header]", true);
        // A negative layer is passed through unchanged; otherwise each member receives layer+1.
        if (layer < 0) {
            base_header.visualize(destBuf, layer, separator);
        } else {
            base_header.visualize(destBuf, layer+1, separator);
        }
        TdrBufUtil.printVariable(destBuf, layer, separator, "[rsp_header]", true);
        if (layer < 0) {
            rsp_header.visualize(destBuf, layer, separator);
        } else {
            rsp_header.visualize(destBuf, layer+1, separator);
        }
        TdrBufUtil.printVariable(destBuf, layer, separator, "[body]", true);
        if (layer < 0) {
            body.visualize(destBuf, layer, separator);
        } else {
            body.visualize(destBuf, layer+1, separator);
        }
    }
}
