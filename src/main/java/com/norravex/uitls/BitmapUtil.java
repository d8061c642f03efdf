/*
 * Prepares local images for upload and converts bitmaps to bytes. The upload path reads the image
 * bounds first and decodes with a power-of-two sample size. It then scales and rotates in one
 * matrix pass and writes a JPEG to a new temp file in the app cache. Unreadable input, or an IO or
 * memory failure, returns the original file.
 */
package com.norravex.uitls;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.norravex.kits.BaseApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、转换
 */
public class BitmapUtil {

    /**
     * 上传前图片长边的上限（px）
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 上传前压缩的 JPEG 质量
     */
    private static final int QUALITY = 80;

    /**
     * 把本地图片压缩成待上传的文件：长边缩到不超过 1280px，按 EXIF 方向转正，
     * 存成质量 80 的 JPEG，放在应用缓存目录下，每次调用生成一个新文件。
     * 不是图片或压缩失败时，直接返回原文件，由上传接口原样上传。
     * 要读写文件，调用方放在 IO 线程里调用。
     *
     * @param path 本地图片路径
     * @return 压缩后的文件，失败时为原文件
     */
    public static File saveFile(String path) {
        File source = new File(path);
        try {
            // 先只读尺寸，算出采样率，避免大图整张读进内存
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Bounds-only decoding returns no bitmap, only the sizes; a size of 0 or less means
            // the file could not be read as an image.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return source;
            }
            int sampleSize = 1;
            // The sample doubles while halving again still leaves the long side at 1280 or more,
            // so the decoded image never falls below the limit. Example: for 4000x3000, 4000/2 =
            // 2000 gives sample 2, and 4000/4 = 1000 stops the loop, so decoding gives about
            // 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return source;
            }
            // The sampled image can still exceed 1280; in the example, 2000x1500 is scaled by 0.64
            // to 1280x960 and then rotated.
            bitmap = scaleAndRotate(bitmap, getRotation(path));

            // createTempFile adds a unique part to the name, so each call leaves a new file in the
            // cache directory.
            File file = File.createTempFile("upload_", ".jpg", BaseApp.getApp().getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
                out.flush();
            } finally {
                out.close();
                // The bitmap is recycled after writing whether or not compress succeeded; the
                // written file is the only output.
                bitmap.recycle();
            }
            return file;
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Bitmap 转 PNG 字节（微信分享的缩略图用）
     *
     * @param bitmap      图片
     * @param needRecycle true 时转完回收 bitmap
     * @return PNG 数据
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not affect the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读 EXIF 里的拍摄方向，读不到按 0 度
     */
    private static int getRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag, and any mirrored or transposed orientation, falls to the default and
            // is treated as 0 degrees.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 长边缩到 MAX_SIDE 以内并旋转；不需要处理时原样返回，否则回收原图返回新图
     */
    private static Bitmap scaleAndRotate(Bitmap bitmap, int rotation) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 2000 px long side gives 1280 / 2000 = 0.64, while a long side of 1280 or less
        // keeps scale 1.
        float scale = longSide > MAX_SIDE ? (float) MAX_SIDE / longSide : 1f;
        if (scale == 1f && rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotation);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the input itself when the matrix changes nothing, so the source
        // is recycled only when a new bitmap was made.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
