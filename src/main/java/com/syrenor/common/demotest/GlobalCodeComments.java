/*
 * Declares an empty class with no fields or methods.
 */
package com.syrenor.common.demotest;

public class GlobalCodeComments {
}
