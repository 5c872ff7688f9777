/*
 * Holds one friend-list entry as a Serializable value and builds it from a stored database model.
 */
package com.zennoren.apollo.modules.friend;

import com.zennoren.apollo.io.database.model.BaseFriendModel;

import java.io.Serializable;

public class FriendItem implements Serializable{

	/**
	 * onlineState is copied verbatim in parseFromFriendModel, so nothing ties it to these three
	 * constants.
	 */
	public final static int ONLINESTATE_ONLINE = 1; 
	public final static int ONLINESTATE_GAMEING = 2; 
	public final static int ONLINESTATE_OFFLINE = 3; 
	public int donateState;
	
	public long timeStamp;
	public String name;
	public String url;
	public long userId;
	public int friendType;
	public int sex;
	public int age;
	public int country;
	public int province;
	public int city;
	public int onlineState;
	public int newState;
	
	/**
	 * Copies thirteen fields one to one, renaming headUrl to url, nickName to name and innerId to
	 * userId; a null model throws NullPointerException.
	 */
	public static FriendItem parseFromFriendModel(BaseFriendModel friendModel){
		FriendItem item = new FriendItem();
		item.friendType = friendModel.friendType;
		item.url = friendModel.headUrl;
		item.name = friendModel.nickName;
		item.timeStamp = friendModel.timeStamp;
		item.userId = friendModel.innerId;
		item.sex = friendModel.sex;
		item.age = friendModel.age;
		item.country = friendModel.country;
		item.province = friendModel.province;
		item.city = friendModel.city;
		item.onlineState = friendModel.onlineState;
		item.newState = friendModel.newState;
		item.donateState = friendModel.donateState;
		return item;

	}
}
