/*
 * Wires ServicePackageDetailActivity to its layout. The constructor looks up every view by id
 * under a root view and assigns it to the activity's field, and for the eight clickable ids it
 * installs a DebouncingOnClickListener that forwards to onViewClicked or onMemberInfo. Those eight
 * views are also kept in this object's fields so unbind can detach their listeners. unbind nulls
 * the activity's view fields and the stored views, and the target field marks whether the binding
 * is still live.
 */
package com.briverix.family.business.service;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class ServicePackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private ServicePackageDetailActivity target;

  /**
   * These views are held only so unbind can remove their click listeners; four forward to
   * onViewClicked and four to onMemberInfo.
   */
  private View view2131231174;

  private View view2131231003;

  private View view2131231639;

  private View view2131231155;

  private View view2131231784;

  private View view2131231843;

  private View view2131231781;

  private View view2131231741;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity window; the
   * window must already hold the content set in onCreate.
   */
  public ServicePackageDetailActivity_ViewBinding(ServicePackageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when its id is missing under source, naming the field or method
   * from the message string passed in, so binding fails at once instead of leaving a null field.
   * castView also checks that the view has the expected class.
   */
  public ServicePackageDetailActivity_ViewBinding(final ServicePackageDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvAskman = Utils.findRequiredViewAsType(source, R.id.tv_askman, "field 'tvAskman'", TextView.class);
    target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.tvStudioName = Utils.findRequiredViewAsType(source, R.id.tv_studio_name, "field 'tvStudioName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_members, "field 'recyclerView'", RecyclerView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.tvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvThree'", TextView.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_zhuyuan, "field 'llZhuyuan' and method 'onViewClicked'");
    target.llZhuyuan = Utils.castView(view, R.id.ll_zhuyuan, "field 'llZhuyuan'", LinearLayout.class);
    view2131231174 = view;
    // The debouncing listener drops a click that follows right on another before forwarding the
    // view to the activity, whose switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_studio_name, "field 'flStudioName' and method 'onViewClicked'");
    target.flStudioName = Utils.castView(view, R.id.fl_studio_name, "field 'flStudioName'", FrameLayout.class);
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMemberList = Utils.findRequiredViewAsType(source, R.id.ll_member_list, "field 'llMemberList'", LinearLayout.class);
    target.llMemberListMain = Utils.findRequiredViewAsType(source, R.id.ll_member_list_main, "field 'llMemberListMain'", LinearLayout.class);
    target.llMemberInfo = Utils.findRequiredViewAsType(source, R.id.ll_member_info, "field 'llMemberInfo'", LinearLayout.class);
    target.tvCountMembers = Utils.findRequiredViewAsType(source, R.id.tv_count_members, "field 'tvCountMembers'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.service_package_detail_click_to_collapse, "field 'mServicePackageDetailClickToCollapse' and method 'onViewClicked'");
    target.mServicePackageDetailClickToCollapse = Utils.castView(view, R.id.service_package_detail_click_to_collapse, "field 'mServicePackageDetailClickToCollapse'", TextView.class);
    view2131231639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mServicePackageDetailInfo = Utils.findRequiredViewAsType(source, R.id.service_package_detail_info, "field 'mServicePackageDetailInfo'", LinearLayout.class);
    // This id has a click handler but no field in the activity, so the view is only stored here
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_guahao, "method 'onViewClicked'");
    view2131231155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four record links forward to onMemberInfo.
    view = Utils.findRequiredView(source, R.id.tv_follow_paper, "method 'onMemberInfo'");
    view2131231784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prescription, "method 'onMemberInfo'");
    view2131231843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow_check_paper, "method 'onMemberInfo'");
    view2131231781 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_record, "method 'onMemberInfo'");
    view2131231741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemberInfo(p0);
      }
    });
  }

  /**
   * The target is read and cleared first, so a repeated call throws IllegalStateException instead
   * of working on fields already cleared.
   */
  @Override
  public void unbind() {
    ServicePackageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the activity's views be released after unbinding.
    target.tvServiceType = null;
    target.tvAskman = null;
    target.tvAllTime = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.tvLastTime = null;
    target.tvStudioName = null;
    target.recyclerView = null;
    target.tvOne = null;
    target.llOne = null;
    target.tvTwo = null;
    target.llTwo = null;
    target.tvThree = null;
    target.llThree = null;
    target.llZhuyuan = null;
    target.flStudioName = null;
    target.llMemberList = null;
    target.llMemberListMain = null;
    target.llMemberInfo = null;
    target.tvCountMembers = null;
    target.ivArrow = null;
    target.mServicePackageDetailClickToCollapse = null;
    target.mServicePackageDetailInfo = null;

    // Listeners are removed through the views held here, which still exist even though the
    // activity's fields were just nulled.
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
    view2131231639.setOnClickListener(null);
    view2131231639 = null;
    view2131231155.setOnClickListener(null);
    view2131231155 = null;
    view2131231784.setOnClickListener(null);
    view2131231784 = null;
    view2131231843.setOnClickListener(null);
    view2131231843 = null;
    view2131231781.setOnClickListener(null);
    view2131231781 = null;
    view2131231741.setOnClickListener(null);
    view2131231741 = null;
  }
}
