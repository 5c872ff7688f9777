/*
 * Intent extra keys that carry a plugin's class and package name to the proxies.
 */
package com.zennoren.apolloplugin.lib;

public class ApolloConstant {
	public static final String EXTRA_CLASSNAME = "extra_class";
	public static final String EXTRA_PKGNAME = "extra_pkg";
}
