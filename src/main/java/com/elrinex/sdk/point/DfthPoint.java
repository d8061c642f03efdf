package com.elrinex.sdk.point;

/**
 * SDK 埋点
 */
public interface DfthPoint {
}
