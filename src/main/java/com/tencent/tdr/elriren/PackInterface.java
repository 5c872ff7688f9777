package com.tencent.tdr.elriren;

public interface PackInterface {
	int pack(byte[] buf, int bufsize, int cutVer) throws TdrException;

	long getMaxNetSize() throws TdrException;
}
