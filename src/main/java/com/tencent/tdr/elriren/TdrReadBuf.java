package com.tencent.tdr.elriren;

import java.nio.ByteBuffer;

public class TdrReadBuf {
	private byte[] beginPtr;
	private int position;
	private int length;

	public TdrReadBuf(byte[] ptr, int len) {
		beginPtr = ptr;
		position = 0;
		length = 0;
		if (beginPtr != null) {
			length = len;
		}
	}

	public int getUsedSize() {
		return position;
	}

	public int getLeftSize() {
		return length - position;
	}

	private ByteBuffer take(int count) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (count > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_READ);
		}
		ByteBuffer buffer = ByteBuffer.wrap(beginPtr, position, count);
		position += count;
		return buffer;
	}

	public byte readInt8() throws TdrException {
		return take(1).get();
	}

	public int readInt32() throws TdrException {
		return take(4).getInt();
	}

	public int readUInt32() throws TdrException {
		return readInt32();
	}

	public long readInt64() throws TdrException {
		return take(8).getLong();
	}

	public void readCString(byte[] dest, int count) throws TdrException {
		if (dest == null || count > dest.length) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		take(count).get(dest, 0, count);
	}
}
