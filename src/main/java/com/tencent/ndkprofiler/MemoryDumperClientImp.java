/*
 * A client that is its own callback and is bound to the main looper, so all four reply kinds come
 * back to methods of this same object on the main thread.
 */
package com.tencent.ndkprofiler;

import static com.tencent.ndkprofiler.MemoryDumperConst.RESULT_OK;

import android.content.Context;
import android.os.Looper;

public class MemoryDumperClientImp extends MemoryDumperClient
		implements MemoryDumperClient.IDumperCallback {
	public MemoryDumperClientImp(Context context) {
		super(context, Looper.getMainLooper());
		// The registration above happens before this callback is set.
		setDumperCallback(this);
	}

	@Override
	public void onDumperInit(MemoryDumperClient dumperClient, String result) {
	}

	@Override
	public void onDumperDump(MemoryDumperClient dumperClient, String result,
			String path) {
		// result is never null here, because the client posts only non-empty results.
		boolean bDumpSuc = result.equals(RESULT_OK);
	}

	@Override
	public void onDumperFinalize(MemoryDumperClient dumperClient, String result) {
	}

	@Override
	public void onDumperDiff(MemoryDumperClient dumperClient, String result,
			String pathSrc, String pathDst, String pathDiff) {
	}
}
