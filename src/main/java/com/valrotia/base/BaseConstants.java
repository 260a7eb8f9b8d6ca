/*
 * Holds a single shared integer constant whose value is zero.
 */
package com.valrotia.base;

public class BaseConstants {

    public static final int DEFAULT_VALUE = 0;
}
