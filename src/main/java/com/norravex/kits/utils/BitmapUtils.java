package com.norravex.kits.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Bitmap 相关工具
 */
public class BitmapUtils {

    /**
     * 字节数组（JPEG、PNG 等编码后的数据）转 Bitmap
     *
     * @param bytes 图片数据
     * @return 解不出来或数据为空时返回 null
     */
    public static Bitmap BytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 把 bitmap 保存到 dir/fileName，目录不存在会先创建，同名文件会被覆盖。
     * 文件名以 .png 结尾存为 PNG，否则存为质量 100 的 JPEG。bitmap 不会被回收。
     *
     * @param dir      目录
     * @param fileName 文件名
     * @param bitmap   图片
     * @return 保存后的文件
     * @throws IOException 目录建不了或写入失败
     */
    public static File saveBitmapFile(String dir, String fileName, Bitmap bitmap) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("无法创建目录: " + dir);
        }
        File file = new File(folder, fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase(Locale.ENGLISH).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("图片写入失败: " + file.getAbsolutePath());
            }
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * 等比缩放到能放进 width x height 的最大尺寸（放大、缩小都会做）。
     * 总是返回新的 Bitmap，原图可以随后回收。
     *
     * @param bitmap 原图
     * @param width  最大宽（px）
     * @param height 最大高（px）
     * @return 缩放后的新图，原图为 null 时返回 null
     */
    public static Bitmap upImageSize(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        // 取较小的比例，保证宽高都不超出
        float scale = Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // 比例为 1 时 createBitmap 可能直接返回原图，这里复制一份，免得调用方回收原图后缩略图也不能用
        if (result == bitmap) {
            result = bitmap.copy(bitmap.getConfig(), false);
        }
        return result;
    }
}
