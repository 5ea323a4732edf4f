/*
 * Binds the fragment's gv field to the grid view with id gv inside the given source view, and on
 * unbind nulls both that field and its own target reference.
 */
package cn.pribetra.app.system.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.pribetra.app.R;
import cn.pribetra.app.view.NoScrollGridView;

public class EmojiFragment_ViewBinding implements Unbinder {
  private EmojiFragment target;

  public EmojiFragment_ViewBinding(EmojiFragment target, View source) {
    this.target = target;

    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    EmojiFragment target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
  }
}
