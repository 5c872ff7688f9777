/*
 * Declares a static match call that takes a game id and a policy; its body is empty, so calling it
 * has no effect.
 */
package com.zennoren.apollo.modules.pk;

public class PKFieldRequestSender {
	public static void match(int gameId, int policy) {
	}
}
