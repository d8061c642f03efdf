/*
 * Runs the back camera's preview on this surface in portrait and takes JPEG photos through the
 * android.hardware.Camera API. The camera's life follows the surface: surfaceCreated opens and
 * configures it, surfaceChanged reconfigures it and restarts the preview, and surfaceDestroyed
 * releases it. Taps on the preview set a focus area, and takePicture focuses before shooting; both
 * report progress to an optional FocusView. The photo bytes, or null on failure, go to the
 * listener, and the preview stays stopped until start() is called again.
 */
package com.norravex.widget.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Collections;
import java.util.List;

/**
 * 相机预览（后置摄像头，竖屏）
 * Surface 创建时打开相机并开始预览，销毁时释放相机；点击预览画面在点击处对焦。
 * 拍照时先自动对焦，拍到的 JPEG 数据通过 {@link OnCameraStatusListener} 返回，
 * 拍照后预览停止，需要调用 {@link #start()} 重新开始
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";
    /**
     * 照片长边的最大像素
     */
    private static final int MAX_PICTURE_SIZE = 2048;
    /**
     * 对焦区域边长的一半（相机坐标 -1000~1000）
     */
    private static final int FOCUS_AREA_HALF = 100;

    /**
     * Non-null only while the camera is open; camera calls check it or run inside a try block.
     */
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed; start() opens the camera only while it is
     * true, because setPreviewDisplay needs a live surface.
     */
    private boolean surfaceReady;
    private FocusView mFocusView;
    private OnCameraStatusListener listener;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * 显示对焦状态的控件，需和本控件大小、位置相同
     */
    public void setFocusView(FocusView focusView) {
        mFocusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    /**
     * 开始（或拍照后重新开始）预览
     */
    public void start() {
        // If the camera is not open, this opens it when the surface exists, which also starts the
        // preview; otherwise surfaceCreated opens it later.
        if (mCamera == null) {
            if (surfaceReady) {
                openCamera(getHolder());
            }
            return;
        }
        try {
            // Covers the case after a photo, when the camera is open but its preview has stopped.
            mCamera.startPreview();
            resumeContinuousFocus();
        } catch (RuntimeException e) {
            Log.e(TAG, "startPreview failed", e);
        }
    }

    /**
     * 对焦后拍照，可以在任意线程调用，相机操作在主线程执行
     *
     * @throws IllegalStateException 相机没有打开时
     */
    public void takePicture() {
        // Checked on the caller's thread so the caller finds out at once; the camera may still be
        // released before the posted task runs, so it is checked again there.
        if (mCamera == null) {
            throw new IllegalStateException("相机未打开");
        }
        post(() -> {
            if (mCamera == null) {
                onPicture(null);
                return;
            }
            try {
                // The focus box is shown at the view centre, as no focus area is set here; the
                // photo is taken whether focusing succeeds or not.
                if (supportAutoFocus()) {
                    showFocus(getWidth() / 2f, getHeight() / 2f);
                    mCamera.autoFocus((success, camera) -> {
                        hideFocus(success);
                        shoot();
                    });
                } else {
                    shoot();
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "autoFocus failed", e);
                // A focus failure still leads to a shot, so the listener still gets a result.
                shoot();
            }
        });
    }

    private void shoot() {
        if (mCamera == null) {
            onPicture(null);
            return;
        }
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            mCamera.takePicture(null, null, (data, camera) -> onPicture(data));
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture failed", e);
            onPicture(null);
        }
    }

    /**
     * 拍照结果，失败时 data 为 null
     */
    private void onPicture(byte[] data) {
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onCameraStopped(data);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus happens when the finger lifts; returning true while the camera is open also claims
        // ACTION_DOWN, which the view needs in order to receive the ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP && mCamera != null && supportAutoFocus()) {
            focusOn(event.getX(), event.getY());
            return true;
        }
        return mCamera != null || super.onTouchEvent(event);
    }

    /**
     * 在点击处对焦
     */
    private void focusOn(float x, float y) {
        try {
            mCamera.cancelAutoFocus();
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // 预览旋转了90度：相机坐标的x对应画面的y，相机坐标的y对应画面的-x
                int cx = clamp((int) (y / getHeight() * 2000 - 1000));
                int cy = clamp((int) (1000 - x / getWidth() * 2000));
                // A 200×200 square around the tap; each edge is clamped, so near the border the
                // square shrinks instead of leaving the range.
                Rect rect = new Rect(clamp(cx - FOCUS_AREA_HALF), clamp(cy - FOCUS_AREA_HALF),
                        clamp(cx + FOCUS_AREA_HALF), clamp(cy + FOCUS_AREA_HALF));
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(rect, 1000)));
                // Switching from continuous mode lets autoFocus do a single focus pass on the
                // chosen area.
                if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                mCamera.setParameters(parameters);
            }
            // The focus box is shown even when the camera takes no focus areas; focusing then uses
            // the camera's own region.
            showFocus(x, y);
            mCamera.autoFocus((success, camera) -> {
                hideFocus(success);
                // After a tap, resumeContinuousFocus switches back to continuous focus if the
                // camera supports it and clears the focus areas, so the tapped point does not
                // persist.
                resumeContinuousFocus();
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "focus failed", e);
            hideFocus(false);
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    private void showFocus(float x, float y) {
        if (mFocusView != null) {
            mFocusView.beginFocus(x, y);
        }
    }

    private void hideFocus(boolean success) {
        if (mFocusView != null) {
            mFocusView.endFocus(success);
        }
    }

    private boolean supportAutoFocus() {
        try {
            List<String> modes = mCamera.getParameters().getSupportedFocusModes();
            // Either mode counts as able to focus, for both takePicture and tap-to-focus.
            return modes != null && (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)
                    || modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE));
        } catch (RuntimeException e) {
            // If the parameters cannot be read, focusing is treated as unsupported.
            return false;
        }
    }

    /**
     * 拍照或点击对焦后恢复连续对焦
     */
    private void resumeContinuousFocus() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            // Without continuous-picture support, the current focus mode is left as it is.
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                // Cancelling first stops a running autoFocus before the mode changes.
                mCamera.cancelAutoFocus();
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                if (parameters.getMaxNumFocusAreas() > 0) {
                    // Null hands the choice of focus area back to the camera.
                    parameters.setFocusAreas(null);
                }
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "resume focus failed", e);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Camera.open() returns null when the device has no back-facing camera.
            mCamera = Camera.open();
            if (mCamera == null) {
                // 没有后置摄像头
                return;
            }
            // Rotates the preview to portrait; configure and focusOn both assume this 90° turn.
            mCamera.setDisplayOrientation(90);
            configure();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            resumeContinuousFocus();
        } catch (Exception e) {
            // 没有相机权限或相机被占用
            Log.e(TAG, "open camera failed", e);
            // A failure part-way through leaves mCamera null, so later calls treat the camera as
            // closed.
            releaseCamera();
        }
    }

    /**
     * 选择预览和照片尺寸
     */
    private void configure() {
        Camera.Parameters parameters = mCamera.getParameters();
        // 预览旋转了90度，相机的宽对应控件的高
        float viewRatio = getWidth() > 0 ? (float) getHeight() / getWidth() : 4f / 3f;
        // The preview size has no size limit; the picture size then follows the chosen preview's
        // ratio, with its long side capped at MAX_PICTURE_SIZE.
        Camera.Size preview = chooseSize(parameters.getSupportedPreviewSizes(), viewRatio, Integer.MAX_VALUE);
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
            Camera.Size picture = chooseSize(parameters.getSupportedPictureSizes(),
                    (float) preview.width / preview.height, MAX_PICTURE_SIZE);
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
        }
        mCamera.setParameters(parameters);
    }

    /**
     * 在长边不超过 maxSize 的尺寸中，选宽高比最接近 ratio 的，比例相同时选大的
     */
    private static Camera.Size chooseSize(List<Camera.Size> sizes, float ratio, int maxSize) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (Math.max(size.width, size.height) > maxSize) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - ratio);
            // Ratios within 0.01 of the best so far count as ties, and the larger area wins.
            // Example for ratio 1.78: 1280×720 and 1920×1080 both differ by about 0, so 1920×1080
            // is chosen.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        // 都超过最大尺寸时用最小的
        if (best == null) {
            for (Camera.Size size : sizes) {
                if (best == null || size.width * size.height < best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            try {
                // Kept inside a try, so a failure here never skips release().
                mCamera.cancelAutoFocus();
                mCamera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The camera failed to open or was already released, so there is nothing to restart.
        if (mCamera == null) {
            return;
        }
        // 尺寸变化后重新设置并开始预览
        try {
            // The preview is stopped before configure changes the preview size, and started again
            // afterwards.
            mCamera.stopPreview();
            configure();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            resumeContinuousFocus();
        } catch (Exception e) {
            Log.e(TAG, "restart preview failed", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first, so start() will not try to reopen the camera on a destroyed surface.
        surfaceReady = false;
        releaseCamera();
    }

    /**
     * 拍照回调，在主线程执行
     */
    public interface OnCameraStatusListener {
        /**
         * 拍照结束，预览已停止
         *
         * @param data JPEG 数据，拍照失败时为 null
         */
        void onCameraStopped(byte[] data);
    }
}
