// Stand-in for com.zhihu.matisse.Matisse of the Matisse image picker, which no registry here serves.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse (com.zhihu.matisse), the image picker, which no registry here serves. Only
 * what the app calls is here: from(Activity|Fragment), choose(...) to start the picker's options
 * (SelectionCreator), and obtainResult/obtainPathResult to read the picked images from the result
 * Intent. The picker itself is com.zhihu.matisse.ui.MatisseActivity.
 */
public final class Matisse {

    /** 结果 Intent 中已选图片的 Uri 列表 */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    /** 结果 Intent 中已选图片的文件路径列表 */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final Activity mActivity;
    private final Fragment mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    /** 结果回到 activity 的 onActivityResult */
    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    /** 结果回到 fragment 的 onActivityResult */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }

    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    Activity getActivity() {
        return mActivity;
    }

    Fragment getFragment() {
        return mFragment;
    }

    static ArrayList<String> mimeTypeNames(Set<MimeType> mimeTypes) {
        ArrayList<String> names = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            names.add(type.name());
        }
        return names;
    }
}
