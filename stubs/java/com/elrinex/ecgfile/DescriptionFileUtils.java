// Stand-in for com.elrinex.ecgfile.DescriptionFileUtils of the device maker's ECG file library (not served by any registry).
package com.elrinex.ecgfile;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for DescriptionFileUtils of the device maker's ECG file library (com.elrinex.ecgfile),
 * which no registry here serves. A recording is named by its base path (without extension); its
 * description file is that path plus ".ini".
 */
public class DescriptionFileUtils {

    private static final String SUFFIX = ".ini";

    private DescriptionFileUtils() {
    }

    /**
     * 新建描述文件（内容为空，调用 generateFile() 后才写入）；目录建不出来时返回 null
     */
    public static DescriptionFile createFile(String path) {
        File file = new File(path + SUFFIX);
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new DescriptionFile(file);
    }

    /**
     * 读取已有的描述文件，文件不存在或读不了时抛出 IOException
     */
    public static DescriptionFile getFile(String path) throws IOException {
        DescriptionFile file = new DescriptionFile(new File(path + SUFFIX));
        file.load();
        return file;
    }
}
