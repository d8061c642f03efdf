/*
 * Connects BindMobileActivity's view fields and click methods to its layout. The constructor finds
 * each view by id in source, casts it to the field's type and attaches debouncing click listeners
 * that call bind, onViewClicked or onback. unbind undoes this by clearing the fields and
 * listeners, and calling it a second time throws.
 */
package com.norravex.business.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View view2131493771;

  private View view2131492958;

  private View view2131493175;

  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set, as it is
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // One lookup serves both the tvGetSmsCode field and its click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSmsCode' and method 'onViewClicked'");
    target.tvGetSmsCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSmsCode'", TextView.class);
    view2131493771 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_bind, "field 'btBind' and method 'bind'");
    target.btBind = Utils.castView(view, R.id.bt_bind, "field 'btBind'", Button.class);
    view2131492958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bind();
      }
    });
    // The close icon has no field, only a listener calling onback.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onback'");
    view2131493175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onback();
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // target is cleared first, so any repeated call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.name = null;
    target.etMobile = null;
    target.tvGetSmsCode = null;
    target.etSmsCode = null;
    target.btBind = null;

    view2131493771.setOnClickListener(null);
    view2131493771 = null;
    view2131492958.setOnClickListener(null);
    view2131492958 = null;
    view2131493175.setOnClickListener(null);
    view2131493175 = null;
  }
}
