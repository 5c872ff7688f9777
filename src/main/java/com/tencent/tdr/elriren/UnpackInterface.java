/*
 * Contract for types that decode themselves from a byte array range.
 */
package com.tencent.tdr.elriren;

public interface UnpackInterface {
	int unpack(byte[] buf, int bufoffset, int bufsize) throws TdrException;
}
