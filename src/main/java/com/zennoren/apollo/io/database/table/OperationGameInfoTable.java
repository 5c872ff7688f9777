/*
 * Names the operationgameinfo table and its game id and data columns.
 */
package com.zennoren.apollo.io.database.table;

public class OperationGameInfoTable extends BaseTable {
    public static final String TABLE_NAME = "operationgameinfo";
    /**
     * Declares the same id string again, though it is already inherited as COLUMN_ID.
     */
    public static final String ID = "id";
    public static final String GAME_ID = "game_id";
    public static final String DATA = "data";
}
