/*
 * Sends private-conversation messages through the IM kit: text, voice, images and files, plus a
 * batch of purchase notices parsed from an order string. Image and file senders first write the
 * picture into AppUpgradeHelper.PATH_IMAGE_CACHE as uniquely named JPEG files: a full-quality copy
 * and, for image messages, a thumbnail that fits 160 by 160. When a picture is missing or writing
 * fails, the sender returns without sending and without invoking the caller's callback. Streams
 * are closed through closeQuietly in finally blocks.
 */
package com.briverix.family.business.rongyun;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;

import com.norravex.business.setting.AppUpgradeHelper;
import com.norravex.entity.UserInfoBean;
import com.norravex.kits.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class RongSenderHelper {


    /**
     * 图片处理
     */
    private static ImageMessage getImage(Bitmap source_bitmap) {
        Bitmap source_injpg = source_bitmap;
        if (source_injpg == null) {
            ToastUtil.showMessage("图片不存在");
            return null;
        }
        // The cache directory is created on demand, and the random UUIDs give each call new file
        // names so earlier images are not overwritten.
        File aFile = new File(AppUpgradeHelper.PATH_IMAGE_CACHE);
        if (!aFile.exists()) {
            aFile.mkdirs();
        }
        File fSource = new File(aFile, "source" + UUID.randomUUID() + ".jpg");
        File fThumbnail = new File(aFile, "thumb" + UUID.randomUUID() + ".jpg");

        FileOutputStream fosSource = null;
        FileOutputStream fosThumbnail = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is encoded losslessly as PNG in memory and decoded again, so the JPEG
            // writes below work on a new Bitmap rather than the caller's object.
            source_injpg.compress(Bitmap.CompressFormat.PNG, 100, baos);
            InputStream isCompressed = new ByteArrayInputStream(baos.toByteArray());
            source_injpg = BitmapFactory.decodeStream(isCompressed);

            fSource.createNewFile();
            fosSource = new FileOutputStream(fSource);
            // Quality 100 keeps the full image as close to the bitmap as JPEG allows; this file
            // becomes the message's local image.
            source_injpg.compress(Bitmap.CompressFormat.JPEG, 100, fosSource);

            Matrix m = new Matrix();
            RectF inRect = new RectF(0, 0, source_injpg.getWidth(), source_injpg.getHeight());
            RectF outRect = new RectF(0, 0, 160, 160);
            // CENTER scales uniformly to fit 160x160: a 1600x800 image gets scale min(160/1600,
            // 160/800) = 0.1 and yields a 160x80 thumbnail, while an 80x40 image is scaled up by 2
            // to the same size.
            m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
            Bitmap thumb_inpng = Bitmap.createBitmap(source_injpg, 0, 0,
                    source_injpg.getWidth(), source_injpg.getHeight(), m, true);

            fThumbnail.createNewFile();
            fosThumbnail = new FileOutputStream(fThumbnail);
            // The thumbnail uses quality 60, trading detail for a smaller preview file.
            thumb_inpng.compress(Bitmap.CompressFormat.JPEG, 60, fosThumbnail);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(fosSource);
            closeQuietly(fosThumbnail);
        }
        // An IOException is logged and no message is returned.
        return ImageMessage.obtain(Uri.fromFile(fThumbnail), Uri.fromFile(fSource));
    }

    /**
     * 图片处理
     */
    private static ImageMessage getImage(String filePath) {

        if (!new File(filePath).exists()) {
            ToastUtil.showMessage("图片不存在");
            return null;
        }
        Bitmap source_injpg = null;
        File aFile = new File(AppUpgradeHelper.PATH_IMAGE_CACHE);
        if (!aFile.exists()) {
            aFile.mkdirs();
        }
        File fSource = new File(aFile, "source" + UUID.randomUUID() + ".jpg");
        File fThumbnail = new File(aFile, "thumb" + UUID.randomUUID() + ".jpg");

        FileInputStream fisSource = null;
        FileOutputStream fosSource = null;
        FileOutputStream fosThumbnail = null;
        try {
            fisSource = new FileInputStream(new File(filePath));
            // decodeStream returns null for content that is not a decodable image; that case
            // returns null without a toast and before any cache file is created, and the finally
            // block still closes the input stream.
            source_injpg = BitmapFactory.decodeStream(fisSource);
            if (source_injpg == null) {
                return null;
            }

            fSource.createNewFile();
            fosSource = new FileOutputStream(fSource);
            source_injpg.compress(Bitmap.CompressFormat.JPEG, 100, fosSource);

            Matrix m = new Matrix();
            RectF inRect = new RectF(0, 0, source_injpg.getWidth(), source_injpg.getHeight());
            RectF outRect = new RectF(0, 0, 160, 160);
            m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
            Bitmap thumb_inpng = Bitmap.createBitmap(source_injpg, 0, 0,
                    source_injpg.getWidth(), source_injpg.getHeight(), m, true);

            fThumbnail.createNewFile();
            fosThumbnail = new FileOutputStream(fThumbnail);
            thumb_inpng.compress(Bitmap.CompressFormat.JPEG, 60, fosThumbnail);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(fisSource);
            closeQuietly(fosSource);
            closeQuietly(fosThumbnail);
        }
        return ImageMessage.obtain(Uri.fromFile(fThumbnail), Uri.fromFile(fSource));
    }

    /**
     * 图片处理
     */
    private static File getImageFile(Bitmap source_bitmap) {
        Bitmap source_injpg = source_bitmap;
        if (source_injpg == null) {
            ToastUtil.showMessage("图片不存在");
            return null;
        }
        File aFile = new File(AppUpgradeHelper.PATH_IMAGE_CACHE);
        if (!aFile.exists()) {
            aFile.mkdirs();
        }
        File fSource = new File(aFile, "source" + UUID.randomUUID() + ".jpg");

        FileOutputStream fosSource = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            source_injpg.compress(Bitmap.CompressFormat.PNG, 100, baos);
            InputStream isCompressed = new ByteArrayInputStream(baos.toByteArray());
            source_injpg = BitmapFactory.decodeStream(isCompressed);

            fSource.createNewFile();
            fosSource = new FileOutputStream(fSource);
            source_injpg.compress(Bitmap.CompressFormat.JPEG, 100, fosSource);

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(fosSource);
        }

        return fSource;
    }


    /**
     * Accepts null so finally blocks can pass streams that were never opened, and logs close
     * failures instead of throwing, so one failing close does not skip the next.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void refreshUserInfoCache(UserInfoBean userInfoBean) {
        // Replaces the SDK's cached name and avatar for ryUserId with the bean's current values,
        // so chat views pick up the user's current profile.
        RongIM.getInstance()
                .refreshUserInfoCache(new UserInfo(userInfoBean.ryUserId, userInfoBean.nickName,
                        Uri.parse(userInfoBean.headImageUrl)));
    }

    /**
     * 发送文件消息给用户
     *
     * @param targetId 融云id
     */
    public static void sendFileMessage(String targetId, Bitmap bitmap,
                                       IRongCallback.ISendMediaMessageCallback callback) {

        // A null file means nothing was written; the method returns without sending, and the
        // callback is never called.
        File f = getImageFile(bitmap);
        if (f == null) {
            return;
        }

        // The JPEG is sent as a generic file attachment rather than as an image message, so no
        // thumbnail is produced for it.
        FileMessage fileMessage = FileMessage.obtain(Uri.fromFile(f));
        io.rong.imlib.model.Message message =
                io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, fileMessage);
        String pushContent = "";
        String pushData = "";

        RongIM.getInstance()
                .sendMessage(message, pushContent, pushData, callback);


    }

    /**
     * 发送图片
     */
    public static void sendImageMessage(String targetId, Bitmap bitmap,
                                        RongIMClient.SendImageMessageCallback callback) {
        ImageMessage imageMessage = getImage(bitmap);
        if (imageMessage != null) {
            // Flagged as full-size; when getImage returned null, no message is sent and the
            // callback is not called.
            imageMessage.setIsFull(true);
            RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, targetId, imageMessage, "", ""
                    , callback);
        }
    }


    /**
     * 发送图片
     */
    public static void sendImageMessage(String targetId, String filePath,
                                        RongIMClient.SendImageMessageCallback callback) {
        // A missing or undecodable file, or a write failure, leaves imageMessage null, so nothing
        // is sent and the callback stays uncalled.
        ImageMessage imageMessage = getImage(filePath);
        if (imageMessage != null) {
            imageMessage.setIsFull(true);
            RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, targetId, imageMessage, "", ""
                    , callback);
        }
    }

    /**
     * 跟随者购买产品后，给订单内容里的各个用户发送通知消息
     */
    public static void sendMessageByFollow(String orderContent) {
        // The product name is the text after the last underscore once every "_orderLine" is
        // removed, with 【, 】, 包 and 订单 then stripped, so a final segment "【Yoga包】" gives "Yoga".
        try {
            orderContent = orderContent.replaceAll("_orderLine", "");
            String[] array = orderContent.split("_");
            String productName = array[array.length - 1];

            productName = productName.replaceAll("【", "").replaceAll("】", "").replaceAll("包", "")
                    .replaceAll("订单", "");

            String messagePost = "你好，老师！我购买了你的" + productName + "服务！";
            // Recipients are the comma-separated ids in the text between the first and second '&';
            // each id gets its own text message with no callback.
            array = orderContent.split("&");
            String useIds = array[1];
            useIds = useIds.replaceAll("&", "");
            array = useIds.split(",");
            for (String userId : array) {
                sendTextMessage(userId, messagePost, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送文字消息
     */
    public static void sendTextMessage(String targetId, String text, IRongCallback.ISendMessageCallback callback) {
        // Wraps plain text in a private-conversation message addressed to targetId;
        // sendMessageByFollow calls this with a null callback.
        TextMessage textMessage = TextMessage.obtain(text);

        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE,
                textMessage);
        String pushContent = "";
        String pushData = "";
        RongIM.getInstance().sendMessage(message, pushContent, pushData, callback);
    }


    /**
     * 发送语音
     */
    public static void sendVoiceMessage(String targetId, String path, int timeLen,
                                        IRongCallback.ISendMediaMessageCallback callback) {
        // The path is wrapped as a file URI without checking that the file exists, and timeLen is
        // passed through as the voice duration.
        VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(new File(path)), timeLen);
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE,
                voiceMessage);
        String pushContent = "";
        String pushData = "";
        RongIM.getInstance().sendMessage(message, pushContent, pushData, callback);
    }


}
