/*
 * Connects a news row holder to its inflated views and releases them again: the constructor looks
 * up each of the four views by id inside the row and stores it in the holder's field, and unbind
 * nulls those fields.
 */
package com.norravex.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class HealthNewsViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private HealthNewsViewBinder.ViewHolder target;

  public HealthNewsViewBinder$ViewHolder_ViewBinding(HealthNewsViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent from the row or isn't the given
    // view type; the quoted field name only labels that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    HealthNewsViewBinder.ViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFrom = null;
    target.tvReadCount = null;
    target.ivCover = null;
  }
}
