package com.zennoren.apollo.modules.chat;

public class ChatItemDB {
}
