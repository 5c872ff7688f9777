/*
 * Names the gameuserlink table and its user_id and game_id columns, plus the inherited id.
 */
package com.zennoren.apollo.io.database.table;

public class GameUserLinkTable extends BaseTable {
    public static final String TABLE_NAME = "gameuserlink";
    public static final String USER_ID_FIELD_NAME = "user_id";
    public static final String GAME_ID_FIELD_NAME = "game_id";
}
