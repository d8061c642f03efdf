/*
 * Butter Knife binding for ChatActivity: the constructor looks up the connect DragView and the
 * current order TextView in the given view, which defaults to the window's decor view, and assigns
 * them to the activity's fields; unbind clears them and throws if called a second time.
 */
package com.briverix.family.business.rongyun;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briverix.family.R;
import com.norravex.widget.DragView;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.connect = Utils.findRequiredViewAsType(source, R.id.connect, "field 'connect'", DragView.class);
    target.tvCurrentOrder = Utils.findRequiredViewAsType(source, R.id.tv_current_order, "field 'tvCurrentOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connect = null;
    target.tvCurrentOrder = null;
  }
}
