/*
 * Checked exception carrying only a message; DfthPermissionManager throws it when authentication
 * has not succeeded.
 */
package com.elrinex.sdk.permission;

/**
 * 没有使用 SDK 功能的权限
 */
public class DfthPermissionException extends Exception {

    public DfthPermissionException(String message) {
        super(message);
    }
}
