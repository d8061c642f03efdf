/*
 * Packs files into one zip archive and unpacks an archive into one directory, renaming each
 * extracted file to a given base name while keeping its extension. Both methods copy through an 8
 * KB buffer and close every stream they open even when an IOException is thrown.
 */
package com.elrinex.sdk.Others.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 心电文件压缩/解压
 */
public class ZipUtil {
    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 把文件压缩到 zipPath，不存在的文件跳过，条目名为文件名
     */
    public File doZip(File[] files, String zipPath) throws IOException {
        File zipFile = new File(zipPath);
        FileUtils.checkFile(zipFile);
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            // Entry names are bare file names, so two files with the same name in different
            // folders make putNextEntry fail with a duplicate entry ZipException.
            for (File file : files) {
                if (file == null || !file.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(file.getName()));
                InputStream is = new BufferedInputStream(new FileInputStream(file));
                try {
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    IOUtils.closeSlient(is);
                }
                zos.closeEntry();
            }
            // Closing inside the try lets an error while finishing the archive propagate; the
            // close in finally then covers only the failure paths.
            zos.close();
        } finally {
            IOUtils.closeSlient(zos);
        }
        return zipFile;
    }

    /**
     * 解压心电压缩包：每个条目写到 outDir 下，文件名改为 name 加上条目原来的后缀，
     * 例如条目 a.ecg、name 为 2018_01_01_10_00_00 时写出 outDir/2018_01_01_10_00_00.ecg
     */
    public void unZipECGFile(String zipPath, String outDir, String name) throws IOException {
        File dir = new File(outDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                // Keeping only the last path component drops any folders stored in the entry name,
                // so every file lands directly in outDir.
                String entryName = new File(entry.getName()).getName();
                int dot = entryName.lastIndexOf('.');
                // An entry without a dot gets no suffix and is written as just name, and entries
                // with the same suffix overwrite one another because the output is not opened in
                // append mode.
                String suffix = dot >= 0 ? entryName.substring(dot) : "";
                File out = new File(dir, name + suffix);
                InputStream is = zipFile.getInputStream(entry);
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.close();
                } finally {
                    IOUtils.closeSlient(is);
                    IOUtils.closeSlient(os);
                }
            }
        } finally {
            zipFile.close();
        }
    }
}
