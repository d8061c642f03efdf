/*
 * Runs the photo step of a urine test. The screen shows a 60-second countdown. The first button
 * captures a camera frame, crops it to the preview container and uploads it with a user token.
 * After a successful upload, the second button opens the result screen with the returned record
 * id. The token comes from a bind-status request started in onCreate, or from a dialog when that
 * request fails. getToken, bind and upload each check for the other value, so whichever of token
 * and image arrives last triggers the upload.
 */
package com.norravex.business.health.device.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norravex.R;
import com.norravex.base.activity.BaseTitlebarActivity;
import com.norravex.business.health.HealthHealthNetAdapter;
import com.norravex.business.health.device.dialog.RoutineUrineTestDialog;
import com.norravex.business.health.entity.NiaoResponse;
import com.norravex.business.setting.AppUpgradeHelper;
import com.norravex.http.Handler_Http;
import com.norravex.http.callback.JsonCallback;
import com.norravex.kits.utils.ActivityUtils;
import com.norravex.kits.utils.BitmapUtils;
import com.norravex.kits.utils.CustomTextUtils;
import com.norravex.uitls.ProgressDialogUtil;
import com.norravex.widget.camera.CameraPreview;
import com.norravex.widget.camera.FocusView;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

/**
 * 尿检
 */
