/*
 * Connects an AddressViewHolder to its inflated row. The constructor looks up the title, address
 * and price views by id under the source view and stores them in the holder's fields; unbind nulls
 * those fields and the target reference. Each lookup must find a view of the requested type, and
 * the quoted field name appears in the error when it does not.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CheckAdapterRE$AddressViewHolder_ViewBinding implements Unbinder {
  public CheckAdapterRE.AddressViewHolder target;

  @UiThread
  public CheckAdapterRE$AddressViewHolder_ViewBinding(CheckAdapterRE.AddressViewHolder target,
      View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", AppCompatTextView.class);
    target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textProductPrice'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckAdapterRE.AddressViewHolder target = this.target;
    // Calling unbind a second time fails here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textAddress = null;
    target.textProductPrice = null;
  }
}
