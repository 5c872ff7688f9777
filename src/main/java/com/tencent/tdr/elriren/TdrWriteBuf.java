/*
 * Serializes primitive values and strings into a caller-supplied byte array in big-endian order,
 * tracking a write cursor and a usable length. The sequential writers check that an array is set
 * and that enough bytes remain, then copy the value's bytes and advance position. The overloads
 * taking pos write at an absolute offset and leave position unchanged, so they can fill in bytes
 * that reserve skipped earlier. The signed and unsigned variants of each width produce identical
 * bytes, and failures are thrown as TdrException carrying a TdrError code.
 */
package com.tencent.tdr.elriren;

import java.nio.ByteBuffer;

public class TdrWriteBuf {
	/**
	 * Target array; writes never replace it, only set, reset or the constructors do.
	 */
	private byte[] beginPtr;
	/**
	 * Offset of the next sequential write, from 0 up to length; only the sequential writers and
	 * reserve move it.
	 */
	private int position;
	/**
	 * Usable byte count, which may be smaller than the array; forced to 0 when the array is null.
	 */
	private int length;

	/**
	 * Rebinds to a new array and rewinds the cursor, so bytes written earlier no longer count in
	 * getUsedSize.
	 */
	private void _set(byte[] ptr, int len) {
		beginPtr = ptr;
		position = 0;
		length = 0;
		if (beginPtr != null) {
			length = len;
		}
	}

	private void _reset() {
		position = 0;
		length = 0;
		beginPtr = null;
	}

	public TdrWriteBuf() {
		this.beginPtr = null;
		this.position = 0;
		this.length = 0;
	}

	public TdrWriteBuf(byte[] ptr, int len) {
		_set(ptr, len);
	}

	public void reset() {
		_reset();
	}

	public void set(byte[] ptr, int len) {
		_set(ptr, len);
	}

	public int getUsedSize() {
		return position;
	}

	public int getTotalSize() {
		return length;
	}

	/**
	 * Bytes still writable; e.g. length 10 and position 6 give 4, enough for one writeInt32 but
	 * not for a writeInt64.
	 */
	public int getLeftSize() {
		return length - position;
	}

	public byte[] getBeginPtr() {
		return beginPtr;
	}

	/**
	 * Moves the cursor past gap bytes without writing them, so that span keeps whatever the array
	 * already held; throws if fewer than gap bytes remain.
	 */
	public void reserve(int gap) throws TdrException {
		if (position > length) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		if (gap > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		position += gap;
	}

	public void writeInt8(byte src) throws TdrException {
		writeUInt8(src);
	}

	/**
	 * Writes one byte at the cursor; writeInt8 delegates here, so signed and unsigned bytes are
	 * stored the same way.
	 */
	public void writeUInt8(byte src) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (1 > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		beginPtr[position++] = src;
	}

	public void writeUInt16(short src) throws TdrException {
		writeInt16(src);
	}

	public void writeInt16(short src) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (2 > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		// ByteBuffer defaults to big-endian, so e.g. 0x1234 is stored as 0x12 then 0x34.
		byte[] buffer = ByteBuffer.allocate(2).putShort(src).array();
		for (byte element : buffer) {
			beginPtr[position++] = element;
		}
	}

	public void writeUInt32(int src) throws TdrException {
		writeInt32(src);
	}

	public void writeInt32(int src) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (4 > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		byte[] buffer = ByteBuffer.allocate(4).putInt(src).array();
		for (byte element : buffer) {
			beginPtr[position++] = element;
		}
	}

	// 此处java定义的src为long，为无符号。实际上只能是有符号
	public void writeUInt64(long src) throws TdrException {
		writeInt64(src);
	}

	public void writeInt64(long src) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (8 > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		byte[] buffer = ByteBuffer.allocate(8).putLong(src).array();
		for (byte element : buffer) {
			beginPtr[position++] = element;
		}
	}

	public void writeFloat(float src) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (4 > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		// putFloat stores the IEEE 754 bit pattern, most significant byte first.
		byte[] buffer = ByteBuffer.allocate(4).putFloat(src).array();
		for (byte element : buffer) {
			beginPtr[position++] = element;
		}
	}

	public void writeDouble(double src) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (8 > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		byte[] buffer = ByteBuffer.allocate(8).putDouble(src).array();
		for (byte element : buffer) {
			beginPtr[position++] = element;
		}
	}

	/**
	 * Copies the first count bytes of src verbatim; no terminator or length prefix is added here.
	 */
	public void writeCString(byte[] src, int count) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (count > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		for (int i = 0; i < count; i++) {
			beginPtr[position++] = src[i];
		}
		return;
	}

	/**
	 * Writes count 16-bit units, two big-endian bytes each, so the space check doubles count; e.g.
	 * count 3 needs 6 free bytes. Errors are thrown, so TDR_NO_ERROR is the only value returned.
	 */
	public TdrError writeWString(short[] src, int count) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (count * 2 > length - position) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		for (int i = 0; i < count; i++) {
			byte[] buffer = ByteBuffer.allocate(2).putShort(src[i]).array();
			for (byte element : buffer) {
				beginPtr[position++] = element;
			}
		}
		return TdrError.TDR_NO_ERROR;
	}

