// Device stand-in (test-side host code): the phone's back camera, played through Robolectric's
// camera shadow. It focuses at once, and a picture taken is the file the run names in the system
// property healthapp.camera (the scene in front of the lens: e.g. a urine test strip); with none
// named, or the file unreadable, the picture comes back empty as from a failed shot. Register it
// with @Config(shadows = {StripCamera.class, StripCamera.Surface.class}).
package devices;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@Implements(Camera.class)
public class StripCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    private final Handler main = new Handler(Looper.getMainLooper());

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        main.post(() -> callback.onAutoFocus(true, camera));
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        byte[] picture = new byte[0];
        String file = System.getProperty("healthapp.camera");
        if (file != null) {
            try {
                picture = Files.readAllBytes(Paths.get(file));
            } catch (IOException e) {
                picture = new byte[0];
            }
        }
        final byte[] shot = picture;
        main.post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(shot, camera);
            }
        });
    }

    /** The screen gives a camera preview its surface once the view is shown, as a device's display does. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @RealObject
        private SurfaceView view;

        @Implementation
        @Override
        protected void onAttachedToWindow() {
            view.post(() -> {
                FakeSurfaceHolder holder = getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
            });
        }
    }
}
