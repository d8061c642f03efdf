// Stand-in for com.zbar.lib.encode.CodeCreator of the zbar scanning library, which no registry here serves.
// NOT A REAL QR CODE: zxing is not on the class path, so it draws a plain deterministic picture of the text.
package com.zbar.lib.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;

/**
 * Stand-in for CodeCreator of the zbar scanning library (com.zbar.lib.encode), which no registry
 * here serves. The real class draws a QR code with zxing, which is not on the class path here.
 * THIS STAND-IN DRAWS NO REAL QR CODE: no scanner can read its picture. It draws a plain
 * deterministic picture of the text instead, in the look of one: a square of 25 x 25 black or
 * white modules with the three corner squares of a QR code, the other modules taken in order from
 * the bits of the text's UTF-8 bytes (repeated when they run out), inside a white border. The
 * same text always gives the same picture, and different texts of the same length differ.
 */
public class CodeCreator {

    /** 每边的模块数 */
    private static final int MODULES = 25;
    /** 四周留白的模块数 */
    private static final int QUIET = 2;
    /** 每个模块的像素 */
    private static final int MODULE_SIZE = 12;

    public static Bitmap createQRCode(String text) {
        boolean[][] modules = new boolean[MODULES][MODULES];
        boolean[][] reserved = new boolean[MODULES][MODULES];
        finder(modules, reserved, 0, 0);
        finder(modules, reserved, MODULES - 7, 0);
        finder(modules, reserved, 0, MODULES - 7);

        byte[] bytes = text == null ? new byte[0] : text.getBytes(Charset.forName("UTF-8"));
        int bit = 0;
        for (int row = 0; row < MODULES; row++) {
            for (int col = 0; col < MODULES; col++) {
                if (reserved[row][col] || bytes.length == 0) {
                    continue;
                }
                int b = bytes[(bit / 8) % bytes.length];
                modules[row][col] = ((b >> (7 - bit % 8)) & 1) == 1;
                bit++;
            }
        }

        int side = (MODULES + 2 * QUIET) * MODULE_SIZE;
        int[] pixels = new int[side * side];
        for (int y = 0; y < side; y++) {
            int row = y / MODULE_SIZE - QUIET;
            for (int x = 0; x < side; x++) {
                int col = x / MODULE_SIZE - QUIET;
                boolean dark = row >= 0 && row < MODULES && col >= 0 && col < MODULES && modules[row][col];
                pixels[y * side + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, side, 0, 0, side, side);
        return bitmap;
    }

    /** 以 (left, top) 为左上角的 7x7 定位方块，连同外侧一圈白色分隔 */
    private static void finder(boolean[][] modules, boolean[][] reserved, int left, int top) {
        for (int r = -1; r <= 7; r++) {
            for (int c = -1; c <= 7; c++) {
                int row = top + r;
                int col = left + c;
                if (row < 0 || row >= MODULES || col < 0 || col >= MODULES) {
                    continue;
                }
                reserved[row][col] = true;
                boolean ring = r == 0 || r == 6 || c == 0 || c == 6;
                boolean core = r >= 2 && r <= 4 && c >= 2 && c <= 4;
                modules[row][col] = r >= 0 && r <= 6 && c >= 0 && c <= 6 && (ring || core);
            }
        }
    }
}
