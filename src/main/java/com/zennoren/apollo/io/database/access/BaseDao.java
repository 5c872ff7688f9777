/*
 * Generic CRUD wrapper around an ORMLite Dao keyed by Long ids. The constructor asks the
 * subclass's initDao for the Dao once and stores it in the shared field. Every operation first
 * throws NullPointerException if that field is null, then delegates to ORMLite. SQLExceptions are
 * caught and printed, so callers get a default result (nothing, an empty list, null or 0) instead
 * of an exception.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过DatabaseHelper获取到Dao对象,
 * 需要通过传入T后，override initDao方法来获取T的dao<br>
 * 
 * T为数据库的类定义
 */
public abstract class BaseDao<T> {
    protected Dao<T, Long> dao;

    /**
     * initDao runs while this base constructor is still executing, so an override must not rely on
     * subclass instance fields, which are not yet assigned.
     */
    public BaseDao() {
        dao = initDao();
    }

    /**
     * Returning null here makes every later operation throw NullPointerException.
     */
    protected abstract Dao initDao();

    /**
     * 插入一条数据
     */
    @SuppressWarnings("unchecked")
    public void insert(T model) {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        try {
            dao.create(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void insertOrUpdate(T model) {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        try {
            // createOrUpdate inserts the row when its id is absent and updates it when present.
            dao.createOrUpdate(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public void insertOrUpdateAll(List<T> list) {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        // Each item goes through insertOrUpdate separately, so a failing row is printed and the
        // loop carries on; a null list throws before anything is written.
        for (int i = 0; i < list.size(); i++) {
            insertOrUpdate(list.get(i));
        }
    }

    /**
     * 插入一条数据,该数据不存在
     */
    @SuppressWarnings("unchecked")
    public void insertIfNotExist(T model) {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        try {
            dao.createIfNotExists(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新一条数据
     */
    @SuppressWarnings("unchecked")
    public void update(T model) {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        try {
            dao.update(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据ID值更新
     */
    @SuppressWarnings("unchecked")
    public void update(long id, T model) {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        try {
            // ORMLite's updateId changes the stored id of the model's row to the given id; the
            // model's other fields are not written here.
            dao.updateId(model, id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找所有
     */
    @SuppressWarnings("unchecked")
    public List<T> queryAll() {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        // Starts as an empty list so a failed query still returns a non-null, empty result.
        List<T> list = new ArrayList<T>();
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据id 查找
     */
    @SuppressWarnings("unchecked")
    public T query(long id) {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        T data = null;
        try {
            // Null when no row has this id or when the query fails.
            data = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 删除所有数据
     */
    public int deleteAll() {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        try {
            // Loads every row, then deletes them as one collection; with 3 rows the result is 3,
            // and an empty table or a failed load gives 0. The count is the loaded list's size,
            // not ORMLite's delete result.
            List<T> list = queryAll();
            if (list != null && list.size() > 0) {
                dao.delete(list);
                return list.size();
            } else {
                return 0;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * By id to delete a row
     */
    public int delete(long id) {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        int result = 0;
        try {
            // deleteById returns the number of rows removed, normally 0 or 1; a failure also
            // yields 0.
            result = dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * By object to delete a row
     */
    public int delete(T model) {
        if (dao == null) {
            throw new NullPointerException("you should init dao first");
        }
        int result = 0;
        try {
            result = dao.delete(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Dao<T, Long> getDao() {
        return this.dao;
    }

}
