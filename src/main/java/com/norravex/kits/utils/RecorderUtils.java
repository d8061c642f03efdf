/*
 * Records microphone audio as AMR-NB in pausable segments and merges them into one cache file.
 * startRecording writes each segment to its own file, pauseRecording ends it and queues its path,
 * and stopRecording pauses once more, joins the queue into tempAudio.amr and deletes the segments.
 * mFilePath names the current segment while recording and the merged file after stopRecording.
 */
package com.norravex.kits.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class RecorderUtils {
    private final String SUFFIX = ".amr";
    private static final String FILE_NAME = "tempAudio";
    private String mFilePath = null;
    private MediaRecorder mRecorder = null;
    private Context context;
    private boolean isRecording;
    private long startTime;
    private long timeInterval;//录音持续时间
    private static final String TAG = "RecorderUtils";
    private ArrayList<String> recordFiles;

    public RecorderUtils(Context context) {
        this.context = context;
        recordFiles = new ArrayList<>();
    }

    /**
     * 将各段录音文件合并为一个文件，第一个文件完整写入，后面的文件去掉开头6个字节后写入
     */
    private void getInputCollection(){
        try {
            // Segments are named tempAudio1, tempAudio2 and so on, while the merged file is
            // tempAudio.amr; any older merged file is deleted first.
            mFilePath = FileUtils.getCacheFilePath(context, FILE_NAME + SUFFIX);
            File outputFile = new File(mFilePath);
            if(outputFile.exists()){
                outputFile.delete();
            }
            outputFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(outputFile);

            for(int i = 0; i < recordFiles.size(); i++){
                File file = new File(recordFiles.get(i));
                FileInputStream fis = new FileInputStream(file);
                // Each segment is read whole into one buffer sized by available(), and the loop
                // ends when the next read hits end of file.
                int size = fis.available();
                byte[] buffer = new byte[size];
                int len = buffer.length;
                if(i == 0){
                    while (len > 0 && fis.read(buffer) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }else{
                    // Later segments skip their first 6 bytes, the AMR header, so the output keeps
                    // a single header. Example: segments of 1000 and 800 bytes give 1000 + 794 =
                    // 1794 bytes, and a segment of 6 bytes or less adds nothing.
                    while (len > 6 && fis.read(buffer) != -1) {
                        fos.write(buffer, 6, len-6);
                    }
                }
                fis.close();
                Logger.i("合成文件长度：" + outputFile.length());
            }

            fos.close();

            // Merging ends by deleting the segment files and zeroing timeInterval, so read
            // getTimeInterval before calling stopRecording.
            deleteRecord();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除录音在临时文件
     */
    public void deleteRecord(){
        for(int i = 0; i < recordFiles.size(); i++){
            File file = new File(recordFiles.get(i));
            if(file.exists()){
                file.delete();
            }
        }

        recordFiles.clear();
        timeInterval = 0;
    }

    public byte[] getDate() {
        if(null == mFilePath){
            return null;
        }
        RandomAccessFile accessFile = null;
        byte[] audioData = null;
        try {
            accessFile = new RandomAccessFile(new File(mFilePath), "r");
            //得到文件的长度
            long fileSize = accessFile.length();
            // Any size above Integer.MAX_VALUE cannot fit an int-sized array, and the cast then
            // differs from the long.
            if ((int) fileSize != fileSize) {
                throw new IOException("File size >= 2 GB");
            }
            //new一个与文件一样大小的byte数组
            audioData = new byte[(int)fileSize];
            //读取文件放到audioData中
            accessFile.readFully(audioData);
        } catch (IOException e) {
            Log.e(TAG, "read file error"+e);
            return null;
        } finally {
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return audioData;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public long getTimeInterval() {
        // Converts accumulated milliseconds to whole seconds, e.g. 2500 ms gives 2.
        return timeInterval/1000;
    }

    /**
     * pause  recording
     */
    public void pauseRecording(){
        if(mFilePath == null){
            return;
        }
        // Each pause adds only the time since the last start, so paused gaps are not counted.
        long segmentTime = System.currentTimeMillis()-startTime;
        timeInterval+=segmentTime;
        Logger.i(timeInterval+":"+mFilePath);
        try {
            // The test uses this segment's duration. At 1000 ms or less, the recorder is only
            // released, without stop().
            if(segmentTime > 1000){
                mRecorder.stop();
            }
            mRecorder.release();
            mRecorder = null;
            isRecording = false;

            // The path is queued only if stop and release succeed. With no recorder the call
            // throws inside the try and is logged, and that segment is left out.
            recordFiles.add(mFilePath);

        } catch(Exception e) {
            Log.e(TAG, "release() failed");
        }
    }

    /**
     * start recording
     */
    public void startRecording() {
        // Numbering by recordFiles.size() + 1 gives each segment a new file until deleteRecord
        // clears the list.
        mFilePath = FileUtils.getCacheFilePath(context, FILE_NAME + (recordFiles.size() + 1));
        if(mFilePath == null){
            return;
        }
        // A recorder that is still running is released without being queued, so its segment is
        // dropped.
        if (isRecording) {
            mRecorder.release();
            mRecorder = null;
        }
        mRecorder = new MediaRecorder();
        // MediaRecorder needs the source before the output format, and the format before the file
        // and encoder, then prepare() before start().
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        startTime = System.currentTimeMillis();

        try {
            mRecorder.prepare();
            mRecorder.start();
            // If prepare or start throws, isRecording stays false and the recorder is
            // released.
            isRecording = true;
        } catch(Exception e) {
            Log.e(TAG, "prepare() failed");
            mRecorder.release();
            mRecorder = null;
        }

    }

    /**
     * recording stop and save
     */
    public void stopRecording() {
        pauseRecording();
        getInputCollection();
    }
}
