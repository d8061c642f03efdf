// Stand-in for com.zbar.lib.encode.CodeCreator of the zbar scanning library, which no registry here serves.
package com.zbar.lib.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;

/**
 * Stand-in for CodeCreator of the zbar scanning library (com.zbar.lib.encode), which no registry
 * here serves (the real one draws with zxing, which is not on the class path). It draws a real QR
 * code (ISO/IEC 18004) of the text: byte mode (UTF-8), error correction level M, the smallest of
 * versions 1 to 10 that holds the text (at most 213 bytes), the mask with the lowest penalty, and a
 * quiet zone of four modules. Only createQRCode, which the app calls, is here.
 */
public class CodeCreator {

    /** 每个模块的像素 */
    private static final int MODULE_SIZE = 8;
    /** 四周留白的模块数 */
    private static final int QUIET = 4;

    /** M 级纠错：版本 1-10 每块的纠错码字数 */
    private static final int[] EC_PER_BLOCK = {0, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26};
    /** M 级纠错：版本 1-10 的块数 */
    private static final int[] BLOCKS = {0, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5};
    /** 版本 1-10 的码字总数 */
    private static final int[] TOTAL_CODEWORDS = {0, 26, 44, 70, 100, 134, 172, 196, 242, 292, 346};
    /** 版本 1-10 校正图形的中心坐标 */
    private static final int[][] ALIGNMENT = {{}, {}, {6, 18}, {6, 22}, {6, 26}, {6, 30}, {6, 34},
            {6, 22, 38}, {6, 24, 42}, {6, 26, 46}, {6, 28, 50}};

    public static Bitmap createQRCode(String text) {
        boolean[][] modules = encode(text);
        int side = (modules.length + 2 * QUIET) * MODULE_SIZE;
        int[] pixels = new int[side * side];
        for (int y = 0; y < side; y++) {
            int row = y / MODULE_SIZE - QUIET;
            for (int x = 0; x < side; x++) {
                int col = x / MODULE_SIZE - QUIET;
                boolean dark = row >= 0 && row < modules.length && col >= 0 && col < modules.length && modules[row][col];
                pixels[y * side + x] = dark ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, side, 0, 0, side, side);
        return bitmap;
    }

    /**
     * @return 二维码的模块，[行][列]，true 为深色
     */
    static boolean[][] encode(String text) {
        // Null or empty text still gives a symbol in this stub, holding a zero-length byte
        // segment, while zxing's QRCodeWriter, which the library's encoder draws with, throws
        // IllegalArgumentException for empty contents.
        byte[] bytes = (text == null ? "" : text).getBytes(Charset.forName("UTF-8"));
        int version = 1;
        while (version <= 10 && 4 + (version < 10 ? 8 : 16) + bytes.length * 8 > dataCodewords(version) * 8) {
            version++;
        }
        // Text longer than version 10 holds at level M, 213 bytes, throws here, while zxing picks
        // from versions 1 to 40 and so takes much longer text.
        if (version > 10) {
            throw new IllegalArgumentException("text too long for a QR code of version 10: " + bytes.length + " bytes");
        }
        return new Symbol(version).draw(codewords(version, bytes));
    }

    private static int dataCodewords(int version) {
        return TOTAL_CODEWORDS[version] - EC_PER_BLOCK[version] * BLOCKS[version];
    }

    /** 数据码字（字节模式、结束符、填充）按块加纠错码字后交错排列 */
    private static byte[] codewords(int version, byte[] bytes) {
        int capacity = dataCodewords(version);
        byte[] data = new byte[capacity];
        int[] bit = {0};
        put(data, bit, 0b0100, 4);
        put(data, bit, bytes.length, version < 10 ? 8 : 16);
        for (byte b : bytes) {
            put(data, bit, b & 0xFF, 8);
        }
        put(data, bit, 0, Math.min(4, capacity * 8 - bit[0]));
        int used = (bit[0] + 7) / 8;
        for (int i = used; i < capacity; i++) {
            data[i] = (byte) ((i - used) % 2 == 0 ? 0xEC : 0x11);
        }

        int blocks = BLOCKS[version];
        int ecLength = EC_PER_BLOCK[version];
        int shortLength = capacity / blocks;
        int longBlocks = capacity % blocks;
        byte[] divisor = divisor(ecLength);
        byte[][] blockData = new byte[blocks][];
        byte[][] blockEc = new byte[blocks][];
        for (int b = 0, offset = 0; b < blocks; b++) {
            int length = shortLength + (b >= blocks - longBlocks ? 1 : 0);
            blockData[b] = new byte[length];
            System.arraycopy(data, offset, blockData[b], 0, length);
            blockEc[b] = remainder(blockData[b], divisor);
            offset += length;
        }
        byte[] out = new byte[TOTAL_CODEWORDS[version]];
        int n = 0;
        for (int i = 0; i <= shortLength; i++) {
            for (int b = 0; b < blocks; b++) {
                if (i < blockData[b].length) {
                    out[n++] = blockData[b][i];
                }
            }
        }
        for (int i = 0; i < ecLength; i++) {
            for (int b = 0; b < blocks; b++) {
                out[n++] = blockEc[b][i];
            }
        }
        return out;
    }

    private static void put(byte[] data, int[] bit, int value, int length) {
        for (int i = length - 1; i >= 0; i--, bit[0]++) {
            if (((value >>> i) & 1) != 0) {
                data[bit[0] / 8] |= (byte) (0x80 >>> (bit[0] % 8));
            }
        }
    }

    // ---- Reed-Solomon over GF(256), polynomial 0x11D ----

    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }

