/*
 * Serializable visitor record holding the user and the last visit time in milliseconds, with
 * helpers that format that time as a date or clock string. compareTo orders larger times first, so
 * sorting a list of these puts the most recent visit at the front.
 */
package com.zennoren.apollo.modules.visitor;

import com.zennoren.apollo.business.login.common.User;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VisitorItem implements Serializable, Comparable{
    public User user;
    /**
     * In milliseconds, e.g. 1500 seconds from the server is stored as 1500000.
     */
    public long recentVisitorTimeMillis;//最后一次访问时间，单位为毫秒

    //获取日期
    public String getVisitorDate() {
        return formatDate("yyyy/MM/dd");
    }

    //获取时间
    public String getVisitorTime() {
        return formatDate("HH:mm");
    }

    private String formatDate(String pattern) {
        // A new formatter per call, using the default locale and time zone, so the text follows
        // the device settings.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date(recentVisitorTimeMillis);
        return dateFormat.format(date);
    }

    @Override
    public int compareTo(Object another) {
        // The cast throws ClassCastException if another is not a VisitorItem, since the raw
        // Comparable gives no type check.
        VisitorItem anotherUser = (VisitorItem)another;
        // Reversed order: a later visit returns -1 and sorts first; equal times return 0.
        if (recentVisitorTimeMillis > anotherUser.recentVisitorTimeMillis){
            return  -1;
        }else if(recentVisitorTimeMillis == anotherUser.recentVisitorTimeMillis){
            return 0;
        }else{
            return 1;
        }
    }
}
