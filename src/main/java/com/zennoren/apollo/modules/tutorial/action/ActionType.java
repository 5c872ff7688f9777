/*
 * Holds two int constants, WAIT as 0 and MASK as 1.
 */
package com.zennoren.apollo.modules.tutorial.action;

public class ActionType {

    public static final int WAIT = 0;
    public static final int MASK = 1;
}