    /** 生成多项式 (x - 2^0)(x - 2^1)...(x - 2^(degree-1)) 的系数，首项 1 省略 */
    private static byte[] divisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = (byte) multiply(result[j] & 0xFF, root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = multiply(root, 2);
        }
        return result;
    }

    private static byte[] remainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) multiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    /** 一个版本的符号：功能图形、数据摆放、掩模与格式信息 */
    private static final class Symbol {
        final int version;
        final int size;
        final boolean[][] dark;
        final boolean[][] function;

        Symbol(int version) {
            this.version = version;
            size = version * 4 + 17;
            dark = new boolean[size][size];
            function = new boolean[size][size];
        }

        boolean[][] draw(byte[] codewords) {
            for (int i = 0; i < size; i++) {
                set(6, i, i % 2 == 0);
                set(i, 6, i % 2 == 0);
            }
            finder(3, 3);
            finder(size - 4, 3);
            finder(3, size - 4);
            int[] centers = ALIGNMENT[version];
            for (int i = 0; i < centers.length; i++) {
                for (int j = 0; j < centers.length; j++) {
                    boolean corner = (i == 0 && j == 0) || (i == 0 && j == centers.length - 1) || (i == centers.length - 1 && j == 0);
                    if (!corner) {
                        for (int dy = -2; dy <= 2; dy++) {
                            for (int dx = -2; dx <= 2; dx++) {
                                set(centers[j] + dx, centers[i] + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                            }
                        }
                    }
                }
            }
            format(0);
            if (version >= 7) {
                int rem = version;
                for (int i = 0; i < 12; i++) {
                    rem = (rem << 1) ^ ((rem >>> 11) * 0x1F25);
                }
                int bits = version << 12 | rem;
                for (int i = 0; i < 18; i++) {
                    boolean bit = ((bits >>> i) & 1) != 0;
                    set(size - 11 + i % 3, i / 3, bit);
                    set(i / 3, size - 11 + i % 3, bit);
                }
            }
            place(codewords);

            int best = 0;
            int lowest = Integer.MAX_VALUE;
            for (int mask = 0; mask < 8; mask++) {
                apply(mask);
                format(mask);
                int penalty = penalty();
                if (penalty < lowest) {
                    lowest = penalty;
                    best = mask;
                }
                apply(mask);
            }
            apply(best);
            format(best);
            return dark;
        }

        /** (x 列, y 行) 处的功能模块 */
        private void set(int x, int y, boolean isDark) {
            dark[y][x] = isDark;
            function[y][x] = true;
        }

        private void finder(int x, int y) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int distance = Math.max(Math.abs(dx), Math.abs(dy));
                    if (x + dx >= 0 && x + dx < size && y + dy >= 0 && y + dy < size) {
                        set(x + dx, y + dy, distance != 2 && distance != 4);
                    }
                }
            }
        }

        /** 格式信息（M 级 + 掩模号）的两份拷贝，以及固定的深色模块 */
        private void format(int mask) {
            int data = mask; // M 级的纠错位为 00
            int rem = data;
            for (int i = 0; i < 10; i++) {
                rem = (rem << 1) ^ ((rem >>> 9) * 0x537);
            }
            int bits = (data << 10 | rem) ^ 0x5412;
            for (int i = 0; i <= 5; i++) {
                set(8, i, bit(bits, i));
            }
            set(8, 7, bit(bits, 6));
            set(8, 8, bit(bits, 7));
            set(7, 8, bit(bits, 8));
            for (int i = 9; i < 15; i++) {
                set(14 - i, 8, bit(bits, i));
            }
            for (int i = 0; i < 8; i++) {
                set(size - 1 - i, 8, bit(bits, i));
            }
            for (int i = 8; i < 15; i++) {
                set(8, size - 15 + i, bit(bits, i));
            }
            set(8, size - 8, true);
        }

        private boolean bit(int bits, int i) {
            return ((bits >>> i) & 1) != 0;
        }

        /** 从右下角起，两列一组上下折返摆放数据位，跳过第 6 列的定时图形 */
        private void place(byte[] codewords) {
            int i = 0;
            for (int right = size - 1; right >= 1; right -= 2) {
                if (right == 6) {
                    right = 5;
                }
                for (int vert = 0; vert < size; vert++) {
                    for (int j = 0; j < 2; j++) {
                        int x = right - j;
                        boolean upward = ((right + 1) & 2) == 0;
                        int y = upward ? size - 1 - vert : vert;
                        if (!function[y][x] && i < codewords.length * 8) {
                            dark[y][x] = ((codewords[i >>> 3] >>> (7 - (i & 7))) & 1) != 0;
                            i++;
                        }
                    }
                }
            }
        }

        /** 掩模取反数据模块；再调用一次即还原 */
        private void apply(int mask) {
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    boolean invert;
                    switch (mask) {
                        case 0: invert = (x + y) % 2 == 0; break;
                        case 1: invert = y % 2 == 0; break;
                        case 2: invert = x % 3 == 0; break;
                        case 3: invert = (x + y) % 3 == 0; break;
                        case 4: invert = (x / 3 + y / 2) % 2 == 0; break;
                        case 5: invert = x * y % 2 + x * y % 3 == 0; break;
                        case 6: invert = (x * y % 2 + x * y % 3) % 2 == 0; break;
                        default: invert = ((x + y) % 2 + x * y % 3) % 2 == 0; break;
                    }
                    if (invert && !function[y][x]) {
                        dark[y][x] = !dark[y][x];
                    }
                }
            }
        }

        /** 规范的四条扣分规则：同色连续、2x2 同色块、类定位图形、深色比例 */
        private int penalty() {
            int result = 0;
            for (int pass = 0; pass < 2; pass++) {
                for (int a = 0; a < size; a++) {
                    int run = 1;
                    int pattern = 0;
                    for (int b = 0; b < size; b++) {
                        boolean here = pass == 0 ? dark[a][b] : dark[b][a];
                        if (b > 0 && here == (pass == 0 ? dark[a][b - 1] : dark[b - 1][a])) {
                            run++;
                            if (run == 5) {
                                result += 3;
                            } else if (run > 5) {
                                result++;
                            }
                        } else {
                            run = 1;
                        }
                        pattern = ((pattern << 1) | (here ? 1 : 0)) & 0x7FF;
                        if (b >= 10 && (pattern == 0x5D0 || pattern == 0x05D)) {
                            result += 40;
                        }
                    }
                }
            }
            int darkCount = 0;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (dark[y][x]) {
                        darkCount++;
                    }
                    if (y > 0 && x > 0 && dark[y][x] == dark[y - 1][x] && dark[y][x] == dark[y][x - 1]
                            && dark[y][x] == dark[y - 1][x - 1]) {
                        result += 3;
                    }
                }
            }
            int total = size * size;
            result += Math.abs(darkCount * 20 - total * 10) / total * 10;
            return result;
        }
    }
}
