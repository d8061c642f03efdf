/*
 * Connects StudioShareDialog's head image, title, QR image and share-layout fields to views under
 * source, failing if any is missing. Clicks on iv_close go to the dialog's no-argument
 * onViewClicked through a debouncing listener. The close view is kept so unbind can detach its
 * listener; unbind nulls the fields and throws if the bindings were already cleared.
 */
package com.norravex.business.studio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class StudioShareDialog_ViewBinding implements Unbinder {
  private StudioShareDialog target;

  private View view2131493175;

  public StudioShareDialog_ViewBinding(final StudioShareDialog target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    // iv_close has no field on the dialog; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131493175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StudioShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvTitle = null;
    target.qr = null;
    target.llShare = null;

    view2131493175.setOnClickListener(null);
    view2131493175 = null;
  }
}
