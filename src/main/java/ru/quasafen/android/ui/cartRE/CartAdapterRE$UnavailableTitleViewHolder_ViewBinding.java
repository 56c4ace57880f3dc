/*
 * Connects an UnavailableTitleViewHolder to its title text and its clear button, and clears both
 * fields on unbind. The title field is read from the unavailableTextTitle id, not from the
 * textTitle id that the other header row uses.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CartAdapterRE$UnavailableTitleViewHolder_ViewBinding implements Unbinder {
  public CartAdapterRE.UnavailableTitleViewHolder target;

  @UiThread
  public CartAdapterRE$UnavailableTitleViewHolder_ViewBinding(
      CartAdapterRE.UnavailableTitleViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.unavailableTextTitle, "field 'textTitle'", AppCompatTextView.class);
    target.clearUnavailableProducts = Utils.findRequiredViewAsType(source, R.id.clearUnavailableProducts, "field 'clearUnavailableProducts'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapterRE.UnavailableTitleViewHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.clearUnavailableProducts = null;
  }
}
