/*
 * Presents one Bundle as a cursor whose columns are the Bundle's keys, with each typed getter
 * finding the key by column index and casting the stored value. Column order is whatever the key
 * set yields, and it is rebuilt on every call, so an index only means something against the same
 * Bundle. Out-of-range columns give null, 0 or true instead of throwing.
 */
package com.zennoren.apollo.common.sharedata;

import android.database.AbstractCursor;
import android.os.Bundle;

import com.zennoren.apollo.common.log.Logger;

import java.util.HashSet;
import java.util.Set;

public class ContentProviderCursor extends AbstractCursor {

    public ContentProviderCursor(Bundle bundle) {
        setExtras(bundle);
    }

    /**
     * Counts Bundle entries, not rows: a Bundle with two keys reports a count of 2.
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


    /**
     * Any index outside 0..length-1, such as -1 or 3 when there are three keys, returns null; the
     * stored value must be a String or null, since any other type fails the cast.
     */
    @Override
    public String getString(int column) {

        String[] key = getColumnNames();

        if (column < 0 || column >= key.length) {
            return null;
        }
        return (String) getExtras().get(key[column]);
    }

    @Override
    public short getShort(int column) {
        String[] key = getColumnNames();
        if (column < 0 || column >= key.length) {
            return 0;
        }
        return (Short) getExtras().get(key[column]);
    }

    /**
     * Unboxing means a null stored value throws here, as in the other numeric getters, so call
     * isNull first when a key may hold null.
     */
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
     * Returns null both for a bad index and for a value that is not a HashSet, logging only the
     * second case.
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
            Logger.d("ContentProviderCursor", "parse failed");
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
