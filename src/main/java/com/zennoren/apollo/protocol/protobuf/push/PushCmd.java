/*
 * Protobuf enum of push command codes. Each constant stores its wire number, which getValue
 * returns so Wire can encode it and match it when decoding.
 */
package com.zennoren.apollo.protocol.protobuf.push;

import com.squareup.wire.ProtoEnum;

public enum PushCmd implements ProtoEnum {
	/**
	 * Codes run contiguously from 1 here to 16 at kPushInvitePlayerMsg in declaration order, and
	 * no constant uses 0.
	 */
	kPushHasNewMessage(0x00000001),
	kPushHasNewFriends(0x00000002),
	kPushKickOut(0x00000003),
	kPushFriendExpired(0x00000004),
	kPUshHasNewFeeds(0x00000005),
	kPushHasNewGreeting(0x00000006),
	kPushUserTaskNew(0x00000007),
	kPushGameMatchTimeOut(0x00000008),//TC匹配超时,表示匹配失败
	kPushGameMatchDone(0x00000009),//TC匹配成功,通知客户端,客户端开始进房间
	kPushGameUpdateMsg(0x0000000A),//服务端针对某个游戏的表决或游戏开始等的相关信息通知客户端
	kPushPktownUpdateMsg(0x0000000B),//服务端通知客户端决策信息，凡是涉及到某个客户端发的操作消息（决策、虚张、买弃等）透传都有这个协议
	kPushMatchInfo(0x0000000C),//服务端通知客户端匹配信息，某些座位已有真人匹配，重新计时
	kPushGameChat(0x0000000D),//服务端通知客户端游戏内聊天
	kPushPlayAgain(0x0000000E),//服务端通知客户端游戏内再来一局
	kPushGlobalMsg(0x0000000F),//服务端下发全局广播信息
	kPushInvitePlayerMsg(0x00000010);//服务端通知客户端有好友邀请你打牌

	private final int value;

	private PushCmd(int value) {
		this.value = value;
	}

	/**
     * Return the constant value of this enum.
     */
	public int getValue() {
		return value;
	}

}
