package com.zennoren.apollo.modules.main.page.message;

/**
 * Lazily created singleton; getInstance is unsynchronized, so concurrent first calls could build
 * two instances.
 */
public class MessageIdManager {
	private static MessageIdManager instance;

	private MessageIdManager() {

	}

	public static MessageIdManager getInstance() {
		if (MessageIdManager.instance == null) {
			MessageIdManager.instance = new MessageIdManager();
		}
		return MessageIdManager.instance;
	}
}
