// Stand-in for com.zhihu.matisse.internal.entity.CaptureStrategy of the Matisse image picker, which no registry here serves.
package com.zhihu.matisse.internal.entity;

/**
 * Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity), which no registry
 * here serves: where a photo taken from the picker is stored (public pictures folder or not) and
 * the FileProvider authority that shares it. Only the constructor the app calls is here.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
