/*
 * Connects HealthSelfTestActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also adds a TextWatcher to the edit box and debounced
 * click listeners to skip, previous, next and bank, all forwarding to the activity's OnTextChanged
 * and onClick, and loads the answer string array. unbind reverses this. A second call throws,
 * because target is already null.
 */
package com.norravex.business.health.info.activity;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norravex.R;
import com.norravex.widget.EmptyView;

public class HealthSelfTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is how a repeated unbind is detected.
   */
  private HealthSelfTestActivity target;

  /**
   * Views carrying listeners are kept so unbind can detach exactly those listeners.
   */
  private View editView;
  private TextWatcher editTextWatcher;
  private View skipView;
  private View previousView;
  private View nextView;
  private View bankView;

  public HealthSelfTestActivity_ViewBinding(HealthSelfTestActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public HealthSelfTestActivity_ViewBinding(final HealthSelfTestActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type; the text names the field in that
    // error.
    target.title = Utils.findRequiredViewAsType(source, R.id.m_title, "field 'title'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // Looked up as a plain View so it can both fill the field and receive the watcher.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'OnTextChanged'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", EditText.class);
    editView = view;
    editTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback is forwarded; the other two do nothing.
        target.OnTextChanged(s, start, before, count);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onClick'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    skipView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous, "field 'previous' and method 'onClick'");
    target.previous = Utils.castView(view, R.id.previous, "field 'previous'", TextView.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
    // bank has no field, only a click handler, so it is held only in bankView.
    view = Utils.findRequiredView(source, R.id.bank, "method 'onClick'");
    bankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read through the source view's context, so it uses that context's resources.
    target.answer = res.getStringArray(R.array.health_self_test_answer);
  }

  @Override
  public void unbind() {
    HealthSelfTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
    target.edit = null;
    target.no = null;
    target.skip = null;
    target.previous = null;
    target.next = null;
    target.empty = null;

    ((TextView) editView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editView = null;
    skipView.setOnClickListener(null);
    skipView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    bankView.setOnClickListener(null);
    bankView = null;
  }
}
