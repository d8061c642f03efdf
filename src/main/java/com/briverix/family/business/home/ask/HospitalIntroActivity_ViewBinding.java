/*
 * Binds and releases the four view fields of HospitalIntroActivity for ButterKnife: the
 * constructor looks each view up by id under the given root and assigns it, and unbind clears them
 * again.
 */
package com.briverix.family.business.home.ask;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;

public class HospitalIntroActivity_ViewBinding implements Unbinder {
  private HospitalIntroActivity target;

  public HospitalIntroActivity_ViewBinding(HospitalIntroActivity target) {
    // Searches from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public HospitalIntroActivity_ViewBinding(HospitalIntroActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested class,
    // and the quoted field name appears in that message.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mHospitalCenter = Utils.findRequiredViewAsType(source, R.id.hospital_center, "field 'mHospitalCenter'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
    target.mTop = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HospitalIntroActivity target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mHospitalCenter = null;
    target.mContent = null;
    target.mTop = null;
  }
}
