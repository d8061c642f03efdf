/*
 * Connects DoctorIntroActivity to its layout: the constructor finds five text views by id and
 * stores them in the activity's fields, and unbind sets those fields to null again.
 */
package com.briverix.family.business.home.ask;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class DoctorIntroActivity_ViewBinding implements Unbinder {
  private DoctorIntroActivity target;

  /**
   * Uses the decor view as the root, so the layout must already be set when this runs.
   */
  public DoctorIntroActivity_ViewBinding(DoctorIntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorIntroActivity_ViewBinding(DoctorIntroActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not a TextView, so a layout
    // change shows up when binding instead of later.
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.mEtLunwen = Utils.findRequiredViewAsType(source, R.id.et_lunwen, "field 'mEtLunwen'", TextView.class);
    target.mEtKeyan = Utils.findRequiredViewAsType(source, R.id.et_keyan, "field 'mEtKeyan'", TextView.class);
    target.mEtRewardl = Utils.findRequiredViewAsType(source, R.id.et_rewardl, "field 'mEtRewardl'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws here, because the first call has already set target to null.
    DoctorIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodAt = null;
    target.tvIntro = null;
    target.mEtLunwen = null;
    target.mEtKeyan = null;
    target.mEtRewardl = null;
  }
}
