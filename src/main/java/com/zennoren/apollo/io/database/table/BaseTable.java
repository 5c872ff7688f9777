/*
 * Supplies the shared id column name, which every subclass inherits as COLUMN_ID.
 */
package com.zennoren.apollo.io.database.table;

public class BaseTable {
    public static final String COLUMN_ID = "id";
}
