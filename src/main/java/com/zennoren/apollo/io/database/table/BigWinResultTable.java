/*
 * String constants naming the big-win result table and its columns.
 */
package com.zennoren.apollo.io.database.table;

public class BigWinResultTable {
	public static final String BIG_WIN_RESULT_TABLE_NAME = "big_win_result_table_name";
	public static final String ID = "id";
	public static final String JSON_STR = "json_str";
	/**
	 * Names the time_stamp column, not received_time_stamp.
	 */
	public static final String RECEIVED_TIME_STAMP = "time_stamp";
}
