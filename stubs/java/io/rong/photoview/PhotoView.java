// Stand-in for io.rong.photoview.PhotoView of RongCloud IM, which no registry here serves.
package io.rong.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for RongCloud's zoomable image view. The app only inflates it from a layout and loads
 * an image into it (Glide), so it is a plain ImageView that fits the image in its bounds; pinch
 * zoom is left out.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
