/*
 * String constants naming the game week report table and its columns, which hold JSON data,
 * timestamps, bonus, jump URL and rank.
 */
package com.zennoren.apollo.io.database.table;

public class GameWeekReportTable {
	public static final String GAME_WEEK_REPORT_TABLE_NAME = "game_week_report_table_name";
	public static final String ID = "id";
	public static final String JSON_DATA = "json_data";
	public static final String REPORT_TIME_STAMP = "report_time_stamp";
	public static final String RECEIVED_TIME_STAMP = "received_time_stamp";
	public static final String BONUS = "bonus";
	public static final String JUMP_URL = "jump_url";
	/**
	 * Rank is the only column this table adds over the blackjack report columns.
	 */
	public static final String RANK = "rank";
}
