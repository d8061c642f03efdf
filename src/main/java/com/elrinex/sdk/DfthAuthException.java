/*
 * Unchecked, so callers are not forced to declare or catch it.
 */
package com.elrinex.sdk;

/**
 * SDK 未认证或认证失效时抛出，消息为失败原因
 */
public class DfthAuthException extends RuntimeException {

    public DfthAuthException(String message) {
        super(message);
    }
}
