/*
 * String constants naming the craft result table and its JSON and time columns.
 */
package com.zennoren.apollo.io.database.table;

public class CraftResultTable {
	public static final String CRAFT_RESULT_TABLE_NAME = "craft_result_table_name";
	public static final String ID = "id";
	public static final String JSON_STR = "json_str";
	/**
	 * Names the time_stamp column.
	 */
	public static final String RECEIVED_TIME_STAMP = "time_stamp";
}
