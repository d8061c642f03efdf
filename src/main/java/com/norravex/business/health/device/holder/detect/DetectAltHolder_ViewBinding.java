/*
 * Implements ButterKnife's Unbinder for DetectAltHolder. The constructor looks up each of the six
 * views by id inside the given root view and assigns it to the holder's matching field, and unbind
 * drops those references again. Binding must finish before the holder touches any field, and
 * unbind can succeed only once.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectAltHolder_ViewBinding implements Unbinder {
  private DetectAltHolder target;

  public DetectAltHolder_ViewBinding(DetectAltHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is absent or the view has another type, so a
    // layout mismatch shows up here rather than as a later null.
    target.gpt = Utils.findRequiredViewAsType(source, R.id.gpt, "field 'gpt'", TextView.class);
    target.got = Utils.findRequiredViewAsType(source, R.id.got, "field 'got'", TextView.class);
    target.alb = Utils.findRequiredViewAsType(source, R.id.alb, "field 'alb'", TextView.class);
    target.pab = Utils.findRequiredViewAsType(source, R.id.pab, "field 'pab'", TextView.class);
    target.tbil = Utils.findRequiredViewAsType(source, R.id.tbil, "field 'tbil'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.alt_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectAltHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gpt = null;
    target.got = null;
    target.alb = null;
    target.pab = null;
    target.tbil = null;
    target.layout = null;
  }
}
