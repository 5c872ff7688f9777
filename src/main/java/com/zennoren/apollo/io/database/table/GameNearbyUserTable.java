/*
 * Names the gamenearbyuser table and its inner id, nickname, head URL and sex columns, plus the
 * inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class GameNearbyUserTable extends BaseTable {
    public static final String TABLE_NAME = "gamenearbyuser";
    public static final String USER_INNERID = "user_innerid";
    public static final String NICK_NAME = "nick_name";
    public static final String HEAD_URL = "head_url";
    public static final String SEX = "sex";
}
