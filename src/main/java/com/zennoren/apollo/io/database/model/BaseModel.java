/*
 * Serializable base class with a plain, unannotated id field.
 */
package com.zennoren.apollo.io.database.model;

import java.io.Serializable;

/**
 * DB的基类
 */
public class BaseModel implements Serializable {
    public long id;
}
