/*
 * Implements ButterKnife's Unbinder for DetectElectrolyteHolder. The constructor looks up the four
 * TextViews and the layout by id in the root view and assigns them to the holder. unbind clears
 * every one of those fields. Views must be bound before getData or setData write to them.
 */
package com.norravex.business.health.device.holder.detect;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class DetectElectrolyteHolder_ViewBinding implements Unbinder {
  private DetectElectrolyteHolder target;

  public DetectElectrolyteHolder_ViewBinding(DetectElectrolyteHolder target, View source) {
    this.target = target;

    // Lookup fails on the spot if the layout lacks the id or holds a different view type.
    target.na = Utils.findRequiredViewAsType(source, R.id.na, "field 'na'", TextView.class);
    target.k = Utils.findRequiredViewAsType(source, R.id.k, "field 'k'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", TextView.class);
    target.ca = Utils.findRequiredViewAsType(source, R.id.ca, "field 'ca'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.electrolyte_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetectElectrolyteHolder target = this.target;
    // target is cleared first, so calling unbind a second time throws instead of re-clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.na = null;
    target.k = null;
    target.cl = null;
    target.ca = null;
    target.layout = null;
  }
}
