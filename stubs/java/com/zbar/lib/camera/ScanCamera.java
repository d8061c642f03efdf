// Stand-in for the camera side of the zbar scanning library, which no registry here serves.
package com.zbar.lib.camera;

/**
 * Stand-in for the zbar library's camera and decoder. There is no camera here, so the code "in
 * front of the camera" is the text that the run or test names in the system property
 * healthapp.qrcode; with none named, nothing is in view.
 */
public class ScanCamera {

    /** 本次运行扫到的二维码内容 */
    public static final String PROPERTY_TEXT = "healthapp.qrcode";

    /**
     * @return 扫到的文字，镜头前没有二维码时为 null
     */
    public static String read() {
        String text = System.getProperty(PROPERTY_TEXT, "");
        return text.isEmpty() ? null : text;
    }
}
