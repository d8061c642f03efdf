/*
 * Binds the studio header view holder to the views of an inflated item layout and hooks their
 * clicks back to the holder. The constructor fills each holder field from the source view by id.
 * It attaches debouncing click listeners to the action icon, the QR code icon and the back view:
 * the first two call the holder's one-argument onViewClicked, and back calls the no-argument
 * overload. unbind undoes all of this in one pass: it clears the fields and detaches the
 * listeners, and it can succeed only once.
 */
package com.norravex.business.studio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.business.studio.ui.StudioCollapseTextCard;

public class StudioHeaderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already cleared.
   */
  private StudioHeaderViewBinder.ViewHolder target;

  /**
   * The clickable views are also kept here, so unbind can still detach their listeners after it
   * has nulled the holder fields.
   */
  private View actionView;

  private View qrCodeView;

  private View backView;

  @UiThread
  public StudioHeaderViewBinder$ViewHolder_ViewBinding(final StudioHeaderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is absent, and the quoted description is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onViewClicked'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", ImageView.class);
    actionView = view;
    // The debouncing listener drops repeat taps that arrive while an earlier click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.studio_title, "field 'title'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onViewClicked'");
    target.ivQrCode = Utils.castView(view, R.id.iv_qr_code, "field 'ivQrCode'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTeamIntro = Utils.findRequiredViewAsType(source, R.id.team_intro, "field 'mTeamIntro'", StudioCollapseTextCard.class);
    target.mLlOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'mLlOne'", StudioCollapseTextCard.class);
    target.mLlTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'mLlTwo'", StudioCollapseTextCard.class);
    target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", StudioCollapseTextCard.class);
    // Back has no holder field and only a method binding, so this listener can be reached only
    // through backView.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the action and QR listeners, this calls the no-argument overload, which does not
        // receive the clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioHeaderViewBinder.ViewHolder target = this.target;
    // A second call to unbind fails here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.action = null;
    target.image = null;
    target.title = null;
    target.tagLayout = null;
    target.ivQrCode = null;
    target.mTeamIntro = null;
    target.mLlOne = null;
    target.mLlTwo = null;
    target.mLlThree = null;

    // Clearing the listeners drops the anonymous callbacks, which hold a reference to the holder.
    actionView.setOnClickListener(null);
    actionView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
