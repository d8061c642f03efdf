/*
 * Decodes a whole GIF into a list of full-screen Bitmaps plus a matching list of display times in
 * milliseconds. read loads the stream into memory, checks the header, then walks the blocks in
 * file order. A graphic control extension sets disposal, transparency and delay for the next image
 * only. Each image is LZW-decoded, the previous frame's disposal is applied, the pixels are drawn
 * onto one shared canvas, and the canvas is copied into a Bitmap. The getters read the results of
 * the most recent read; each call to read starts both lists over.
 */
package com.norravex.kits.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * GIF 解码（GIF87a / GIF89a）
 * 读入整个文件后逐帧解码，每一帧都是按逻辑屏幕大小合成好的完整图片
 */
public class GifDecoder {
    /**
     * LZW 编码最大位数
     */
    private static final int MAX_CODE_SIZE = 12;
    /**
     * 4096 codes, the full table that 12-bit codes can address.
     */
    private static final int MAX_STACK_SIZE = 1 << MAX_CODE_SIZE;
    /**
     * 帧间隔小于此值(单位10毫秒)时按默认间隔显示，和浏览器的处理一致
     */
    private static final int MIN_DELAY = 2;
    /**
     * A delay of 0 or 1 (hundredths of a second) shows for 100 ms. A delay of 5 shows for 50 ms.
     */
    private static final int DEFAULT_DELAY_MS = 100;

    /**
     * 处置方法：恢复为背景
     */
    private static final int DISPOSE_BACKGROUND = 2;
    /**
     * 处置方法：恢复为上一帧
     */
    private static final int DISPOSE_PREVIOUS = 3;

    /**
     * 文件数据
     */
    private byte[] data;
    /**
     * 当前读取位置
     */
    private int pos;

    /**
     * 逻辑屏幕宽高
     */
    private int width;
    private int height;
    /**
     * 全局颜色表
     */
    private int[] globalColorTable;
    /**
     * Index into the global table. It is used only when that table exists.
     */
    private int backgroundIndex;

    /**
     * 图形控制扩展（作用于下一帧）
     */
    private int dispose;
    /**
     * transparency, transparentIndex and delay are set by readGraphicControlExt and reset to
     * defaults after each image.
     */
    private boolean transparency;
    private int transparentIndex;
    private int delay;

    /**
     * 合成画布和上一帧信息
     */
    private int[] canvas;
    /**
     * These describe the previous frame's rectangle and disposal. applyLastDispose uses them
     * before the next frame is drawn.
     */
    private int lastDispose;
    private int lastX, lastY, lastW, lastH;
    private int lastBackground;
    /**
     * Canvas as it was before drawing a frame whose disposal is 3. The next frame starts from it.
     */
    private int[] restoreCanvas;

