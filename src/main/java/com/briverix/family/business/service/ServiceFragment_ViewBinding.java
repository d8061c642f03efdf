package com.briverix.family.business.service;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  private View messageView;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    target.slidingtabLayout = Utils.findRequiredViewAsType(source, R.id.slidingtab_layout, "field 'slidingtabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.tvUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_number, "field 'tvUnreadCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingtabLayout = null;
    target.mViewPager = null;
    target.tvUnreadCount = null;

    messageView.setOnClickListener(null);
    messageView = null;
  }
}
