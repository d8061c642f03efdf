// Stand-in for com.zhihu.matisse.MimeType of the Matisse image picker, which no registry here serves.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for Matisse's MimeType (see Matisse): the image types the picker can offer, each with
 * its file name extensions. Only ofImage(), which the app calls, builds a set.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/x-ms-bmp", "bmp"),
    WEBP("image/webp", "webp");

    private final String mMimeTypeName;
    private final String[] mExtensions;

    MimeType(String mimeTypeName, String... extensions) {
        mMimeTypeName = mimeTypeName;
        mExtensions = extensions;
    }

    /** 全部图片类型 */
    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    /** 文件名的扩展名是否属于这一类型，如 "a.JPG" 属于 JPEG */
    public boolean matches(String path) {
        String lower = path.toLowerCase(Locale.US);
        for (String extension : mExtensions) {
            if (lower.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}
