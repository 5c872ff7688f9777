/*
 * Wraps a Bundle as a cursor whose columns are the Bundle's keys; each getter turns a column index
 * into a key through getColumnNames and casts the value found there. Column order comes from the
 * key set and is recomputed per call, and indexes outside the key array yield null, 0 or true
 * rather than an exception.
 */
package com.zennoren.apollo.common.sharedata;

import android.database.AbstractCursor;
import android.os.Bundle;

import com.zennoren.apollo.common.log.Logger;

import java.util.HashSet;
import java.util.Set;

public class SPCursor extends AbstractCursor {

    public SPCursor(Bundle bundle) {
        setExtras(bundle);
    }

    /**
     * Reports the number of keys, so a Bundle of three entries gives 3 even though values are
     * reached by column.
     */
    @Override
    public int getCount() {
        return getExtras().size();
    }


    @Override
    public String[] getColumnNames() {
        Set<String> keys = getExtras().keySet();
        String[] result = new String[keys.size()];
        return keys.toArray(result);
    }


    @Override
    public String getString(int column) {

        String[] key = getColumnNames();

        if (column < 0 || column >= key.length) {
            return null;
        }
        return (String) getExtras().get(key[column]);
    }

    /**
     * The stored value must be a Short; a different type fails the cast and a null fails the
     * unboxing, so check isNull first.
     */
    @Override
    public short getShort(int column) {
        String[] key = getColumnNames();
        if (column < 0 || column >= key.length) {
            return 0;
        }
        return (Short) getExtras().get(key[column]);
    }

    @Override
    public int getInt(int column) {
        String[] key = getColumnNames();
        if (column < 0 || column >= key.length) {
            return 0;
        }
        return (Integer) getExtras().get(key[column]);
    }

    @Override
    public long getLong(int column) {
        String[] key = getColumnNames();
        if (column < 0 || column >= key.length) {
            return 0;
        }
        return (Long) getExtras().get(key[column]);
    }

    @Override
    public float getFloat(int column) {
        String[] key = getColumnNames();
        if (column < 0 || column >= key.length) {
            return 0;
        }
        return (Float) getExtras().get(key[column]);
    }

    @Override
    public double getDouble(int column) {
        String[] key = getColumnNames();
        if (column < 0 || column >= key.length) {
            return 0;
        }
        return (Double) getExtras().get(key[column]);
    }

    /**
     * null comes back for an out-of-range column and for any value that is not a HashSet, such as
     * a list; only the latter is logged, under the "SPContentProvider" tag.
     */
    @SuppressWarnings("unchecked")
    public HashSet getHashSet(int column) {
        HashSet result = null;
        String[] key = getColumnNames();
        if (column < 0 || column >= key.length) {
            return result;
        }
        Object object = getExtras().get(key[column]);
        if (object instanceof HashSet) {
            result = (HashSet) object;
        } else {
            Logger.d("SPContentProvider", "parse failed");
        }

        return result;
    }

    @Override
    public boolean isNull(int column) {
        String[] key = getColumnNames();
        if (column < 0 || column >= key.length) {
            return true;
        }
        return getExtras().get(key[column]) == null;
    }
}
