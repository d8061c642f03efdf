/*
 * Connects the dialog's layout views to its fields and handler methods. The constructor looks up
 * each required view and assigns content, number and title. It attaches a TextWatcher that
 * forwards onTextChanged, and a click listener on each of the two buttons that forwards to
 * onViewClicked. The views and the watcher are held as fields so that unbind can detach the
 * listeners and clear both sides.
 */
package com.norravex.business.studio;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;

public class StudioApplyDialog_ViewBinding implements Unbinder {
  private StudioApplyDialog target;

  private View contentView;
  private TextWatcher contentTextWatcher;
  private View negView;
  private View posView;

  public StudioApplyDialog_ViewBinding(StudioApplyDialog target) {
    // Uses the window's decor view as the lookup root, so this only works after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public StudioApplyDialog_ViewBinding(final StudioApplyDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onTextChanged'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", EditText.class);
    contentView = view;
    // Only onTextChanged is forwarded, which matches the single text handler declared on the
    // dialog.
    contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_neg, "method 'onViewClicked'");
    negView = view;
    // The debouncing base ignores a repeat click that arrives before it resets, so a fast double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons share one handler method, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_pos, "method 'onViewClicked'");
    posView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudioApplyDialog target = this.target;
    // A second unbind throws instead of running the cleanup again on nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call hits the check above.
    this.target = null;

    target.content = null;
    target.number = null;
    target.title = null;

    ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
    contentTextWatcher = null;
    contentView = null;

    // Detaching the listeners drops their references to the dialog held by the captured target.
    negView.setOnClickListener(null);
    negView = null;
    posView.setOnClickListener(null);
    posView = null;
  }
}
