/*
 * User types; PATIENT is the only constant defined.
 */
package com.norravex.constant;

/**
 * description：当前使用者的类型，扫码等共用逻辑按它区分患者端的处理
 */
public enum BaseType {
    PATIENT
}
