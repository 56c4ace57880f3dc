/*
 * Butter Knife binding for a topping row. The constructor fills the holder's checkbox and its
 * name, weight and price views from source. unbind nulls them along with its own holder reference.
 */
package ru.quasafen.android.ui.compositionRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CompositionAdapterRE$ToppingsViewHolder_ViewBinding implements Unbinder {
  public CompositionAdapterRE.ToppingsViewHolder target;

  @UiThread
  public CompositionAdapterRE$ToppingsViewHolder_ViewBinding(CompositionAdapterRE.ToppingsViewHolder target,
      View source) {
    this.target = target;

    // All four views are required. A missing id or a wrong type in the topping layout makes the
    // lookup fail while the holder is being created.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_topping, "field 'checkBox'", AppCompatCheckBox.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.topping_name, "field 'textViewTitle'", AppCompatTextView.class);
    target.toppingWeight = Utils.findRequiredViewAsType(source, R.id.topping_weight, "field 'toppingWeight'", AppCompatTextView.class);
    target.toppingPrice = Utils.findRequiredViewAsType(source, R.id.topping_price, "field 'toppingPrice'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositionAdapterRE.ToppingsViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.textViewTitle = null;
    target.toppingWeight = null;
    target.toppingPrice = null;
  }
}
