/*
 * Butter Knife binding for a section title row. The constructor sets the holder's textTitle from
 * source, and unbind releases both that view and the holder reference.
 */
package ru.quasafen.android.ui.compositionRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CompositionAdapterRE$TitleViewHolder_ViewBinding implements Unbinder {
  public CompositionAdapterRE.TitleViewHolder target;

  @UiThread
  public CompositionAdapterRE$TitleViewHolder_ViewBinding(CompositionAdapterRE.TitleViewHolder target,
      View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositionAdapterRE.TitleViewHolder target = this.target;
    // A repeated unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
