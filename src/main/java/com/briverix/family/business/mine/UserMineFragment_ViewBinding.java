/*
 * The constructor and unbind must be used as a pair. The constructor looks up every view in source
 * and fails at once if any id is missing, naming the field or method from the description string.
 * Each click view is kept in a field only so unbind can remove its listener later, and tv_helper
 * is both a bound field and a click source. After unbind the object cannot be reused, since a
 * second call throws.
 */
package com.briverix.family.business.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.CircleImageView;

/**
 * Binds the fragment's fields to the views of its inflated root and routes the twelve menu clicks
 * to onViewClicked. unbind undoes both.
 */
public class UserMineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UserMineFragment target;
  /**
   * Kept so unbind can detach the listener; the other click-view fields below play the same role.
   */
  private View view_iv_qrcode;
  private View view_rl_info;
  private View view_tv_helper;
  private View view_tv_order;
  private View view_tv_pprescription;
  private View view_tv_family_members;
  private View view_tv_focus_doctor;
  private View view_tv_invite;
  private View view_tv_shipping_address;
  private View view_tv_setting;
  private View view_tv_customer_service;
  private View view_iv_message;

  /**
   * Must run on the main thread, since it reads and changes views.
   */
  @UiThread
  public UserMineFragment_ViewBinding(final UserMineFragment target, View source) {
    this.target = target;

    // Reused for each click view in turn; its value is copied into the matching field before the
    // next lookup.
    View view;
    // findRequiredViewAsType finds the view and casts it to the given class, failing with the
    // description text if either step does not work.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_number, "field 'tvUnreadCount'", TextView.class);
    target.tvApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tvApplyCount'", TextView.class);
    target.mRedPoint = Utils.findRequiredViewAsType(source, R.id.prescription_red_point, "field 'mRedPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "method 'onViewClicked'");
    view_iv_qrcode = view;
    // DebouncingOnClickListener drops a repeated tap that comes right after the first, so one
    // quick double tap does not run onViewClicked twice. The view passed in lets onViewClicked
    // tell the twelve sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
    view_rl_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names both the field and the method, so an error for this id covers both
    // uses.
    view = Utils.findRequiredView(source, R.id.tv_helper, "field 'tvHelper' and method 'onViewClicked'");
    // castView checks the type of the view already found instead of searching again.
    target.tvHelper = Utils.castView(view, R.id.tv_helper, "field 'tvHelper'", TextView.class);
    view_tv_helper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'onViewClicked'");
    view_tv_order = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pprescription, "method 'onViewClicked'");
    view_tv_pprescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_family_members, "method 'onViewClicked'");
    view_tv_family_members = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_focus_doctor, "method 'onViewClicked'");
    view_tv_focus_doctor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    view_tv_invite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shipping_address, "method 'onViewClicked'");
    view_tv_shipping_address = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    view_tv_setting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "method 'onViewClicked'");
    view_tv_customer_service = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    view_iv_message = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMineFragment target = this.target;
    // A second unbind fails here instead of running on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above trips on any later call.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object lives on.
    target.ivHead = null;
    target.tvHelper = null;
    target.tvName = null;
    target.tvUserInfo = null;
    target.tvUnreadCount = null;
    target.tvApplyCount = null;
    target.mRedPoint = null;

    // The listener holds the fragment through its captured target, so removing it breaks that link
    // from the view; the field is then dropped as well.
    view_iv_qrcode.setOnClickListener(null);
    view_iv_qrcode = null;
    view_rl_info.setOnClickListener(null);
    view_rl_info = null;
    view_tv_helper.setOnClickListener(null);
    view_tv_helper = null;
    view_tv_order.setOnClickListener(null);
    view_tv_order = null;
    view_tv_pprescription.setOnClickListener(null);
    view_tv_pprescription = null;
    view_tv_family_members.setOnClickListener(null);
    view_tv_family_members = null;
    view_tv_focus_doctor.setOnClickListener(null);
    view_tv_focus_doctor = null;
    view_tv_invite.setOnClickListener(null);
    view_tv_invite = null;
    view_tv_shipping_address.setOnClickListener(null);
    view_tv_shipping_address = null;
    view_tv_setting.setOnClickListener(null);
    view_tv_setting = null;
    view_tv_customer_service.setOnClickListener(null);
    view_tv_customer_service = null;
    view_iv_message.setOnClickListener(null);
    view_iv_message = null;
  }
}
