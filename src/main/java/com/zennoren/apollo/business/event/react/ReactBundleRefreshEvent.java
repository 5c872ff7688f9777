/*
 * Plain class with no fields or methods; only its type distinguishes it.
 */
package com.zennoren.apollo.business.event.react;

public class ReactBundleRefreshEvent {
}
