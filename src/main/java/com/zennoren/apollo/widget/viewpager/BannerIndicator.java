/*
 * Declares an empty class with no fields or methods.
 */
package com.zennoren.apollo.widget.viewpager;

public class BannerIndicator {
}
