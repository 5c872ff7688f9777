/*
 * Sends memory-dump requests as broadcasts limited to this app's package, and turns the matching
 * reply broadcasts into callbacks on a looper the caller chooses. Each request method builds an
 * ACTION_REQ intent that carries this process's id and an opcode. The inner receiver, registered
 * in the constructor, drops replies tagged with another pid and then dispatches by opcode to a
 * handler. That handler logs the result and posts it to the callback. destroy() must be the last
 * call, because every request method uses the context that destroy() clears.
 */
package com.tencent.ndkprofiler;

import static com.tencent.ndkprofiler.MemoryDumperConst.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MemoryDumperClient {	
	
	/**
	 * Receives one call per reply opcode; result is a non-empty string, usually one of the RESULT_
	 * values, and the path arguments are null unless result equals RESULT_OK.
	 */
	public static interface IDumperCallback {
		public abstract void onDumperInit(MemoryDumperClient dumperClient, String result);
		public abstract void onDumperDump(MemoryDumperClient dumperClient, String result, String path);
		public abstract void onDumperDiff(MemoryDumperClient dumperClient, String result, String pathSrc, String pathDst, String pathDiff);
		public abstract void onDumperFinalize(MemoryDumperClient dumperClient, String result);
	}
	
	private static final String TAG = "MemoryDumperClient";
	private Context mContext = null;
	private DumpResponseReceiver mDumpResponseReceiver = null;
	private IDumperCallback mDumperCallback = null;
	/**
	 * Every callback runs on this handler's looper, not on the thread that delivers the broadcast.
	 */
	private Handler mHandler = null;
	
	/**
	 * The receiver is registered at once, so each instance must be paired with destroy() to
	 * unregister it; on API 33 and above it is registered as not exported, so only broadcasts from
	 * this app reach it.
	 */
	public MemoryDumperClient(Context context, Looper lp) {
		mContext = context;
		mHandler = new Handler(lp);
		mDumpResponseReceiver = new DumpResponseReceiver();
		IntentFilter filter = new IntentFilter(ACTION_RESP);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mDumpResponseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mDumpResponseReceiver, filter);
		}
	}	
	
	public synchronized void setDumperCallback(IDumperCallback cb) {
		mDumperCallback = cb;
	}	
	
	/**
	 * Call it once, after the last request; a second call, or any request made afterwards,
	 * dereferences the cleared context.
	 */
	public synchronized void destroy() {
		mContext.unregisterReceiver(mDumpResponseReceiver);
		mDumpResponseReceiver = null;
		mDumperCallback = null;
		mHandler = null;
		mContext = null;
	}
	
	/**
	 * The reply comes back with the init opcode and is delivered through onDumperInit.
	 */
	public synchronized void requestHookBegin() {
		Intent reqIntent = new Intent(ACTION_REQ);
		reqIntent.putExtra(EXTRA_PID, sPid);
		reqIntent.putExtra(EXTRA_OPCODE, OPCODE_INIT);
		reqIntent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(reqIntent);
	}
	
	/**
	 * On success, the path passed to onDumperDump is read from the reply, not taken from this
	 * argument.
	 */
	public synchronized void requestDumpNativaHeap(String path) {
		Intent reqIntent = new Intent(ACTION_REQ);
		reqIntent.putExtra(EXTRA_PID, sPid);
		reqIntent.putExtra(EXTRA_OPCODE, OPCODE_DUMP);
		reqIntent.setPackage(mContext.getPackageName());
		reqIntent.putExtra(EXTRA_DUMP_PATH, path);
		mContext.sendBroadcast(reqIntent);
	}
	
	/**
	 * The source, destination and diff paths travel as three separate extras; a successful reply
	 * echoes them back to onDumperDiff.
	 */
	public synchronized void requestDiffData(String pathSrc, String pathDst, String pathDiff) {
		Intent reqIntent = new Intent(ACTION_REQ);
		reqIntent.putExtra(EXTRA_PID, sPid);
		reqIntent.putExtra(EXTRA_OPCODE, OPCODE_DIFF);
		reqIntent.setPackage(mContext.getPackageName());
		reqIntent.putExtra(EXTRA_SRC_PATH, pathSrc);
		reqIntent.putExtra(EXTRA_DST_PATH, pathDst);		
		reqIntent.putExtra(EXTRA_DIFF_PATH, pathDiff);
		mContext.sendBroadcast(reqIntent);
	}
	
	public synchronized void requestHookEnd() {
		Intent reqIntent = new Intent(ACTION_REQ);
		reqIntent.putExtra(EXTRA_PID, sPid);
		reqIntent.putExtra(EXTRA_OPCODE, OPCODE_FINALIZE);
		reqIntent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(reqIntent);
	}
	
	/**
	 * The callback is checked twice: here to skip posting when none is set, and again in run(),
	 * because it may be cleared before the posted task runs; the other post methods follow the
	 * same pattern.
	 */
	private void postInitResult(final String result) {
		if (mDumperCallback != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					IDumperCallback cb = mDumperCallback;
					if (cb == null) {
						return;
					}
					cb.onDumperInit(
						MemoryDumperClient.this,
						result
					);
				}
			});
		}
	}
	
	private void postDumpResult(final String result, final String path) {
		if (mDumperCallback != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					IDumperCallback cb = mDumperCallback;
					if (cb == null) {
						return;
					}
					cb.onDumperDump(
						MemoryDumperClient.this,
						result, path
					);
				}
			});
		}		
	}
	
	private void postFinalizeResult(final String result) {
		if (mDumperCallback != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					IDumperCallback cb = mDumperCallback;
					if (cb == null) {
						return;
					}
					cb.onDumperFinalize(
						MemoryDumperClient.this,
						result
					);
				}
			});
		}	
	}
	
	private void postDiffResult(
		final String result, final String pathSrc,
		final String pathDst, final String pathDiff)
	{
		if (mDumperCallback != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					IDumperCallback cb = mDumperCallback;
					if (cb == null) {
						return;
					}
					cb.onDumperDiff(
						MemoryDumperClient.this,
						result, pathSrc, pathDst, pathDiff
					);
				}
			});
		}	
	}
	
	/**
	 * A missing or empty result produces no callback; any other non-empty value is still
	 * forwarded, even when it is not one of the three logged values.
	 */
	private void handleInitResp(Bundle extras) {
		String result = extras.getString(EXTRA_RESULT);
		if (result != null && result.length() > 0) {
			if (result.equals(RESULT_OK)) {
				Log.d(TAG, "dumper init ok.");				
			} else if (result.equals(RESULT_UNSUPPORTED)) {
				Log.d(TAG, "dumper init unsupported.");
			} else if (result.equals(RESULT_FAILED)) {
				Log.d(TAG, "dumper init failed.");
			}
			postInitResult(result);
		}
	}
	
	/**
	 * path stays null for every result except RESULT_OK, so a "failed" reply gives
	 * onDumperDump(this, "failed", null).
	 */
	private void handleDumpResp(Bundle extras) {
		String result = extras.getString(EXTRA_RESULT);
		if (result != null && result.length() > 0) {
			String path = null;
			if (result.equals(RESULT_OK)) {
				path = extras.getString(EXTRA_DUMP_PATH);
				Log.d(TAG, "dumper dump ok. path: " + path);
			} else if (result.equals(RESULT_FAILED)) {
				Log.d(TAG, "dumper dump failed.");
			}
			postDumpResult(result, path);
		}
	}
	
	private void handleFinalizeResp(Bundle extras) {
		String result = extras.getString(EXTRA_RESULT);
		if (result != null && result.length() > 0) {
			if (result.equals(RESULT_OK)) {
				Log.d(TAG, "dumper fin ok.");
			}
			postFinalizeResult(result);
		}
	}
	
	/**
	 * All three paths are read from the reply only on RESULT_OK; any other result forwards three
	 * nulls.
	 */
	private void handleDiffResp(Bundle extras) {
		String result = extras.getString(EXTRA_RESULT);
		if (result != null && result.length() > 0) {
			String pathSrc = null;
			String pathDst = null;
			String pathDiff = null;
			if (result.equals(RESULT_OK)) {
				pathSrc = extras.getString(EXTRA_SRC_PATH);
				pathDst = extras.getString(EXTRA_DST_PATH);
				pathDiff = extras.getString(EXTRA_DIFF_PATH);
				Log.d(TAG, "dumper diff ok. pathSrc:"
						+ pathSrc + ", pathDst: "
						+ pathDst + ", pathDiff: "
						+ pathDiff);
			}
			postDiffResult(result, pathSrc, pathDst, pathDiff);
		}
	}
	
	/**
	 * The receiver filters in order: action and extras must be present, the pid must equal this
	 * process's id, and the opcode must be non-empty; it ignores unknown opcodes.
	 */
	private class DumpResponseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle extras = intent.getExtras();
			
			if (action == null
				|| !action.equals(ACTION_RESP)
				|| extras == null) {
				return;
			}
			
			// A reply without a pid extra reads as 0 and never matches a real process id, so it is
			// dropped.
			int pid = extras.getInt(EXTRA_PID);
			if (pid != sPid) {
				return;
			}
			
			String opCode = extras.getString(EXTRA_OPCODE);
			if (opCode == null || opCode.length() <= 0) {
				return;
			}
			
			if (opCode.equals(OPCODE_INIT)) {
				handleInitResp(extras);
			} else if (opCode.equals(OPCODE_DUMP)) {
				handleDumpResp(extras);
			} else if (opCode.equals(OPCODE_FINALIZE)) {
				handleFinalizeResp(extras);
			} else if (opCode.equals(OPCODE_DIFF)) {
				handleDiffResp(extras);
			}
		}
	}
	
	/**
	 * Read once when the class loads and shared by every instance, both to tag requests and to
	 * match replies.
	 */
	private static final int sPid = android.os.Process.myPid();
}
