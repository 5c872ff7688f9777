/*
 * String constants naming the react result table and its message type, JSON and time columns.
 */
package com.zennoren.apollo.io.database.table;

public class ReactMessageTable {
	public static final String REACT_RESULT_TABLE_NAME = "react_result_table_name";
	public static final String ID = "id";
	public static final String MESSAGE_TYPE = "message_type";
	public static final String JSON_STR = "json_str";
	/**
	 * Names the time_stamp column.
	 */
	public static final String RECEIVED_TIME_STAMP = "time_stamp";
}
