/*
 * Wraps a native heap profiler so that the app itself, or a broadcast sent to this process, can
 * start hooking, dump the native heap, diff two dumps and stop hooking. The constructor registers
 * a receiver for request broadcasts and loads the native library. Each request is checked for this
 * process's pid and an op code, then handled by calling one of the synchronized wrappers around
 * the native methods. The result goes back as a response broadcast carrying the pid, the op code
 * and a result code. The public methods share the instance lock, so no two native calls on one
 * instance overlap.
 */
package com.tencent.ndkprofiler;

import static com.tencent.ndkprofiler.MemoryDumperConst.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.tencent.memorytools.LibraryLoadUtil.LibraryLoadUtil;

import java.util.concurrent.atomic.AtomicInteger;

public final class MemoryDumper {

	public static final int HOOK_BEGIN_OK = 0;
	public static final int HOOK_BEGIN_UNSUPPORTED = 1;
	public static final int HOOK_BEGIN_FAILED = 2;

	private static String TAG = "MemoryDumper";
	private Context mContext = null;
	private DumpRequestReceiver mDumpRequestReceiver = null;

	/**
	 * Registers the request receiver before the native library is loaded. On Android 13 and later
	 * it is registered as not exported; earlier versions rely on the permission check in the else
	 * branch.
	 */
	public MemoryDumper(Context ctx) {
		mContext = ctx;

		mDumpRequestReceiver = new DumpRequestReceiver();
		IntentFilter filter = new IntentFilter(ACTION_REQ);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mDumpRequestReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Only apps signed like this one (the signature permission) can send the request.
			mContext.registerReceiver(mDumpRequestReceiver, filter,
					mContext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}

        boolean ret = LibraryLoadUtil.loadLibrary(ctx,"libmemory_dumper-1.0.0.so");
        if(ret != false)
		{
			Log.i(TAG, "load lib \"memory_dumper\" error ! ");
		}
	}
	
	/**
	 * Ends hooking before unregistering the receiver. Calling destroy a second time would pass a
	 * null receiver to unregisterReceiver.
	 */
	public synchronized void destroy() {
		hookEnd();
		mContext.unregisterReceiver(mDumpRequestReceiver);
		mDumpRequestReceiver = null;
	}

