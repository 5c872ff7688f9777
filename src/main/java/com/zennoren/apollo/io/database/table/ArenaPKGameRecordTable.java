/*
 * String constants naming the arena PK game record table and its columns, including a game id and
 * two timestamps.
 */
package com.zennoren.apollo.io.database.table;

public class ArenaPKGameRecordTable {
	public static final String ARENA_PK_GAME_RECORD_TABLE_NAME = "arena_pk_game_record_table_name";
	public static final String ID = "id";
	public static final String GAME_ID = "game_id";
	public static final String CONTENT = "content";
	/**
	 * The constant is called ARENA_TIME_STAMP, but the column it names is report_time_stamp.
	 */
	public static final String ARENA_TIME_STAMP = "report_time_stamp";
	public static final String RECEIVED_TIME_STAMP = "received_time_stamp";

}
