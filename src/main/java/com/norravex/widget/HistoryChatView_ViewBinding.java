/*
 * Looks up each child view of a HistoryChatView inside a source view and stores it in the target's
 * fields, then clears those fields on unbind. Binding happens once in the constructor, and unbind
 * may be called only once.
 */
package com.norravex.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

import lecho.lib.hellocharts.view.LineChartView;

public class HistoryChatView_ViewBinding implements Unbinder {
  private HistoryChatView target;

  public HistoryChatView_ViewBinding(HistoryChatView target) {
    // Uses the view itself as the root to search, so every id must be found among its own
    // descendants.
    this(target, target);
  }

  public HistoryChatView_ViewBinding(HistoryChatView target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field when the id is absent or
    // the view has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChartView.class);
    target.first = Utils.findRequiredViewAsType(source, R.id.first, "field 'first'", LinearLayout.class);
    target.second = Utils.findRequiredViewAsType(source, R.id.second, "field 'second'", LinearLayout.class);
    target.hintLayout = Utils.findRequiredViewAsType(source, R.id.hint_layout, "field 'hintLayout'", LinearLayout.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioGroup.class);
    target.radioLayout = Utils.findRequiredView(source, R.id.radio_layout, "field 'radioLayout'");
    // Array order follows the ids: hint[0] is first_hint and hint[1] is second_hint, and radioBtn
    // indices 0 to 2 map to radio_btn1 to radio_btn3.
    target.hint = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.first_hint, "field 'hint'", TextView.class), Utils.findRequiredViewAsType(source, R.id.second_hint, "field 'hint'", TextView.class));
    target.radioBtn = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.radio_btn1, "field 'radioBtn'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.radio_btn2, "field 'radioBtn'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.radio_btn3, "field 'radioBtn'", RadioButton.class));
  }

  @Override
  public void unbind() {
    HistoryChatView target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.lineChart = null;
    target.first = null;
    target.second = null;
    target.hintLayout = null;
    target.radio = null;
    target.radioLayout = null;
    target.hint = null;
    target.radioBtn = null;
  }
}