public class RoutineUrineTestActivity extends BaseTitlebarActivity implements CameraPreview.OnCameraStatusListener {
    private static final String TAG = "RoutineUrineTest";
    @BindView(R.id.capture_preview)
    CameraPreview capturePreview;
    @BindView(R.id.screenshot)
    ImageView screenshot;
    @BindView(R.id.view_focus)
    FocusView viewFocus;
    @BindView(R.id.capture_containter)
    FrameLayout captureContainter;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    /**
     * Created one second after onCreate and null until then, which is why onDestroy checks it
     * before cancelling.
     */
    private TimerCount timerCount;
    /**
     * The cropped capture. Non-null means a frame is waiting for or going through upload; a failed
     * upload clears it so the user must capture again.
     */
    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine_urine_test);
        ButterKnife.bind(this);
        setTitle(R.string.routine_urine_test_title);
        mNavigationBar.setRightText(R.string.routine_urine_test_action);
        // The right title button opens the web page activity without affecting the capture flow.
        mNavigationBar.setRightButtonOnClickListener(v -> ActivityUtils.showActivity(mContext, RoutineUrineTestWebActivity.class));
        capturePreview.setFocusView(viewFocus);
        capturePreview.setOnCameraStatusListener(this);

        Typeface font = Typeface.createFromAsset(getAssets(), "DB_LCD_Temp-Black.ttf");
        number.setTypeface(font);
        // Start value matching the 60000 ms timer below; the first tick replaces it about a second
        // after the timer starts.
        number.setText("60");
        // Runs in parallel with the camera. If a capture finishes first, upload() finds no token
        // and comes back through this method.
        getToken();

        new Handler().postDelayed(() -> {
            // The constructor also resets the buttons to the capture state, so this must run after
            // ButterKnife.bind has filled the views.
            timerCount = new TimerCount(this, 60000, 1000);
            timerCount.start();
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer holds this activity and writes to its views on every tick, so it is stopped
        // here.
        if (timerCount != null) {
            timerCount.cancel();
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. The constructor enables the countdown view, labels
     * the first button and disables the second until an upload succeeds.
     */
    private static class TimerCount extends CountDownTimer {
        private RoutineUrineTestActivity activity;

        TimerCount(RoutineUrineTestActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.activity = activity;
            this.activity.number.setEnabled(true);
            this.activity.btn1.setText(R.string.routine_urine_test_btn1);
            this.activity.btn2.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Disables only the countdown view. The capture buttons are left as they were, so a
            // capture still works after the time runs out.
            this.activity.number.setText(CustomTextUtils.addPrefixZero(0));
            this.activity.number.setEnabled(false);
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time: 59500 ms gives 59.
            this.activity.number.setText(CustomTextUtils.addPrefixZero(CustomTextUtils.addPrefixZero((int) (millisUntilFinished / 1000))));
        }
    }

    @OnClick({R.id.btn1, R.id.btn2})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn1) {
            // The dialog stays open across the capture. onCameraStopped later closes it or hands
            // it on to upload().
            ProgressDialogUtil.showProgressDialog(this);
            // takePicture is called on an IO thread and its frame arrives through onCameraStopped.
            // An error here only closes the dialog.
            Observable.just(view)
                    .observeOn(Schedulers.io())
                    .subscribe(v -> capturePreview.takePicture(), throwable -> ProgressDialogUtil.closeProgressDialog());
        } else if (id == R.id.btn2) {
            // 下一步
            Intent intent = new Intent(this, RoutineUrineTestResultActivity.class);
            // The keys "token" and "id" must match those read in
            // RoutineUrineTestResultActivity.onCreate. This screen then finishes, so back skips
            // it.
            intent.putExtra("token", token);
            intent.putExtra("id", record_id);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Used when the bind-status check fails. The token typed into the dialog is stored, and if a
     * frame is already captured it is uploaded straight away.
     */
    private void bind() {
        RoutineUrineTestDialog.show(this, token -> {
            this.token = token;
            if (image != null) {
                upload();
            }
        });
    }

    /**
     * token comes from the "usertoken" data field and record_id from "record_id" after a
     * successful upload. Both are handed to the result screen.
     */
    private String token;
    private String record_id;

    /**
     * 获取授权状态
     */
    private void getToken() {
        ProgressDialogUtil.showProgressDialog(this);
        Handler_Http.enqueue(HealthHealthNetAdapter.NIAO.isBind(), new JsonCallback<NiaoResponse>() {
            @Override
            public void onResponse(NiaoResponse response) {
                if (response.isSuccess()) {
                    JSONObject jsonObject = JSON.parseObject(response.getData());
                    token = jsonObject.getString("usertoken");
                    // Returning here leaves the dialog open: upload() shows it again and closes it
                    // in its own callback.
                    if (image != null) {
                        upload();
                        return;
                    }
                } else {
                    // On failure the token is left unchanged and the dialog path supplies a new
                    // one.
                    bind();
                }
                ProgressDialogUtil.closeProgressDialog();
            }
        });
    }

    /**
     * 上传截图
     */
    private void upload() {
        // With no token yet the image stays in its field, and getToken uploads it once the token
        // arrives.
        if (CustomTextUtils.isBlank(token)) {
            getToken();
            return;
        }
        ProgressDialogUtil.showProgressDialog(this);
        try {
            // The bitmap is first saved to the image cache as screenShot.png. If that save throws
            // IOException, no request is sent and only the dialog is closed.
            Handler_Http.enqueue(HealthHealthNetAdapter.NIAO.uploadImage(BitmapUtils.saveBitmapFile(AppUpgradeHelper.PATH_IMAGE_CACHE,
                    "screenShot.png", image), token), new JsonCallback<NiaoResponse>() {
                @Override
                public void onResponse(NiaoResponse response) {
                    if (response.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(response.getData());
                        // Success locks capture and unlocks the next step, which sends this
                        // record_id.
                        record_id = jsonObject.getString("record_id");
                        btn1.setEnabled(false);
                        btn2.setEnabled(true);
                        state.setText(R.string.routine_urine_test_result1);
                        state.setEnabled(true);
                        state.setVisibility(View.VISIBLE);
                    } else {
                        // 这些错误码时重新获取token
                        if (response.getError() == 40002 || response.getError() == 40006 || response.getError() == 40008) {
                            // For these codes the image is kept and getToken uploads it again once
                            // a fresh token arrives. The dialog is left for that request to close.
                            getToken();
                            return;
                        }
                        // Any other failure shows the server message, clears the screenshot and
                        // the image, and relabels the first button so a new capture is needed.
                        showToast(response.getError_msg());
                        state.setText(R.string.routine_urine_test_result2);
                        state.setEnabled(false);
                        state.setVisibility(View.VISIBLE);
                        screenshot.setImageBitmap(null);
                        image = null;
                        btn1.setText(R.string.routine_urine_test_btn3);
                        btn1.setEnabled(true);
                        btn2.setEnabled(false);
                    }
                    ProgressDialogUtil.closeProgressDialog();
                }
            });
        } catch (IOException e) {
            ProgressDialogUtil.closeProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraStopped(byte[] data) {
        // Landscape frames are rotated 90° and then cropped from the top to the container's aspect
        // ratio. For example, 1920x1080 becomes 1080x1920, and a 1080x1440 container keeps
        // 1080x1440. The crop height is capped at the bitmap height. A zero container width throws
        // ArithmeticException.
        Bitmap bitmap = BitmapUtils.BytesToBitmap(data);
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // A frame that fails to decode gives an error toast instead, and the progress dialog is
        // closed here because no upload follows.
        if (bitmap != null) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                int height = Math.min(temp.getHeight(), temp.getWidth() * captureContainter.getHeight() / captureContainter.getWidth());
                image = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), height, null, true);
            } else {
                // Portrait frames are not rotated, only cropped. A 1080x1920 frame in a 1080x1440
                // container gives min(1920, 1080*1440/1080) = 1440 rows.
                int height = Math.min(bitmap.getHeight(), bitmap.getWidth() * captureContainter.getHeight() / captureContainter.getWidth());
                image = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height, null, false);
            }
            Log.i(TAG, "预览窗口宽度:" + captureContainter.getWidth() + ",高度:" + captureContainter.getHeight());
            screenshot.setImageBitmap(image);
            // Either sends now or waits for the token.
            upload();
        } else {
            ProgressDialogUtil.closeProgressDialog();
            showToast(R.string.routine_urine_test_error1);
        }
        // The preview restarts after every frame, decoded or not, so the first button can capture
        // again.
        capturePreview.start();
    }
}
