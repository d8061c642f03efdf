package com.norravex.uitls;

import java.io.File;

/**
 * 图片处理
 */
public class PictureUtil {

    /**
     * 把本地图片压缩成待上传的文件，做法同 BitmapUtil.saveFile：
     * 长边不超过 1280px、按 EXIF 转正、质量 80 的 JPEG，失败时返回原文件。
     *
     * @param path 本地图片路径
     * @return 压缩后的文件，失败时为原文件
     */
    public static File saveFile(String path) {
        return BitmapUtil.saveFile(path);
    }
}
