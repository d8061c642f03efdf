/*
 * Helpers for ECG recordings stored as a base path plus .ECG, .DAT and .INI files, and for related
 * time text. checkFileValid repairs a recording whose .ECG and .DAT exist but whose .INI does not.
 * It writes a description file, then makes sure the .ECG starts with the 100-byte DFTHECG header
 * from generateECGHeader. fixECGResult recomputes a missing end time from the .ECG file and
 * updates or deletes the database record. The other methods build filled sample arrays and turn
 * durations, sample counts and clock times into text or epoch milliseconds.
 */
package com.elrinex.sdk.Others.Utils;

import android.util.Log;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.Logger.Logger;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ECGUtils
{
    public static void checkFileValid(final ECGResult result)
    {
        // Single-lead results use one fixed AD unit and any other lead count uses the other. The
        // sampling rate is fixed at 250.
        float unit = 81.243f;
        if (result.getLeaders() != 1)
        {
            unit = 54.611668f;
        }
        checkFileValid(result.getPath(), result.getMeasureStartTime(), unit, result.getLeaders(), 250);
    }

    public static void checkFileValid(String absolutePath, long start, float unit, int chan, int sampling)
    {
        if (!checkECGFile(absolutePath))
        {
            return;
        }
        // Repair runs only when the description file is missing. A recording that already has its
        // .INI is left untouched, even if its .ECG lacks the header.
        if (!checkHeaderFile(absolutePath))
        {
            generateIniFile("", start, unit, chan, sampling, absolutePath);
            RandomAccessFile raf = null;
            try
            {
                raf = new RandomAccessFile(absolutePath + ECGFileFormat.ECG, "rw");

                byte[] b = new byte[7];
                raf.read(b);
                String str = new String(b, "utf-8");

                // A file shorter than 7 bytes leaves zero bytes in b, so the check fails and the
                // header is written. The write starts at offset 0 and replaces the first 100 bytes
                // in place rather than shifting the existing data.
                if (!str.equals("DFTHECG"))//校验虚头，如果没有虚头，就增加虚头
                {
                    raf.seek(0);
                    raf.write(generateECGHeader(chan, sampling, start, unit));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                IOUtils.closeSlient(raf);
            }


        }

    }


    public static boolean checkHeaderFile(String file)
    {
        return new File(file + ECGFileFormat.INI).exists();
    }

    public static boolean checkECGFile(String file)
    {
        return new File(file + ECGFileFormat.ECG).exists() && new File(file + ECGFileFormat.DAT).exists();
    }

    /**
     * Bytes 0 to 6 hold the ASCII tag DFTHECG. MathUtils writes the lead count at offset 10, the
     * sampling rate at 12, the start time in whole seconds at 16 and the unit as a float at 20.
     * All other bytes stay zero. Example: start 1500000999 ms is stored as 1500000.
     */
    public static byte[] generateECGHeader(int chan, int sampling, long start, float unit)
    {
        final int headLength = 100;
        byte[] head = new byte[headLength];
        head[0] = 'D';
        head[1] = 'F';
        head[2] = 'T';
        head[3] = 'H';
        head[4] = 'E';
        head[5] = 'C';
        head[6] = 'G';
        MathUtils.int2bytes(chan, head, 10, true);
        MathUtils.int2bytes(sampling, head, 12, true);
        MathUtils.int2bytes((int) (start / 1000), head, 16, true);
        MathUtils.float2bytes(unit, head, 20, true);
        return head;
    }

    public static void generateIniFile(String recorder, long start, float unit, int chan, int sampling, String path)
    {
        try
        {
            DescriptionFile descriptionFile = DescriptionFileUtils.createFile(path);
            if (descriptionFile != null)
            {
                descriptionFile.setAdunit(unit);
                descriptionFile.setChan(chan);
                descriptionFile.setMeasureTime((int) (start / 1000));
                descriptionFile.setSampling(sampling);
                descriptionFile.setDeviceName(recorder);
                descriptionFile.setAlgorithmVersion("V1.0.0");
                descriptionFile.setLastModifyTime(TimeUtils.getTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                descriptionFile.setLastModifyUser("Phone");
                descriptionFile.setSportSamplingRate(10);
                descriptionFile.setSportCompress("similar");
                descriptionFile.generateFile();
            }
        }
        catch (Exception ex)
        {
            // Errors, including any thrown by generateFile, are logged and swallowed, so the
            // caller cannot tell whether the .INI was written.
            Logger.e(ex.getMessage());
        }
    }

    /**
     * Reads exactly the first 39 bytes, so result must be at least that long. Each nonzero byte
     * becomes its decimal text: {0, 5, 0, 12, 0…} gives ["5","12"], and all zeros give ["1"].
     */
    public static String diseaseBytestransformString(byte[] result)
    {
        JsonArray jsonArray = new JsonArray();
        for (int j = 0; j < 39; j++)
        {
            if (result[j] != 0)
            {
                jsonArray.add(String.valueOf(result[j]));
            }
        }
        if (jsonArray.size() == 0)
        {
            jsonArray.add("1");
        }

        return jsonArray.toString();
    }

    public static boolean fixECGResult(ECGResult result)
    {
        // Only a processed result whose end time is not after its start is touched. The end
        // becomes start plus the time length ECGFormat reads from the .ECG file. If that read
        // throws, the record is deleted by start time instead. Both paths return true, meaning the
        // database changed; false means nothing needed fixing.
        if (result.getProcessDone() == 1 && result.getMeasureEndTime() <= result.getMeasureStartTime())
        {
            try
            {
                ECGFormat f = new ECGFormat(result.getPath() + ECGFileFormat.ECG);
                result.setMeasureEndTime(result.getMeasureStartTime() + f.timeLength());
                DfthSDKManager.getManager().getDatabase().updateECGResult(result);
                return true;
            }
            catch (Exception ex)
            {
                DfthSDKManager.getManager().getDatabase().deleteECGResult(result.getMeasureStartTime());
                return true;
            }
        }
        return false;
    }


    public static EcgDataTransmitted createData(EcgConfig ecgConfig, long measureTime)
    {
        // Points per lead are measureTime / 1000 × sampling, truncated: 10000 ms at 250 Hz gives
        // 2500. Every point is then set to -100 and the heart rate to 0.
        ECGMeasureData ecgData = new ECGMeasureData(ecgConfig.getLeadCount(), (int) (measureTime * 1.0 / 1000 * ecgConfig.getSampling()), (float) ecgConfig.getAdUnit(), ecgConfig.getSampling());
        createGroupEcgData(ecgData);
        EcgDataTransmitted edt = EcgDataTransmitted.create();
        edt.setEcgData(ecgData);
        edt.setHeartRate(0);
        return edt;
    }

    public static short[] createGroupEcgData(int lead, int sampling, int measureTime)
    {
        int length = (int) (measureTime * 1.0 / 1000 * sampling);
        short[] group = new short[length * lead];
        for (int i = 0; i < lead; i++)
        {
            for (int j = 0; j < length; j++)
            {
                group[i * lead + j] = 0;
            }
        }
        return group;
    }

    public static void createGroupEcgData(ECGMeasureData data)
    {
        int size = data.pts();
        for (int i = 0; i < data.chan(); i++)
        {
            for (int j = 0; j < size; j++)
            {
                data.setData(i, j, (short) -100);
            }
        }
    }

    public static short[] createGroupSportData(int sampling, int measureTime)
    {
        int length = (int) (measureTime * 1.0 / 1000 * sampling);
        short[] group = new short[length * 3];
        for (int i = 0; i < length; i++)
        {
            group[i] = 0;
        }
        return group;
    }

    public static boolean judgeBooleanIs(boolean[] judg, boolean value)
    {
        // True only if every element equals value, so an empty array gives true.
        for (int i = 0; i < judg.length; i++)
        {
            if (judg[i] != value)
                return false;
        }
        return true;
    }

    public static void clearBoolean(boolean[] value, boolean isclear)
    {
        if (value == null)
            return;
        for (int i = 0; i < value.length; i++)
        {
            value[i] = isclear;
        }
    }

    // Formats a duration in milliseconds as HH:mm:ss

    public static String getECGRecordTime(long spend)
    {

        // Milliseconds are truncated to whole seconds before splitting: 3725999 ms → 3725 s → 1 h
        // 2 min 5 s → "01:02:05". Hours of 100 or more print all their digits.
        long second = spend / 1000;
        long minute = second / 60;
        second = second % 60;
        long hour = minute / 60;
        minute = minute % 60;


        return (hour < 10 ? "0" + hour : hour + "") + ":" +
                (minute < 10 ? "0" + minute : minute + "") + ":" +
                (second < 10 ? "0" + second : second + "");
    }

    public static String getSampingTimeString(int pts, int smp)
    {
        // Integer division drops partial seconds, and smp must be nonzero. For example, 900000
        // points at 250 Hz is 3600 s, "01:00:00".
        int seconds = pts / smp;

        long second = seconds % 60;
        long minute = seconds / 60;
        long hour = minute / 60;
        minute = minute % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public static String getSampingTimeString(long preTime, int pts, int smp)
    {
        // preTime is added as seconds to the sample duration: preTime 60 with 2500 points at 250
        // Hz gives 70 s, "00:01:10". The sum is narrowed to int.
        int seconds = (int) (preTime + pts / smp);

        long second = seconds % 60;
        long minute = seconds / 60;
        long hour = minute / 60;
        minute = minute % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    public static String toString(ECGStroageResult result)
    {
        if (result == null)
            return "null";

        return "rhythm=" + (int) result._Rhythm + "peak=" + result._Peak+ "st=" + ArrayUtils.toString(result._ST)+"hr="+(int) result._hr;
    }

    public static String getECGStartTime(long timeStamp)
    {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(timeStamp));
    }

    public static long getEcgMeasureTime(long fileLength, EcgConfig config)
    {
        // Divides the bytes after the header by the lead count and then by the sampling rate. For
        // example, 750000 bytes, 1 lead and 250 Hz give 750000 × 1000 / 250 = 3000000 ms. The
        // division by lead count happens before the multiply by 1000, so leftover bytes are
        // dropped.
        return (fileLength - ECGFormat.HEAD_SIZE) / config.getLeadCount() * 1000 / config.getSampling();
    }

    public static long getLongTimeByStr(String startTime,String endTime)
    {
        // An empty string gives 0. Otherwise startTime must look like "HH:mm", and the result is
        // that time today in local time, with seconds and milliseconds at zero.
        if("".equals(startTime))
            return 0;

        String[] times = startTime.split(":");

        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The deprecated Date constructor takes the year minus 1900 and a zero-based month, which
        // matches what Calendar returns.
        return new Date(year-1900,month,day,Integer.parseInt(times[0]),Integer.parseInt(times[1])).getTime();
    }

    public static long getLongTimeByweekDay(int week,int hour,int minute)
    {
        Calendar calendar = Calendar.getInstance();
        // Only the weekday, hour and minute are set. The week stays the current one as the default
        // Calendar counts it, and the seconds and milliseconds of now carry over.
        calendar.set(Calendar.DAY_OF_WEEK,week);
        calendar.set(Calendar.HOUR_OF_DAY,hour);
        calendar.set(Calendar.MINUTE,minute);

        Log.e("Test","---currenttime = "+System.currentTimeMillis());
        Log.e("Test","---getLongTimeByweekDay  time ="+calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }
}
