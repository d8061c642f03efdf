/*
 * Connects the views of a UserCertifyActivity layout to the activity's fields and click handlers,
 * and later undoes that link. The constructor looks up each view by id in the source view and
 * assigns the typed views to the activity's fields. It also keeps each clickable view in a field
 * of its own, so that unbind can clear the listener it set. Each listener forwards to a handler on
 * the activity. unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.briverix.family.business.certify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class UserCertifyActivity_ViewBinding implements Unbinder {
  private UserCertifyActivity target;

  private View view7f0a0221;

  private View view7f0a0903;

  private View view7f0a0920;

  private View view7f0a05a7;

  private View view7f0a05d5;

  private View view7f0a088a;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be set
   * or every lookup fails.
   */
  public UserCertifyActivity_ViewBinding(UserCertifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCertifyActivity_ViewBinding(final UserCertifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description text only appears in that
    // error message. The head image and the root layout both call the no-argument onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view7f0a0221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view7f0a05a7 = view;
    // The sex and area views share onViewClick and pass the clicked view, so that handler has to
    // tell them apart by the view it receives. The debouncing listener drops clicks that follow
    // too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    view7f0a0903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Although named like an edit field, the height view is cast to TextView, and castView throws
    // if the inflated view is not of that type. Height and weight both reach onViewClicked with
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.et_height, "field 'etHeight' and method 'onViewClicked'");
    target.etHeight = Utils.castView(view, R.id.et_height, "field 'etHeight'", TextView.class);
    view7f0a0920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_weight, "field 'etWeight' and method 'onViewClicked'");
    target.etWeight = Utils.castView(view, R.id.et_weight, "field 'etWeight'", TextView.class);
    view7f0a05d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout is held only so its listener can be cleared later; no activity field
    // receives it.
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onViewClicked'");
    view7f0a088a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserCertifyActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.etName = null;
    target.etIdCard = null;
    target.tvSex = null;
    target.tvArea = null;
    target.etHeight = null;
    target.etWeight = null;

    view7f0a0221.setOnClickListener(null);
    view7f0a0221 = null;
    view7f0a05a7.setOnClickListener(null);
    view7f0a05a7 = null;
    view7f0a0903.setOnClickListener(null);
    view7f0a0903 = null;
    view7f0a0920.setOnClickListener(null);
    view7f0a0920 = null;
    view7f0a05d5.setOnClickListener(null);
    view7f0a05d5 = null;
    view7f0a088a.setOnClickListener(null);
    view7f0a088a = null;
  }
}
