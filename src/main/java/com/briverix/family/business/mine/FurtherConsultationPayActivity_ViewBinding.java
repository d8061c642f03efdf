/*
 * Connects FurtherConsultationPayActivity to its layout. The constructor finds each of the twelve
 * annotated views by id and casts each one to its field type. It attaches debounced click
 * listeners on four views: fl_add_address and address_layout both call onViewClicked, btn calls
 * pay, and tv_tips calls tips. Each clicked view is kept in a field so that unbind can remove its
 * listener. unbind then clears every view field and listener, and throws if it is called a second
 * time.
 */
package com.briverix.family.business.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class FurtherConsultationPayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private FurtherConsultationPayActivity target;

  /**
   * The fl_add_address view, kept so that unbind can detach its listener.
   */
  private View view2131230985;

  private View view2131230783;

  private View view2131230831;

  /**
   * tv_tips has a listener but no activity field, so this field is the binding's only reference to
   * it.
   */
  private View view2131231883;

  @UiThread
  public FurtherConsultationPayActivity_ViewBinding(FurtherConsultationPayActivity target) {
    // Binds against the decor view, searching the whole window for ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FurtherConsultationPayActivity_ViewBinding(final FurtherConsultationPayActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error about a missing id says
    // what needed that id.
    view = Utils.findRequiredView(source, R.id.fl_add_address, "field 'flAddAddress' and method 'onViewClicked'");
    target.flAddAddress = Utils.castView(view, R.id.fl_add_address, "field 'flAddAddress'", FrameLayout.class);
    view2131230985 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. It calls onViewClicked without the
    // view because that method takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onViewClicked'");
    target.addressLayout = Utils.castView(view, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // weixin and alipay are bound only as fields; setMoney and pay read their checked state, and
    // no listener is attached here.
    target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", RadioButton.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RadioButton.class);
    // payTypeRadio gets its change listener in the activity's onCreate, not here.
    target.payTypeRadio = Utils.findRequiredViewAsType(source, R.id.pay_type_radio, "field 'payTypeRadio'", RadioGroup.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'pay'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", TextView.class);
    view2131230831 = view;
    // Forwards clicks on the pay button to pay, which sends the payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    // tv_tips is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_tips, "method 'tips'");
    view2131231883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tips();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FurtherConsultationPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.flAddAddress = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.addressLayout = null;
    target.tvName = null;
    target.tvPrice = null;
    target.weixin = null;
    target.alipay = null;
    target.payTypeRadio = null;
    target.price = null;
    target.btn = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131230985.setOnClickListener(null);
    view2131230985 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131231883.setOnClickListener(null);
    view2131231883 = null;
  }
}
