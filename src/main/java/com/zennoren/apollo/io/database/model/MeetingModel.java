/*
 * Holds a nearby person in the meeting table, keyed by inner id. parseMeetingModel flattens a
 * PersonInfo's nested base user info and its timestamp into the flat columns, and builds the
 * location text from country, province and city through LocationUtils. isEmpty tells whether an
 * instance still carries no meaningful data.
 */
package com.zennoren.apollo.io.database.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.protocol.protobuf.lbs.PersonInfo;
import com.zennoren.apollo.util.LocationUtils;

import java.io.Serializable;

/**
 * Description: 附近的人
 * 
 */
@DatabaseTable(tableName = "meeting")
public class MeetingModel implements Serializable
{
    @DatabaseField(columnName = "inner_id", id = true)
    public long innerId;

    @DatabaseField(columnName = "nick_name")
    public String nickName;

    @DatabaseField(columnName = "location")
    public String userLocation;

    @DatabaseField(columnName = "head_url")
    public String headUrl;

    @DatabaseField(columnName = "sex")
    public int sex;

    @DatabaseField(columnName = "age")
    public int age;

    @DatabaseField(columnName = "last_login_timestamp")
    public long lastLoginTimestamp;
    
    public static MeetingModel empty()
    {
        MeetingModel meetingModel = new MeetingModel();
        return meetingModel;
    }
    
    /**
     * True only when every field is zero, negative, null or empty; the result of empty() counts as
     * empty, but a model with only age 20 set does not.
     */
    public boolean isEmpty()
    {
        return innerId <= 0 && TextUtils.isEmpty(nickName) && TextUtils.isEmpty(headUrl) && sex <= 0 && age <= 0
                && TextUtils.isEmpty(userLocation) && lastLoginTimestamp <= 0;
    }
    
    /**
     * personInfo.all_user_info and its base_user_info must be non-null, or a NullPointerException
     * is thrown; each call returns a new model.
     */
    public static MeetingModel parseMeetingModel(PersonInfo personInfo)
    {
        MeetingModel meetingModel = new MeetingModel();
        meetingModel.headUrl = personInfo.all_user_info.base_user_info.head_url;
        meetingModel.lastLoginTimestamp = personInfo.timestamp;
        meetingModel.innerId = personInfo.inner_id;
        meetingModel.nickName = personInfo.all_user_info.base_user_info.nick;
        meetingModel.sex = personInfo.all_user_info.base_user_info.sex;
        meetingModel.age = personInfo.all_user_info.base_user_info.age;
        meetingModel.userLocation = LocationUtils.getCountryProvinceCityString(personInfo.all_user_info.base_user_info.country, personInfo.all_user_info.base_user_info.province, personInfo.all_user_info.base_user_info.city, false);
        return meetingModel;
    }
}
