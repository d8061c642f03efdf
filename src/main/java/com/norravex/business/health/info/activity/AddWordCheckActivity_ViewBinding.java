/*
 * Binds AddWordCheckActivity's text field and counter, and forwards each text change in the field
 * to the activity's onTextChanged with the same four arguments. The field view and its watcher are
 * kept so unbind can detach the watcher after clearing the activity's fields. unbind may run only
 * once.
 */
package com.norravex.business.health.info.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norravex.R;

public class AddWordCheckActivity_ViewBinding implements Unbinder {
  private AddWordCheckActivity target;

  private View view2131493023;

  private TextWatcher view2131493023TextWatcher;

  public AddWordCheckActivity_ViewBinding(AddWordCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddWordCheckActivity_ViewBinding(final AddWordCheckActivity target, View source) {
    this.target = target;

    View view;
    // content is looked up once as a plain View because it serves both as a field and as the
    // source of text events.
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onTextChanged'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", EditText.class);
    view2131493023 = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    view2131493023TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131493023TextWatcher);
    // count is bound after the watcher is attached, and no text changes during binding, so the
    // watcher cannot reach a null count here.
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  public void unbind() {
    AddWordCheckActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.count = null;

    ((TextView) view2131493023).removeTextChangedListener(view2131493023TextWatcher);
    // The watcher is removed from the field before the references are dropped, so later edits no
    // longer call into the cleared activity.
    view2131493023TextWatcher = null;
    view2131493023 = null;
  }
}
