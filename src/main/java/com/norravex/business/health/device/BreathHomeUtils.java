/*
 * Builds and parses comma-separated breath-test records. translate splits a received record into a
 * BreathHomeDataFromBean. receiveDataCallback grades that bean's PEF, FEV1 and FEV1/FVC values
 * against a BreathHomeDetectedBean's expected values and writes a message carrying the three
 * grades. firstMatch writes another message from an earlier field array. Both built messages end
 * with ",0," and CRLF, and the hex helpers convert between raw bytes and text.
 */
package com.norravex.business.health.device;

import com.orhanobut.logger.Logger;
import com.norravex.entity.BreathHomeDataFromBean;
import com.norravex.entity.BreathHomeDetectedBean;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class BreathHomeUtils {
    private static final String TAG = BreathHomeUtils.class.getName();

    public static String[] firstMatch(String[] strBleBefore, BreathHomeDetectedBean bleDetectedBean) {
        StringBuilder stringBuilder = new StringBuilder();
        String text = null;
        // Copies all but the last two fields, each followed by a comma; with two or fewer fields
        // nothing is copied.
        for (int i = 0; i < (strBleBefore.length - 2); i++) {
            text = strBleBefore[i];
            stringBuilder.append(text);
            stringBuilder.append(",");
        }
        stringBuilder.append("19,1");
        // The bean's text follows "19,1" with no comma between, so that text decides how the split
        // fields line up.
        stringBuilder.append(bleDetectedBean.toString());
        stringBuilder.append(getCurrentTime());
        stringBuilder.append(",0,");
        stringBuilder.append("\r\n");
        text = stringBuilder.toString();
        // Split drops only trailing empty strings, so the final element is "\r\n" itself.
        return text.split(",");
    }

    /**
     * 获取当前系统时间
     */
    private static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * 检测状态判断
     *
     * @param pefDataFromBleBean
     * @param bleDetectedBean
     * @return
     */
    private static String[] judgeState(BreathHomeDataFromBean pefDataFromBleBean, BreathHomeDetectedBean bleDetectedBean) {
        String[] strings = new String[3];
        // A null for either bean makes receiveDataCallback return null as well.
        if (pefDataFromBleBean == null || bleDetectedBean == null) {
            Logger.d("PefDataFromBleBean-->" + pefDataFromBleBean + "   BleDetectedBean-->" + bleDetectedBean);
            return null;
        }

        //PEF状态判断
        float measuredPef = Float.valueOf(pefDataFromBleBean.getPefValue());
        float expectedPef = bleDetectedBean.getPEF();
        // Measured over expected: for example 320 / 400 = 0.8, which is not above 0.8, so the
        // grade is "1". An expected value of 0 gives Infinity (grade "0"). If the measured value
        // is also 0 the result is NaN, which fails every comparison and lands in the last branch.
        Float pef = measuredPef / expectedPef;
        String pefDetectResult = "";
        if (pef > 0.8F) {
            pefDetectResult = "0";
        } else if (pef > 0.6F) {
            // 60,79
            pefDetectResult = "1";
        } else {
            // 0,59
            pefDetectResult = "2";
        }

        //FEV1状态判断
        float measuredFev1 = Float.valueOf(pefDataFromBleBean.getFev1Value());
        float expectedFev1 = bleDetectedBean.getFEV1();
        Float fev1 = measuredFev1 / expectedFev1;
        String fev1DetectResult = "";
        // No branch here yields "1"; the grades skip from "0" to "2".
        if (fev1 > 0.8F) {
            fev1DetectResult = "0";
        } else if (fev1 > 0.5F) {
            fev1DetectResult = "2";
        } else if (fev1 > 0.3F) {
            fev1DetectResult = "3";
        } else {
            fev1DetectResult = "4";
        }

        //FEV1/FVC状态判断
        float fev1Value = Float.valueOf(pefDataFromBleBean.getFev1Value());
        float fvcValue = Float.valueOf(pefDataFromBleBean.getFvcValue());
        Float fevcDetectResult = fev1Value / fvcValue;
        String fevc = "";
        // A ratio above 0.7 gives "0". Otherwise the grade comes from the FEV1 ratio above: FEV1
        // 2.0 with FVC 3.0 gives 0.67, and an FEV1 ratio of 0.9 then gives "1".
        if (fevcDetectResult > 0.7F) {
            fevc = "0";
        } else if (fev1 > 0.8F) {
            fevc = "1";
        } else if (fev1 > 0.5F) {
            fevc = "2";
        } else if (fev1 > 0.3F) {
            fevc = "3";
        } else {
            fevc = "4";
        }

        strings[0] = pefDetectResult;
        strings[1] = fev1DetectResult;
        strings[2] = fevc;
        return strings;
    }

    public static String receiveDataCallback(String[] strings, BreathHomeDataFromBean pefDataFromBleBean, BreathHomeDetectedBean bleDetectedBean) {
        if (strings == null) {
            return null;
        }
        String[] detectState = judgeState(pefDataFromBleBean, bleDetectedBean);
        if (detectState == null) {
            return null;
        }

        String resultMessage = "";
        StringBuilder builder = new StringBuilder();
        // Reads the first five fields, so strings needs at least five elements. The output is
        // those fields, "11,1,", the three grades in judgeState's order, ",0," and CRLF.
        builder.append(strings[0]);
        builder.append(",");
        builder.append(strings[1]);
        builder.append(",");
        builder.append(strings[2]);
        builder.append(",");
        builder.append(strings[3]);
        builder.append(",");
        builder.append(strings[4]);
        builder.append(",");
        builder.append("11,1,");
        builder.append(detectState[0]);
        builder.append(",");
        builder.append(detectState[1]);
        builder.append(",");
        builder.append(detectState[2]);
        builder.append(",0,");
        builder.append("\r\n");
        resultMessage = builder.toString();


        return resultMessage;
    }

    /**
     * 16进制字符串转字符串
     *
     * @param ascii 16进制字符串
     * @return
     */
    public static String toStringHex(String ascii) {
        String hex = ascii;
        // Odd-length input drops its last character. A pair that is not valid hex leaves that byte
        // as 0 and the loop goes on. For example, "41" gives the single byte 0x41, decoded as "A".
        byte[] baKeyword = new byte[hex.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            int begin = i * 2;
            int end = (i + 1) * 2;
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(hex.substring(begin, end), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String data = "";
        try {
            data = new String(baKeyword, "utf-8");

        } catch (Exception e1) {
            e1.printStackTrace();
            // Falls back to the input text only when the charset lookup fails.
            data = ascii;
        }

        return data;
    }

    public static String byteToHexString(byte[] buf) {
        // Empty input gives null, not "".
        if (buf.length == 0) {
            return null;
        }
        String hex;
        StringBuilder sb = new StringBuilder("");
        for (byte aBuf : buf) {

            // Masking stops negative bytes from sign-extending, and the zero pad keeps two digits
            // per byte, so {0x0A, (byte) 0xFF} becomes "0aff".
            hex = Integer.toHexString(aBuf & 0xff);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    public static BreathHomeDataFromBean translate(StringBuffer dataStringBuffer) {
        BreathHomeDataFromBean breathHome = new BreathHomeDataFromBean();
        // Field 0 is never read; fields 1 to 22 go to the setters in order. With fewer fields, the
        // setters before the missing index still run, the rest keep their defaults, and the
        // exception is only printed.
        String[] arr = dataStringBuffer.toString().split(",");
        Logger.e(Arrays.toString(arr));
        try {
            breathHome.setType(arr[1]);
            breathHome.setImei(arr[2]);
            breathHome.setProtocolVersion(arr[3]);
            breathHome.setChanneling(arr[4]);
            breathHome.setLength(arr[5]);
            breathHome.setSum(arr[6]);
            breathHome.setNum(arr[7]);
            breathHome.setDate(arr[8]);
            breathHome.setGender(arr[9]);
            breathHome.setAge(arr[10]);
            breathHome.setHeight(arr[11]);
            breathHome.setWeight(arr[12]);
            breathHome.setPefValue(arr[13]);
            breathHome.setFev1Value(arr[14]);
            breathHome.setFvcValue(arr[15]);
            breathHome.setMef75Value(arr[16]);
            breathHome.setMef50Value(arr[17]);
            breathHome.setMef25Value(arr[18]);
            breathHome.setMmefValue(arr[19]);
            breathHome.setReserve(arr[20]);
            breathHome.setData(arr[21]);
            breathHome.setCRC(arr[22]);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return breathHome;
    }

}
