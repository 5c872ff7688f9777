/*
 * Plain data holder for one message entry: a display name, digest text, last-message timestamp, a
 * type code and an unread count, plus two optional database model references. It has no behaviour,
 * so callers fill and read the public fields directly.
 */
package com.zennoren.apollo.modules.main.page.message;

import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.ReactMessageModel;

/**
 * Type codes run from 0x01 to 0x0E for the listed kinds, with 0x64 (100) set apart for the
 * extended react message type. Nothing here checks that type holds one of them.
 */
public class MessageData {
	
	/*
	 * 消息类型定义
	 */
	//聊天消息
	public final static int MESSAGE_TYPE_CHAT	= 0x01;
	//服务器系统消息
	public final static int MESSAGE_TYPE_SERVER_MESSAGE = 0x02;
	//发送好友请求
	public final static int MESSAGE_TYPE_SEND_GREET = 0x03;
	//接收好友请求
	public final static int MESSAGE_TYPE_RECEIVED_GREET = 0x04;
	//PK结果通知
	public final static int MESSAGE_TYPE_PK_RESULT = 0x05;
	//擂台赛PK结果通知
	public final static int MESSAGE_TYPE_ARENA_PK_RESULT = 0x06;
	//黑杰克通知
	public final static int MESSAGE_TYPE_BLACKJACK_REPORT = 0x07;
	//游戏周报通知
	public final static int MESSAGE_TYPE_GAME_WEEK_REPORT = 0x08;
	//礼物通知
	public final static int MESSAGE_TYPE_GIFT_REPORT = 0x09;
	//限时擂台赛PK结果通知
	public final static int MESSAGE_TYPE_LIMITED_ARENA_PK_RESULT = 0x0A;
	//擂台赛抽奖消息
	public final static int MESSAGE_TYPE_ARENA_LOTTERY_MESSAGE = 0x0B;
	//大赢家结果消息
	public final static int MESSAGE_TYPE_BIG_WIN_RESULT_MESSAGE = 0x0C;
	//合成结果消息
	public final static int MESSAGE_TYPE_CRAFT_RESULT_MESSAGE = 0x0D;
	//好友赠送礼物
	public final static int MESSAGE_TYPE_FRIENDGIFT = 0x0E;

	
	//扩展消息类型
	public final static int MESSAGE_TYPE_REACT_MESSAGE = 0x64;
	
	public String nickName;			//nick name
	public String content;			//摘要
	public long timeStamp;			//最后一条消息时间戳
	public int type;				//消息类型
	public long unreadCount;		//未读消息数

	/**
	 * Both model references default to null and the class never sets them, so callers decide which
	 * one accompanies a given type.
	 */
	public ChatModel chatModel;
	public ReactMessageModel reactMessageModel;
}
