/*
 * Connects a TitleViewHolder to its single title view and clears it again on unbind. The
 * constructor finds the view by the textTitle id and checks that it is an AppCompatTextView.
 * unbind throws if the binding was already cleared.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CartAdapterRE$TitleViewHolder_ViewBinding implements Unbinder {
  public CartAdapterRE.TitleViewHolder target;

  @UiThread
  public CartAdapterRE$TitleViewHolder_ViewBinding(CartAdapterRE.TitleViewHolder target,
      View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapterRE.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
