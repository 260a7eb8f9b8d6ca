/*
 * Holds a single shared integer constant whose value is zero.
 */
package com.zenlanex.videoconvert;

public class AppConstants {

    public static final int DEFAULT_VALUE = 0;
}
