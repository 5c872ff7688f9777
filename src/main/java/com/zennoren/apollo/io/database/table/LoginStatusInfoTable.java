/*
 * Names the userinfo table and its innerid and data columns; this string differs from
 * UserInfoTable's user_info.
 */
package com.zennoren.apollo.io.database.table;

public class LoginStatusInfoTable extends BaseTable {
    public static final String TABLE_NAME = "userinfo";
    public static final String INNER_ID = "innerid";
    public static final String DATA = "data";
}
