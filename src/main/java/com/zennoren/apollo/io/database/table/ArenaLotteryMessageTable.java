/*
 * String constants naming the arena lottery message table and its id, content and received-time
 * columns; holds no behavior.
 */
package com.zennoren.apollo.io.database.table;

public class ArenaLotteryMessageTable {
	public static final String ARENA_LOTTERY_MESSAGE_TABLE_NAME = "arena_lottery_message_table_name";
	public static final String ID = "id";
	public static final String CONTENT = "content";
	/**
	 * The constant is called RECEIVED_TIME_STAMP, but the column it names is received_time.
	 */
	public static final String RECEIVED_TIME_STAMP = "received_time";
}
