/*
 * Writes a whole byte array at the channel's current position; null arguments are skipped and
 * failures are only logged.
 */
package com.elrinex.sdk.Protocol.Ecg.FileWriter;

import com.elrinex.sdk.Others.Utils.Logger.Logger;

import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 通过 FileChannel 追加写数据
 */
public class FileWriter {

    /**
     * 把 data 全部写到通道当前位置。通道为 null 时不写，出错只记日志。
     */
    public static void writeData(FileChannel channel, byte[] data) {
        if (channel == null || data == null) {
            return;
        }
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // One channel write may write fewer bytes than remain, so it repeats until the buffer
            // is drained.
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
