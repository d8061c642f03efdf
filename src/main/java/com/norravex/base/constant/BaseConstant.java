/*
 * Holds a single shared integer constant, MAX_NAME_LEN, set to six.
 */
package com.norravex.base.constant;

public class BaseConstant {
    public static final int MAX_NAME_LEN = 6;
}
