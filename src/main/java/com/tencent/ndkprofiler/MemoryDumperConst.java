/*
 * Shared string keys for the broadcast protocol: the request and response actions, the extra
 * names, the opcodes and the result values. Requests and replies use the same opcode strings, so a
 * reply is matched to its request kind by opcode alone.
 */
package com.tencent.ndkprofiler;

public class MemoryDumperConst {
	public static final String	ACTION_REQ			= "mdump_req";
	public static final String	ACTION_RESP			= "mdump_resp";
	public static final String  EXTRA_PID			= "pid";
	public static final String  EXTRA_OPCODE		= "opcode";
	public static final String  EXTRA_RESULT		= "result";
	/**
	 * The same key carries the target path in a dump request and the written path in a successful
	 * dump reply.
	 */
	public static final String  EXTRA_DUMP_PATH		= "path";
	public static final String  EXTRA_SRC_PATH		= "src_path";
	public static final String  EXTRA_DST_PATH		= "dst_path";
	public static final String  EXTRA_DIFF_PATH		= "diff_path";
	public static final String  OPCODE_INIT			= "init";
	public static final String  OPCODE_DUMP			= "dump";
	public static final String  OPCODE_FINALIZE		= "finalize";
	public static final String  OPCODE_DIFF			= "diff";
	public static final String  RESULT_OK			= "ok";
	public static final String  RESULT_UNSUPPORTED	= "unsupported";
	public static final String  RESULT_FAILED		= "failed";
}