	/**
	 * Absolute-offset variants: the space check uses length - pos instead of the cursor, and
	 * position is never advanced.
	 */
	public void writeInt8(byte src, int pos) throws TdrException {
		writeUInt8(src, pos);
	}

	public void writeUInt8(byte src, int pos) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (1 > length - pos) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		beginPtr[pos] = src;
	}

	public void writeUInt16(short src, int pos) throws TdrException {
		writeInt16(src, pos);
	}

	public void writeInt16(short src, int pos) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (2 > length - pos) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		byte[] buffer = ByteBuffer.allocate(2).putShort(src).array();
		for (byte element : buffer) {
			// pos is the parameter's own copy, so incrementing it here leaves position untouched.
			beginPtr[pos++] = element;
		}
	}

	public void writeUInt32(int src, int pos) throws TdrException {
		writeInt32(src, pos);
	}

	public void writeInt32(int src, int pos) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (4 > length - pos) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		byte[] buffer = ByteBuffer.allocate(4).putInt(src).array();
		for (byte element : buffer) {
			beginPtr[pos++] = element;
		}
	}

	public void writeUInt64(long src, int pos) throws TdrException {
		writeInt64(src, pos);
	}

	public void writeInt64(long src, int pos) throws TdrException {

		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (8 > length - pos) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		byte[] buffer = ByteBuffer.allocate(8).putLong(src).array();
		for (byte element : buffer) {
			beginPtr[pos++] = element;
		}
	}

	public void writeFloat(float src, int pos) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (4 > length - pos) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		byte[] buffer = ByteBuffer.allocate(4).putFloat(src).array();
		for (byte element : buffer) {
			beginPtr[pos++] = element;
		}
	}

	public void writeDouble(double src, int pos) throws TdrException {
		if (beginPtr == null) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (8 > length - pos) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		byte[] buffer = ByteBuffer.allocate(8).putDouble(src).array();
		for (byte element : buffer) {
			beginPtr[pos++] = element;
		}
	}

	public void writeCString(byte[] src, int count, int pos)
			throws TdrException {
		// A count larger than src is rejected with the same ARG_IS_NULL code used for a missing
		// target array.
		if (beginPtr == null || count > src.length) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (count > length - pos) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		for (int i = 0; i < count; i++) {
			// Indexes by pos + i instead of moving a cursor, so position stays as it was.
			beginPtr[pos + i] = src[i];
		}
		return;
	}

	public TdrError writeWString(short[] src, int count, int pos)
			throws TdrException {
		if (beginPtr == null || count > src.length) {
			throw new TdrException(TdrError.TDR_ERR_ARG_IS_NULL);
		}
		if (count * 2 > length - pos) {
			throw new TdrException(TdrError.TDR_ERR_SHORT_BUF_FOR_WRITE);
		}
		for (int i = 0; i < count; i++) {
			byte[] buffer = ByteBuffer.allocate(2).putShort(src[i]).array();
			for (int j = 0; j < buffer.length; j++) {
				// Unit i lands at pos + 2i, its low byte at pos + 2i + 1; e.g. pos 4 and i 1 fill
				// bytes 6 and 7.
				beginPtr[i * 2 + j + pos] = buffer[j];
			}
		}
		return TdrError.TDR_NO_ERROR;
	}
}
