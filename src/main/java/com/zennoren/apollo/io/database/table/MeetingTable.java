/*
 * String constants naming the meeting table and its columns for user identity, profile, location
 * and last login time.
 */
package com.zennoren.apollo.io.database.table;

public class MeetingTable {
	public static final String TABLE_NAME = "meeting";

	public static final String INNER_ID = "inner_id";

	public static final String HEAD_URL = "head_url";

	public static final String NICK_NAME = "nick_name";

	public static final String AGE = "age";

	public static final String SEX = "sex";

	public static final String LOCATION = "location";

	/**
	 * Column for the last login time, which is the only time column in this table.
	 */
	public static final String LAST_LOGIN_TIMESTAMP = "last_login_timestamp";
}
