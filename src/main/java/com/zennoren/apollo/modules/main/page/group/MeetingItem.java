/*
 * Serializable record for one person in the meeting list; a freshly built instance counts as
 * empty. parseMeetingItem takes the id and timestamp from PersonInfo and the profile fields from
 * AllUserInfo.
 */
package com.zennoren.apollo.modules.main.page.group;

import android.text.TextUtils;

import com.zennoren.apollo.protocol.protobuf.lbs.PersonInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

import java.io.Serializable;

public class MeetingItem implements Serializable {
    public long userId = 0;
    public String userName = "";
    public String headUrl = "";
    public int userSex = 0;
    public int age = 0;
    public String userLocation;
    public long timeStamp = 0;
    
    public static MeetingItem empty(){
        MeetingItem item = new MeetingItem();
        return item;
    }
    
    public boolean isEmpty(){
        // True only when every field is still at its default. Numbers must be zero or negative,
        // and strings null or "". userLocation starts as null, which TextUtils.isEmpty also counts
        // as empty.
        return userId<=0 && TextUtils.isEmpty(userName) && TextUtils.isEmpty(headUrl) && userSex <=0 && age<=0 && TextUtils.isEmpty(userLocation) && timeStamp<=0;
    }
    
    public static MeetingItem parseMeetingItem(AllUserInfo allUserInfo, PersonInfo personInfo) {
        MeetingItem item = new MeetingItem();
        item.headUrl = allUserInfo.base_user_info.head_url;
        item.timeStamp = personInfo.timestamp;
        item.userId = personInfo.inner_id;
        item.userName = allUserInfo.base_user_info.nick;
        item.userSex = allUserInfo.base_user_info.sex;
        item.age = allUserInfo.base_user_info.age;
        // Province and city are joined with no separator, so "A" and "B" give "AB".
        item.userLocation = "" + allUserInfo.base_user_info.province + allUserInfo.base_user_info.city;
        return item;
    }
}
