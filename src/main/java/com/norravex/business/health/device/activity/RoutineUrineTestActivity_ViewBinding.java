/*
 * Connects RoutineUrineTestActivity's annotated fields to their views and routes clicks on btn1
 * and btn2 to onViewClicked. The constructor looks up each id under a root view and fails if a
 * required view is missing or has the wrong type. unbind clears every field and both listeners,
 * and may be called only once.
 */
package com.norravex.business.health.device.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.camera.CameraPreview;
import com.norravex.widget.camera.FocusView;

public class RoutineUrineTestActivity_ViewBinding implements Unbinder {
  private RoutineUrineTestActivity target;

  /**
   * Kept only so unbind can detach btn1's click listener; view2131492963 does the same for btn2.
   */
  private View view2131492962;

  private View view2131492963;

  public RoutineUrineTestActivity_ViewBinding(RoutineUrineTestActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RoutineUrineTestActivity_ViewBinding(final RoutineUrineTestActivity target, View source) {
    this.target = target;

    View view;
    target.capturePreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'capturePreview'", CameraPreview.class);
    target.screenshot = Utils.findRequiredViewAsType(source, R.id.screenshot, "field 'screenshot'", ImageView.class);
    target.viewFocus = Utils.findRequiredViewAsType(source, R.id.view_focus, "field 'viewFocus'", FocusView.class);
    target.captureContainter = Utils.findRequiredViewAsType(source, R.id.capture_containter, "field 'captureContainter'", FrameLayout.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    // btn1 is looked up as a plain View first, so the same reference can both take the listener
    // and be cast into the field.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'onViewClicked'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", TextView.class);
    view2131492962 = view;
    // The debouncing listener drops a click that follows another too quickly, then forwards the
    // rest to onViewClicked, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'onViewClicked'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", TextView.class);
    view2131492963 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RoutineUrineTestActivity target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.capturePreview = null;
    target.screenshot = null;
    target.viewFocus = null;
    target.captureContainter = null;
    target.state = null;
    target.number = null;
    target.btn1 = null;
    target.btn2 = null;

    // The listeners are removed so that the views no longer hold the activity through them.
    view2131492962.setOnClickListener(null);
    view2131492962 = null;
    view2131492963.setOnClickListener(null);
    view2131492963 = null;
  }
}
