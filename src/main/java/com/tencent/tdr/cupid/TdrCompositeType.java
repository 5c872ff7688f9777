/*
 * Common contract for these message records: pack, unpack, text rendering, size info and an
 * initialization hook, each signalling failure through TdrException.
 */
package com.tencent.tdr.cupid;

import com.tencent.tdr.elriren.PackInterface;
import com.tencent.tdr.elriren.TdrException;
import com.tencent.tdr.elriren.TdrReadBuf;
import com.tencent.tdr.elriren.TdrVisualBuf;
import com.tencent.tdr.elriren.TdrWriteBuf;
import com.tencent.tdr.elriren.UnpackInterface;

public interface TdrCompositeType extends PackInterface, UnpackInterface {
    public void construct() throws TdrException;
    public String visualize(int layer, char separator) throws TdrException;
    public void visualize(TdrVisualBuf destBuf, int layer, char separator) throws TdrException;
    public int getSizeInfo(byte[] buffer, int byteOrder) throws TdrException;
    /**
     * cutVer is the requested version; the implementations shown resolve 0 to their current
     * version.
     */
    public void pack(TdrWriteBuf destBuf, int cutVer) throws TdrException;
    public void unpack(TdrReadBuf srcBuf, int cutVer) throws TdrException;
}