    /**
     * The two lists grow together, so index n in frames and delays is the same frame.
     */
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /**
     * 读取并解码GIF，读完后关闭输入流
     * 数据不是GIF或读取出错时没有帧（getFrameCount() 为 0）,
     * 文件在中途损坏时保留已解码的帧
     *
     * @param is 输入
     */
    public void read(InputStream is) {
        // Resets per-read state. lastDispose goes back to 0 so the first frame doesn't apply a
        // disposal left over from an earlier file.
        frames.clear();
        delays.clear();
        globalColorTable = null;
        lastDispose = 0;
        if (is == null) {
            return;
        }
        try {
            // The whole stream is held in memory, and readByte indexes into it.
            data = readAll(is);
        } catch (IOException e) {
            e.printStackTrace();
            data = null;
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // A read error leaves zero frames.
        if (data == null) {
            return;
        }
        try {
            pos = 0;
            if (readHeader()) {
                // Truncated data makes readByte throw ArrayIndexOutOfBoundsException, which is
                // caught below. Frames added before that stay.
                readContents();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // 文件被截断
            e.printStackTrace();
        }
        // 解码完成后不再需要原始数据
        data = null;
        // All frames are already stored as Bitmaps, so the working buffers are dropped.
        canvas = null;
        restoreCanvas = null;
    }

    /**
     * 帧数
     */
    public int getFrameCount() {
        return frames.size();
    }

    /**
     * 第n帧图片
     *
     * @param n 从0开始
     */
    public Bitmap getFrame(int n) {
        if (n < 0 || n >= frames.size()) {
            return null;
        }
        return frames.get(n);
    }

    /**
     * 第n帧的显示时间
     *
     * @param n 从0开始
     * @return 毫秒
     */
    public int getDelay(int n) {
        if (n < 0 || n >= delays.size()) {
            return -1;
        }
        return delays.get(n);
    }

    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the stream in 16 KiB chunks until read returns -1.
        byte[] buffer = new byte[16 * 1024];
        int count;
        while ((count = is.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private int readByte() {
        // Masks to 0-255. Reading past the end throws, and read catches that.
        return data[pos++] & 0xFF;
    }

    /**
     * 小端16位
     */
    private int readShort() {
        // Java evaluates left to right, so the first byte is the low one: 0x40 then 0x01 gives
        // 0x0140 = 320.
        return readByte() | (readByte() << 8);
    }

    /**
     * 文件头和逻辑屏幕描述
     */
    private boolean readHeader() {
        // 13 bytes: a 6-byte signature plus a 7-byte logical screen descriptor.
        if (data.length < 13) {
            return false;
        }
        // Only the "GIF" prefix is checked. The 87a/89a version is not checked.
        String id = new String(data, 0, 6);
        if (!id.startsWith("GIF")) {
            return false;
        }
        pos = 6;
        width = readShort();
        height = readShort();
        int packed = readByte();
        boolean hasGlobalTable = (packed & 0x80) != 0;
        // The table holds 2^(n+1) entries: low bits 7 give 256 and low bits 0 give 2.
        int globalTableSize = 2 << (packed & 0x07);
        backgroundIndex = readByte();
        readByte(); // 像素宽高比
        if (width <= 0 || height <= 0) {
            return false;
        }
        if (hasGlobalTable) {
            globalColorTable = readColorTable(globalTableSize);
        }
        // A new int array is all 0, so the canvas starts as transparent black.
        canvas = new int[width * height];
        return true;
    }

    private int[] readColorTable(int size) {
        // 颜色表固定256项，索引超出表长时为透明
        int[] table = new int[256];
        // Each entry is three bytes R, G, B with alpha forced opaque: 0x12, 0x34, 0x56 becomes
        // 0xFF123456.
        for (int i = 0; i < size; i++) {
            int r = readByte();
            int g = readByte();
            int b = readByte();
            table[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private void readContents() {
        while (pos < data.length) {
            int code = readByte();
            switch (code) {
                case 0x2C: // 图像描述
                    readImage();
                    break;
                case 0x21: // 扩展
                    int label = readByte();
                    // Only 0xF9 is interpreted. Comment, text and application extensions are
                    // skipped whole, so any loop count in the file is not kept.
                    if (label == 0xF9) {
                        readGraphicControlExt();
                    } else {
                        skipBlocks();
                    }
                    break;
                case 0x3B: // 结束
                    return;
                // Decoding stops at an unknown byte, and the frames decoded so far stay.
                default:
                    // 无法识别的块，停止解析
                    return;
            }
        }
    }

    private void readGraphicControlExt() {
        readByte(); // 块大小，固定为4
        int packed = readByte();
        // Disposal is in bits 2-4 and transparency in bit 0: packed 0x09 gives dispose 2 with
        // transparency on.
        dispose = (packed & 0x1C) >> 2;
        transparency = (packed & 0x01) != 0;
        // Delay is in hundredths of a second. readImage converts it to milliseconds.
        delay = readShort();
        transparentIndex = readByte();
        readByte(); // 块结束
    }

    /**
     * 跳过数据子块
     */
    private void skipBlocks() {
        int size;
        // Each sub-block starts with its length byte, and a length of 0 ends the chain, which this
        // loop consumes.
        while ((size = readByte()) > 0) {
            pos += size;
        }
    }

    private void readImage() {
        // Position and size of this image inside the logical screen. They can be smaller than the
        // screen.
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = readByte();
        boolean hasLocalTable = (packed & 0x80) != 0;
        boolean interlace = (packed & 0x40) != 0;
        int localTableSize = 2 << (packed & 0x07);

        int[] colorTable = hasLocalTable ? readColorTable(localTableSize) : globalColorTable;
        // With neither a local nor a global table, every index maps to 0, so the drawn pixels come
        // out transparent.
        if (colorTable == null) {
            colorTable = new int[256];
        }

        // The image data directly follows the descriptor and any local table, so it must be read
        // here, before any other block.
        byte[] pixels = decodeImageData(iw * ih);

        // The previous frame's disposal must run before this frame's snapshot and drawing, so that
        // both start from the disposed canvas.
        applyLastDispose();

        // 恢复为上一帧时，先保存绘制前的画布
        if (dispose == DISPOSE_PREVIOUS) {
            restoreCanvas = Arrays.copyOf(canvas, canvas.length);
        }

        drawPixels(pixels, colorTable, ix, iy, iw, ih, interlace);

        // Every frame is the full logical screen, not just the image rectangle.
        frames.add(Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888));
        // Delay 7 becomes 70 ms, and delay 1 becomes DEFAULT_DELAY_MS.
        delays.add(delay < MIN_DELAY ? DEFAULT_DELAY_MS : delay * 10);

        // Saves this frame's rectangle and disposal for the next call to applyLastDispose.
        lastDispose = dispose;
        lastX = ix;
        lastY = iy;
        lastW = iw;
        lastH = ih;
        // 有全局颜色表且背景色不是透明色时，用背景色清除，否则清为透明
        lastBackground = (globalColorTable != null && !(transparency && transparentIndex == backgroundIndex))
                ? globalColorTable[backgroundIndex] : 0;

        // 图形控制扩展只作用于一帧
        dispose = 0;
        transparency = false;
        transparentIndex = 0;
        delay = 0;
    }

    /**
     * 按上一帧的处置方法处理画布
     */
    private void applyLastDispose() {
        // Fills only the previous rectangle, clipped to the screen. With width 100, lastX 90 and
        // lastW 20, each row is filled only up to column 99.
        if (lastDispose == DISPOSE_BACKGROUND) {
            for (int y = lastY; y < lastY + lastH && y < height; y++) {
                int start = y * width + lastX;
                int end = Math.min(y * width + lastX + lastW, (y + 1) * width);
                if (start < end) {
                    Arrays.fill(canvas, start, end, lastBackground);
                }
            }
        } else if (lastDispose == DISPOSE_PREVIOUS && restoreCanvas != null) {
            // Restores the whole canvas from the snapshot taken before the previous frame was
            // drawn.
            System.arraycopy(restoreCanvas, 0, canvas, 0, canvas.length);
        }
    }

    private void drawPixels(byte[] pixels, int[] colorTable, int ix, int iy, int iw, int ih, boolean interlace) {
        // Interlace state: pass 1 starts at row 0 and steps by 8.
        int pass = 1;
        int inc = 8;
        int line = 0;
        for (int i = 0; i < ih; i++) {
            int row = i;
            if (interlace) {
                // 隔行扫描的行顺序：0,8,16.. 4,12.. 2,6.. 1,3..
                while (line >= ih && pass < 4) {
                    pass++;
                    switch (pass) {
                        case 2:
                            line = 4;
                            break;
                        case 3:
                            line = 2;
                            inc = 4;
                            break;
                        case 4:
                            line = 1;
                            inc = 2;
                            break;
                    }
                }
                row = line;
                line += inc;
            }
            int y = iy + row;
            // Rows below the screen are skipped, and columns past the right edge end the row.
            if (y >= height) {
                continue;
            }
            // Source rows are taken in decoded order i, while the destination row follows the
            // interlace mapping.
            int srcStart = i * iw;
            for (int x = 0; x < iw; x++) {
                int cx = ix + x;
                if (cx >= width) {
                    break;
                }
                int index = pixels[srcStart + x] & 0xFF;
                // Transparent pixels leave the canvas unchanged, so the previous or disposed
                // content shows through.
                if (transparency && index == transparentIndex) {
                    continue;
                }
                // Any 0-255 index is in range because every table has 256 entries.
                canvas[y * width + cx] = colorTable[index];
            }
        }
    }

    /**
     * LZW 解码图像数据
     *
     * @param pixelCount 像素个数
     * @return 颜色索引，数据不足时剩余像素为0
     */
    private byte[] decodeImageData(int pixelCount) {
        // Unfilled pixels stay 0 when the data runs out.
        byte[] pixels = new byte[pixelCount];
        // Code c stands for the string of prefix[c] followed by suffix[c]. stack collects those
        // characters in reverse and is then popped into output order.
        short[] prefix = new short[MAX_STACK_SIZE];
        byte[] suffix = new byte[MAX_STACK_SIZE];
        byte[] stack = new byte[MAX_STACK_SIZE + 1];

        int minCodeSize = readByte();
        // minCodeSize 8 gives clear 256, end 257, first free code 258 and 9-bit codes.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        int available = clear + 2;
        int codeSize = minCodeSize + 1;
        int codeMask = (1 << codeSize) - 1;
        int oldCode = -1;
        int first = 0;
        // Root codes stand for their own index as a single character.
        for (int code = 0; code < clear && code < MAX_STACK_SIZE; code++) {
            prefix[code] = 0;
            suffix[code] = (byte) code;
        }

        int bits = 0;
        int datum = 0;
        int blockSize = 0;
        int top = 0;
        int pi = 0;
        boolean finished = false;

        while (pi < pixelCount && !finished) {
            // 补充位缓存
            while (bits < codeSize) {
                if (blockSize == 0) {
                    blockSize = readByte();
                    if (blockSize == 0) {
                        finished = true;
                        break;
                    }
                }
                // The new byte goes above the bits already buffered.
                datum |= readByte() << bits;
                bits += 8;
                blockSize--;
            }
            if (finished) {
                break;
            }
            // The low codeSize bits form the next code, and they are then shifted out.
            int code = datum & codeMask;
            datum >>= codeSize;
            bits -= codeSize;

            // Clear resets the code width and the next free code, and forgets the previous code.
            if (code == clear) {
                codeSize = minCodeSize + 1;
                codeMask = (1 << codeSize) - 1;
                available = clear + 2;
                oldCode = -1;
                continue;
            }
            // The end code, or a code past the next free slot, ends decoding.
            if (code == end || code > available) {
                break;
            }
            // The first code after a clear has no previous string to extend, so it is written
            // directly.
            if (oldCode == -1) {
                pixels[pi++] = suffix[code];
                oldCode = code;
                first = code;
                continue;
            }
            int inCode = code;
            // The string is oldCode's string plus its own first character. That character is
            // pushed first, so after reversal it ends up last.
            if (code == available) {
                // KwKwK 情况：code 还不在表中
                stack[top++] = (byte) first;
                code = oldCode;
            }
            // Follows the prefix chain down to a root code, pushing suffixes from last to first.
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            // The root reached is the first character of the decoded string.
            first = suffix[code] & 0xFF;
            stack[top++] = (byte) first;

            // Adds the entry oldCode's string plus first. Once 4096 codes exist, the table stops
            // growing.
            if (available < MAX_STACK_SIZE) {
                prefix[available] = (short) oldCode;
                suffix[available] = (byte) first;
                available++;
                // When available reaches a power of two, the width grows: at 512 with mask 511,
                // codeSize becomes 10 and the mask becomes 511 + 512 = 1023.
                if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
                    codeSize++;
                    codeMask += available;
                }
            }
            oldCode = inCode;

            while (top > 0 && pi < pixelCount) {
                pixels[pi++] = stack[--top];
            }
            top = 0;
        }

        // 跳过剩余的数据子块
        if (!finished) {
            // The loop ended on pixel count or the end code, so this skips the rest of the current
            // sub-block and then every sub-block up to the terminator. When finished is true, the
            // terminator has already been read.
            pos += blockSize;
            skipBlocks();
        }
        return pixels;
    }
}
