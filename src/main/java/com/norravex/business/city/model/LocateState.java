/*
 * Enumerates the three states a location attempt can be in.
 */
package com.norravex.business.city.model;

/**
 * 定位状态：定位中、定位成功、定位失败
 */
public enum LocateState {
    LOCATING, SUCCESS, FAILED
}
