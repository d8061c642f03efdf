/*
 * Table entity whose userId column is unique, so the local table holds at most one row per id.
 */
package com.elrinex.sdk.user;

import com.orm.dsl.Column;
import com.orm.dsl.Table;
import com.orm.dsl.Unique;

import java.io.Serializable;

/**
 * SDK 用户，本地表按 userId 查找，也作为更新用户信息的请求体
 */
@Table
public class DfthUser implements Serializable {

    @Column(name = "userId")
    @Unique
    private String userId;

    public DfthUser() {
    }
}
