/*
 * Declares a class with no fields or methods in the push package.
 */
package com.zennoren.apollo.common.push;

public class WebGamePushHandler {
}
