/*
 * Binds the inquiry screen's views by id into its fields and routes clicks on the patient row and
 * the upload row to onViewClicked. unbind clears those fields and listeners and may run only once.
 */
package com.briverix.family.business.home.inquiry;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class FastInquiryActivity_ViewBinding implements Unbinder {
  private FastInquiryActivity target;

  /**
   * Kept so unbind can detach the click listener from the patient-picker row.
   */
  private View view2131230991;

  /**
   * The upload row has no field in the activity, so this reference is the only handle unbind has
   * on it.
   */
  private View view2131231006;

  public FastInquiryActivity_ViewBinding(FastInquiryActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the content
    // layout set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FastInquiryActivity_ViewBinding(final FastInquiryActivity target, View source) {
    this.target = target;

    View view;
    target.tvInquiryMan = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_man, "field 'tvInquiryMan'", TextView.class);
    target.tvPaperTips = Utils.findRequiredViewAsType(source, R.id.tv_paper_tips, "field 'tvPaperTips'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fl_inquiry_man, "field 'flInquiryMan' and method 'onViewClicked'");
    target.flInquiryMan = Utils.castView(view, R.id.fl_inquiry_man, "field 'flInquiryMan'", FrameLayout.class);
    view2131230991 = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descContainer = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'descContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_upload, "method 'onViewClicked'");
    view2131231006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastInquiryActivity target = this.target;
    // A second unbind finds the null target left by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInquiryMan = null;
    target.tvPaperTips = null;
    target.etDesc = null;
    target.flInquiryMan = null;
    target.descContainer = null;

    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231006.setOnClickListener(null);
    view2131231006 = null;
  }
}
