/*
 * Connects PaySuccessActivity's view fields, its button click and its prices array to the inflated
 * layout, and removes the view and listener links on unbind. Each lookup throws if its id is
 * missing or has the wrong view type. The one-argument constructor searches the window's decor
 * view, so it must run after setContentView.
 */
package com.briverix.family.business.home.buy;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.CircleImageView;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * Kept so that unbind can detach the click listener installed below.
   */
  private View btnView;

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.moneyTxt = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTxt'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'onClick'");
    btnView = view;
    // The debouncing listener drops extra taps that land before the previous one has been handled,
    // so quick double taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = source.getContext();
    // The array is read straight from resources, not from a view, and unbind leaves it set on the
    // activity.
    target.prices = context.getResources().getStringArray(R.array.doctor_info_dialog_money);
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.moneyTxt = null;
    target.type = null;
    target.time = null;

    btnView.setOnClickListener(null);
    btnView = null;
  }
}
