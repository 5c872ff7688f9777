/*
 * String constants naming the limited arena PK game record table and its id, content and
 * received-time columns.
 */
package com.zennoren.apollo.io.database.table;

public class LimitedArenaPKGameRecordTable {
	public static final String LIMITED_ARENA_PK_GAME_RECORD_TABLE_NAME = "limited_arena_pk_game_record_table_name";
	public static final String ID = "id";
	public static final String CONTENT = "content";
	public static final String RECEIVED_TIME_STAMP = "received_time_stamp";
}
