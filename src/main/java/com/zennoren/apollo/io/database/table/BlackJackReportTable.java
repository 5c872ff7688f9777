/*
 * String constants naming the blackjack report table and its columns, which hold JSON data, bonus
 * and jump URL.
 */
package com.zennoren.apollo.io.database.table;

public class BlackJackReportTable {
	public static final String BLACKJACK_REPORT_TABLE_NAME = "blackjack_report_table_name";
	public static final String ID = "id";
	public static final String JSON_DATA = "json_data";
	/**
	 * A different column from RECEIVED_TIME_STAMP, so a row keeps both the report time and the
	 * received time.
	 */
	public static final String REPORT_TIME_STAMP = "report_time_stamp";
	public static final String RECEIVED_TIME_STAMP = "received_time_stamp";
	public static final String BONUS = "bonus";
	public static final String JUMP_URL = "jump_url";
}
