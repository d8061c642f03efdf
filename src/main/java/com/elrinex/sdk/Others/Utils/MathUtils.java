/*
 * Converts between byte arrays and short, int and float values in either byte order, and also
 * formats times and sorts blood pressure results newest first. Callers must leave room after
 * offset, two bytes for shorts and four for ints and floats, or the array access throws.
 */
package com.elrinex.sdk.Others.Utils;

import com.elrinex.sdk.model.bp.BpResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * 字节与数值互转等计算工具。littleEndian 为 true 时低字节在前。
 */
public class MathUtils {

    public static short bytes2short(byte[] data, int offset, boolean littleEndian) {
        // Masking with 0xFF stops sign extension, so a byte 0xFF reads as 255 rather than -1.
        int b0 = data[offset] & 0xFF;
        int b1 = data[offset + 1] & 0xFF;
        if (littleEndian) {
            return (short) (b0 | (b1 << 8));
        }
        return (short) ((b0 << 8) | b1);
    }

    public static void short2bytes(short value, byte[] data, int offset, boolean littleEndian) {
        if (littleEndian) {
            data[offset] = (byte) (value & 0xFF);
            data[offset + 1] = (byte) ((value >> 8) & 0xFF);
        } else {
            data[offset] = (byte) ((value >> 8) & 0xFF);
            data[offset + 1] = (byte) (value & 0xFF);
        }
    }

    public static int bytes2int(byte[] data, int offset, boolean littleEndian) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Little endian reads indexes 3, 2, 1, 0, so the last byte ends up most significant:
            // bytes 78 56 34 12 (hex) give 0x12345678.
            int b = data[offset + (littleEndian ? 3 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public static void int2bytes(int value, byte[] data, int offset, boolean littleEndian) {
        for (int i = 0; i < 4; i++) {
            // Shifting by 8*i takes the i-th least significant byte; little endian stores it at
            // offset+i, big endian at offset+3-i.
            byte b = (byte) ((value >> (8 * i)) & 0xFF);
            data[offset + (littleEndian ? i : 3 - i)] = b;
        }
    }

    public static float bytes2float(byte[] data, int offset, boolean littleEndian) {
        return Float.intBitsToFloat(bytes2int(data, offset, littleEndian));
    }

    public static void float2bytes(float value, byte[] data, int offset, boolean littleEndian) {
        int2bytes(Float.floatToIntBits(value), data, offset, littleEndian);
    }

    /**
     * 按本地时区把毫秒时间格式化
     */
    public static String getStrTimeByLong(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 按测量时间从新到旧排序
     */
    public static void sortBpDatas(ArrayList<BpResult> results) {
        if (results == null || results.size() < 2) {
            return;
        }
        Collections.sort(results, new Comparator<BpResult>() {
            @Override
            public int compare(BpResult o1, BpResult o2) {
                long t1 = o1.getMeasureTime();
                long t2 = o2.getMeasureTime();
                // Returning 1 when o1 is older puts later times first, and comparing instead of
                // subtracting avoids long-to-int overflow.
                return t1 == t2 ? 0 : (t1 < t2 ? 1 : -1);
            }
        });
    }
}
