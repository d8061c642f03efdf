// Part of the stand-in for the Matisse image picker, which no registry here serves: its picker screen,
// com.zhihu.matisse.ui.MatisseActivity (declare it in the manifest). It picks the images named in healthapp.images.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Matisse's picker screen (see com.zhihu.matisse.Matisse); the app's manifest declares
 * it. There is no photo gallery here to pick from, so the images "picked" are the ones that the
 * run or test names in the system property healthapp.images: file paths separated by commas. The
 * screen keeps those that exist and are of a chosen type, at most maxSelectable of them, in order,
 * and finishes at once with RESULT_OK and the picked images in the result extras that
 * Matisse.obtainResult (Uris) and Matisse.obtainPathResult (paths) read. With none to pick it
 * finishes with RESULT_CANCELED, as when a person backs out of the picker.
 */
public class MatisseActivity extends Activity {

    /** 可选的 MimeType 名称列表 */
    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_MAX_SELECTABLE = "extra_max_selectable";
    public static final String EXTRA_ORIENTATION = "extra_orientation";
    public static final String EXTRA_COUNTABLE = "extra_countable";
    public static final String EXTRA_THUMBNAIL_SCALE = "extra_thumbnail_scale";
    public static final String EXTRA_CAPTURE = "extra_capture";
    public static final String EXTRA_CAPTURE_AUTHORITY = "extra_capture_authority";

    /** 本次运行可选的图片：逗号分隔的文件路径 */
    public static final String PROPERTY_IMAGES = "healthapp.images";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setRequestedOrientation(intent.getIntExtra(EXTRA_ORIENTATION, -1));

        List<MimeType> mimeTypes = new ArrayList<>();
        ArrayList<String> names = intent.getStringArrayListExtra(EXTRA_MIME_TYPES);
        if (names != null) {
            for (String name : names) {
                mimeTypes.add(MimeType.valueOf(name));
            }
        }
        int maxSelectable = intent.getIntExtra(EXTRA_MAX_SELECTABLE, 1);

        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        String images = System.getProperty(PROPERTY_IMAGES, "");
        for (String path : images.split(",")) {
            path = path.trim();
            if (paths.size() >= maxSelectable) {
                break;
            }
            if (path.isEmpty() || !new File(path).isFile() || !ofType(path, mimeTypes)) {
                continue;
            }
            paths.add(path);
            uris.add(Uri.fromFile(new File(path)));
        }

        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, uris);
            result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private static boolean ofType(String path, List<MimeType> mimeTypes) {
        for (MimeType type : mimeTypes) {
            if (type.matches(path)) {
                return true;
            }
        }
        return false;
    }
}
