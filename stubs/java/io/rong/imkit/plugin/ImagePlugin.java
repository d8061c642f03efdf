// Stand-in for io.rong.imkit.plugin.ImagePlugin of RongCloud IM, which no registry here serves.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.message.ImageMessage;

/**
 * Stand-in for RongCloud's "图片" plugin: picks an image with the system's picker
 * (ACTION_GET_CONTENT, image/*) and sends it to the conversation as an ImageMessage.
 */
public class ImagePlugin implements IPluginModule {

    private static final int REQUEST_IMAGE = 23;

    private RongExtension mExtension;

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        mExtension = extension;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            extension.startActivityForPluginResult(intent, REQUEST_IMAGE, this);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(extension.getContext(), "没有可选择图片的应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri image = data.getData();
        ImageMessage message = ImageMessage.obtain(image, image);
        message.setIsFull(true);
        RongIM.getInstance().sendImageMessage(mExtension.getConversationType(), mExtension.getTargetId(),
                message, null, null, null);
    }
}
