package com.zennoren.apollo.business.friend;

import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.AcceptFriendRequest;
import com.zennoren.apollo.protocol.request.friend.GetFriendListRequest;
import com.zennoren.apollo.protocol.request.friend.GetFriendStateListRequest;
import com.zennoren.apollo.protocol.request.friend.GetValidateListRequest;
import com.zennoren.apollo.protocol.request.friend.PunishUserRequest;
import com.zennoren.apollo.protocol.request.friend.SearchFriendRequest;

/**
 * 好友相关逻辑请求协议接口
 */
public interface IFriendOperation {

    /**
     * 获取好友
     *
     * @param parameter      好友数据
     * @param resultListener 监听器
     */
    public void getFriendList(GetFriendListRequest.Parameter parameter, IResultListener<GetFriendListResult> resultListener);

    /**
     * 获取在线用户
     *
     * @param isDB             true 读本地数据库，false 向服务器请求
     * @param maxOnlineUserNum 请求的在线用户数上限
     * @param resultListener   监听器
     */
    public void getOnlineUserList(boolean isDB, int maxOnlineUserNum, IResultListener<GetFriendListResult> resultListener);

    /**
     * 添加黑名单
     *
     * @param userId         添加黑名单的user id
     * @param resultListener 监听器
     */
    public void addBlackList(long userId, IResultListener<Integer> resultListener);

    /**
     * 从黑名单移出好友
     *
     * @param userId         移出黑名单的user id
     * @param resultListener 监听器
     */
    public void removeBlackList(long userId, IResultListener<Integer> resultListener);


    /**
     * 添加好友
     *
     * @param userId         添加好友的user id
     * @param resultListener 监听器
     */
    public void addFriend(long userId, IResultListener<Integer> resultListener);


    /**
     * 删除好友
     *
     * @param userId         删除好友的user id
     * @param resultListener 监听器
     */
    public void deleteFriend(long userId, IResultListener<Integer> resultListener);

    /**
     * 搜索好友
     *
     * @param keyword        关键字
     * @param resultListener 监听器
     */
    public void searchFriend(String keyword, IResultListener<SearchFriendRequest.ResponseInfo> resultListener);


    /**
     * 接受好友
     *
     * @param userId         请求加好友的user id
     * @param resultListener 监听器
     */
    public void acceptFriend(long userId, IResultListener<AcceptFriendRequest.ResponseInfo> resultListener);

    /**
     * 获取待验证好友列表
     *
     * @param timeStamp       时间戳
     * @param numberToRequest 请求的数量
     * @param resultListener  监听器
     */
    public void getValidateFriendList(long timeStamp, int numberToRequest, IResultListener<GetValidateListRequest.ResponseInfo> resultListener);

    /**
     * 惩罚用户
     *
     * @param userId         被惩罚的user id
     * @param punishType     处罚类型
     * @param punishTime     惩罚时间
     * @param punishReason   惩罚原因
     * @param resultListener 监听器
     */
    public void punishUser(long userId, int punishType, int punishTime, int punishReason, IResultListener<PunishUserRequest.ResponseInfo> resultListener);

    /**
     * 获取好友状态列表
     *
     * @param parameter      request参数
     * @param resultListener 监听器
     */
    public void getFriendStateList(GetFriendStateListRequest.Parameter parameter, IResultListener<GetFriendListResult> resultListener);

}
