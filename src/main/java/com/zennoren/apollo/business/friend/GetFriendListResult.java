/*
 * Holds the result of a friend-list fetch; empty() returns a fresh instance with version 0, total
 * 0, an empty list and hasMore still true.
 */
package com.zennoren.apollo.business.friend;

import com.zennoren.apollo.modules.friend.FriendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取好友列表返回的内容
 */
public class GetFriendListResult {
    public long latestVersion = 0;
    public int totalNumber = 0;
    public List<FriendItem> friendItemList = new ArrayList<FriendItem>();
    public boolean hasMore = true;

    public static GetFriendListResult empty() {
        GetFriendListResult getFriendListResult = new GetFriendListResult();
        return getFriendListResult;
    }
}
