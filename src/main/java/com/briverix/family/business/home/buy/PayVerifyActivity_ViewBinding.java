/*
 * Connects PayVerifyActivity's view fields, including the payment radio group and the alipay
 * button, plus its button click and its prices array, to the inflated layout. unbind reverses the
 * view and listener links. Each lookup throws if its id is missing or has the wrong view type. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
 */
package com.briverix.family.business.home.buy;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.CircleImageView;

public class PayVerifyActivity_ViewBinding implements Unbinder {
  private PayVerifyActivity target;

  /**
   * Held so that unbind can remove the click listener set below.
   */
  private View btnView;

  public PayVerifyActivity_ViewBinding(PayVerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayVerifyActivity_ViewBinding(final PayVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.moneyTxt = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTxt'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RadioButton.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'onClick'");
    btnView = view;
    // The debouncing listener ignores taps that arrive before the previous one is handled, so a
    // quick double tap does not send two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = source.getContext();
    // Read from resources rather than from a view, and unbind does not clear it.
    target.prices = context.getResources().getStringArray(R.array.doctor_info_dialog_money);
  }

  @Override
  public void unbind() {
    PayVerifyActivity target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.moneyTxt = null;
    target.type = null;
    target.alipay = null;
    target.radio = null;

    // Detaching the listener drops its reference to the activity held through the captured target.
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
