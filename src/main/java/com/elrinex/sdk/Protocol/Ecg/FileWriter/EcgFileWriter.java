/*
 * Writes ECG recordings to a file channel. writeHeader builds one fixed-size header block and
 * writeData appends the samples, and both hand the finished byte array to FileWriter.writeData.
 */
package com.elrinex.sdk.Protocol.Ecg.FileWriter;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.EcgConfig;

import java.nio.channels.FileChannel;

public class EcgFileWriter {
    public static void writeData(FileChannel channel, short[] data) {
        // Each sample takes two bytes, so sample i lands at offsets 2i and 2i+1; 100 samples give
        // a 200-byte array.
        byte[] array = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            MathUtils.short2bytes(data[i], array, 2 * i, true);
        }
        FileWriter.writeData(channel, array);
    }

    public static void writeHeader(FileChannel channel, EcgConfig config, long firstTime) {
        if (channel == null) {
            return;
        }
        // Any byte not set below stays zero; the seven letters fill offsets 0 to 6.
        byte[] header = new byte[ECGFormat.HEAD_SIZE];
        header[0] = (int) 'D';
        header[1] = (int) 'F';
        header[2] = (int) 'T';
        header[3] = (int) 'H';
        header[4] = (int) 'E';
        header[5] = (int) 'C';
        header[6] = (int) 'G';
        MathUtils.int2bytes(config.getLeadCount(), header, 10, true);
        MathUtils.int2bytes(config.getSampling(), header, 12, true);
        // The start time is divided by 1000 and truncated to int, so 1500 is stored as 1.
        MathUtils.int2bytes((int) (firstTime / 1000L), header, 16, true);
        MathUtils.float2bytes((float) config.getAdUnit(), header, 20, true);
        FileWriter.writeData(channel, header);
    }


}
