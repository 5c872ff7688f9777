/*
 * Carries the result of a successful invite back to the listener: the channel used, the friend
 * when one was picked, and the code generation response when a code was generated.
 */
package com.zennoren.apollo.modules.pk.solo;

import com.zennoren.apollo.modules.friend.FriendItem;
import com.zennoren.apollo.protocol.request.friendchallenge.GenCodeResponseInfo;

public class InviteFriendItem {
    public static final int TYPE_QQ = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int TYPE_MIAOWAN_FRIENDS = 3;

    public int mType;
    public FriendItem mFriendItem;
    public GenCodeResponseInfo mGenCodeRsp;

    public InviteFriendItem(){
    }

    public InviteFriendItem(int type, FriendItem item, GenCodeResponseInfo genCodeRsp){
        mType = type;
        mFriendItem = item;
        mGenCodeRsp = genCodeRsp;
    }
}
