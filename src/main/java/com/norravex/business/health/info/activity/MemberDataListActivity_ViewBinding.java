/*
 * Wires MemberDataListActivity to its layout: the constructor looks up each required view, fills
 * the five annotated fields, and attaches a debounced click listener to eight views, each
 * forwarding to target.onViewClicked. Clickable views are kept in fields so unbind can later clear
 * the activity's fields and detach every listener. unbind works once; a second call throws because
 * target is already null.
 */
package com.norravex.business.health.info.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

/**
 * Implementing Unbinder lets the owner release the view references when the screen goes away.
 */
public class MemberDataListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private MemberDataListActivity target;

  /**
   * Holds each view that received a listener, so unbind can detach it without searching the view
   * tree again.
   */
  private View view2131493809;
  private View view2131493760;
  private View view2131493774;
  private View view2131493797;
  private View view2131493769;
  private View view2131493790;
  private View view2131493768;
  private View view2131493753;

  /**
   * Uses the window's decor view as the lookup root, so the layout must already be set;
   * MemberDataListActivity binds only after setContentView.
   */
  public MemberDataListActivity_ViewBinding(MemberDataListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberDataListActivity_ViewBinding(final MemberDataListActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the description string names the field and method in the error that is
    // raised.
    view = Utils.findRequiredView(source, R.id.tv_follow_paper, "field 'tvFollowPaper' and method 'onViewClicked'");
    // Checks that the found view is a TextView before assigning it to the activity field.
    target.tvFollowPaper = Utils.castView(view, R.id.tv_follow_paper, "field 'tvFollowPaper'", TextView.class);
    view2131493769 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not open
    // the same route twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener hands the clicked view to the single handler, which chooses a route by
        // the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prescription, "field 'tvPrescription' and method 'onViewClicked'");
    target.tvPrescription = Utils.castView(view, R.id.tv_prescription, "field 'tvPrescription'", TextView.class);
    view2131493790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_check_paper, "field 'tvFollowCheckPaper' and method 'onViewClicked'");
    target.tvFollowCheckPaper = Utils.castView(view, R.id.tv_follow_check_paper, "field 'tvFollowCheckPaper'", TextView.class);
    view2131493768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_record, "field 'tvAskRecord' and method 'onViewClicked'");
    target.tvAskRecord = Utils.castView(view, R.id.tv_ask_record, "field 'tvAskRecord'", TextView.class);
    view2131493753 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llBaseInfo is only shown or hidden, so it gets no listener and no view field is kept for it.
    target.llBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_base_info, "field 'llBaseInfo'", LinearLayout.class);
    // These four views have no activity field; they are looked up only to receive a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_user_info, "method 'onViewClicked'");
    view2131493809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_paper, "method 'onViewClicked'");
    view2131493760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_health_paper, "method 'onViewClicked'");
    view2131493774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_self_check, "method 'onViewClicked'");
    view2131493797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberDataListActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the guard above.
    this.target = null;

    target.tvFollowPaper = null;
    target.tvPrescription = null;
    target.tvFollowCheckPaper = null;
    target.tvAskRecord = null;
    target.llBaseInfo = null;

    // Removing each listener drops the anonymous listener's reference to target, so a view that
    // outlives the activity does not keep it alive.
    view2131493769.setOnClickListener(null);
    view2131493769 = null;
    view2131493790.setOnClickListener(null);
    view2131493790 = null;
    view2131493768.setOnClickListener(null);
    view2131493768 = null;
    view2131493753.setOnClickListener(null);
    view2131493753 = null;
    view2131493809.setOnClickListener(null);
    view2131493809 = null;
    view2131493760.setOnClickListener(null);
    view2131493760 = null;
    view2131493774.setOnClickListener(null);
    view2131493774 = null;
    view2131493797.setOnClickListener(null);
    view2131493797 = null;
  }
}