	/**
	 * Returns the native code unchanged. Only on HOOK_BEGIN_OK does it pause for 100 ms before
	 * returning; an interrupt during the pause is printed and the OK result is still returned.
	 */
	public synchronized int hookBegin() {
		int ret = nHookBegin();
		if (ret == HOOK_BEGIN_OK) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * The library directory is built from the package name, for example
	 * "/data/data/com.example.app/lib". Returns the native result; a null result is reported as a
	 * failure by handleDumpReq.
	 */
	public synchronized String dumpNativeHeap(String path, String[] soNames) {
		String libPath = "/data/data/" + mContext.getPackageName() + "/lib";
		return nDumpNativeHeap(path, libPath, soNames);
	}

	public synchronized String diffData(String pathSrc, String pathDst,
			String pathDiff) {
		return nDiffData(pathSrc, pathDst, pathDiff);
	}

	public synchronized boolean getSOMallocInfo(String summaryFilePath,
			String soName, AtomicInteger refMallocSize, AtomicInteger refMallocNum) {
		return nGetSoMallocInfo(summaryFilePath, soName, refMallocSize, refMallocNum);
	}

	public synchronized void hookEnd() {
		nHookEnd();
	}

	/**
	 * A return code outside the three HOOK_BEGIN values falls through to the default case, so the
	 * response is sent without a result extra.
	 */
	private void handleInitReq(Bundle extras) {
		int ret = hookBegin();
		Intent respIntent = new Intent(ACTION_RESP);
		respIntent.putExtra(EXTRA_PID, sPid);
		respIntent.putExtra(EXTRA_OPCODE, OPCODE_INIT);
		respIntent.setPackage(mContext.getPackageName());
		switch (ret) {
		case HOOK_BEGIN_OK:
			respIntent.putExtra(EXTRA_RESULT, RESULT_OK);
			break;
		case HOOK_BEGIN_UNSUPPORTED:
			respIntent.putExtra(EXTRA_RESULT, RESULT_UNSUPPORTED);
			break;
		case HOOK_BEGIN_FAILED:
			respIntent.putExtra(EXTRA_RESULT, RESULT_FAILED);
			break;
		default:
			break;
		}
		mContext.sendBroadcast(respIntent);

	}

	/**
	 * Dumps every library, because soNames is null, to the path in the request, which may be null.
	 */
	private void handleDumpReq(Bundle extras) {
		String reqPath = extras.getString(EXTRA_DUMP_PATH);
		String path = dumpNativeHeap(reqPath, null);
		Intent respIntent = new Intent(ACTION_RESP);
		respIntent.putExtra(EXTRA_PID, sPid);
		respIntent.putExtra(EXTRA_OPCODE, OPCODE_DUMP);
		respIntent.setPackage(mContext.getPackageName());
		if (path != null) {
			respIntent.putExtra(EXTRA_RESULT, RESULT_OK);
			respIntent.putExtra(EXTRA_DUMP_PATH, path);
		} else {
			respIntent.putExtra(EXTRA_RESULT, RESULT_FAILED);
		}
		mContext.sendBroadcast(respIntent);
	}

	/**
	 * Runs the diff only when both the source and destination paths are non-empty; otherwise path
	 * stays null and the response reports failure. The diff path is passed on as given, even if it
	 * is null.
	 */
	private void handleDiffReq(Bundle extras) {
		String path = null;
		String pathSrc = extras.getString(EXTRA_SRC_PATH);
		String pathDst = extras.getString(EXTRA_DST_PATH);
		String pathDiff = extras.getString(EXTRA_DIFF_PATH);
		if (pathSrc != null && pathSrc.length() > 0) {
			if (pathDst != null && pathDst.length() > 0) {
				path = diffData(pathSrc, pathDst, pathDiff);
			}
		}

		Intent respIntent = new Intent(ACTION_RESP);
		respIntent.putExtra(EXTRA_PID, sPid);
		respIntent.putExtra(EXTRA_OPCODE, OPCODE_DIFF);
		respIntent.setPackage(mContext.getPackageName());
		if (path != null) {
			respIntent.putExtra(EXTRA_RESULT, RESULT_OK);
			respIntent.putExtra(EXTRA_SRC_PATH, pathSrc);
			respIntent.putExtra(EXTRA_DST_PATH, pathDst);
			respIntent.putExtra(EXTRA_DIFF_PATH, path);
		} else {
			respIntent.putExtra(EXTRA_RESULT, RESULT_FAILED);
		}
		mContext.sendBroadcast(respIntent);
	}

	/**
	 * Always reports RESULT_OK, since nHookEnd returns nothing to check.
	 */
	private void handleFinalizeReq(Bundle extras) {
		hookEnd();
		Intent respIntent = new Intent(ACTION_RESP);
		respIntent.putExtra(EXTRA_PID, sPid);
		respIntent.putExtra(EXTRA_OPCODE, OPCODE_FINALIZE);
		respIntent.setPackage(mContext.getPackageName());
		respIntent.putExtra(EXTRA_RESULT, RESULT_OK);
		mContext.sendBroadcast(respIntent);
	}

	private native int nHookBegin();

	private native String nDumpNativeHeap(String path, String libPath,
			String[] soNames);
	
	private native String nDiffData(String pathSrc, String pathDst,
			String pathDiff);

	private native boolean nGetSoMallocInfo(String summaryFilePath,
			String soName, AtomicInteger refMallocSize,
			AtomicInteger refMallocNum);

	private native void nHookEnd();

	/**
	 * Sent in each response and compared with each request, so a request only takes effect in the
	 * process it names.
	 */
	private static final int sPid = android.os.Process.myPid();

	private class DumpRequestReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle extras = intent.getExtras();

			if (action == null || !action.equals(ACTION_REQ) || extras == null) {
				return;
			}

			// getInt returns 0 when the pid extra is missing, and a running process never has pid
			// 0, so such requests are ignored.
			int pid = extras.getInt(EXTRA_PID);
			if (pid != sPid) {
				return;
			}

			String opCode = extras.getString(EXTRA_OPCODE);
			if (opCode == null || opCode.length() <= 0) {
				return;
			}

			// Unknown op codes are dropped without sending a response.
			if (opCode.equals(OPCODE_INIT)) {
				handleInitReq(extras);
			} else if (opCode.equals(OPCODE_DUMP)) {
				handleDumpReq(extras);
			} else if (opCode.equals(OPCODE_DIFF)) {
				handleDiffReq(extras);
			} else if (opCode.equals(OPCODE_FINALIZE)) {
				handleFinalizeReq(extras);
			}
		}

	}
}
