/*
 * Binds and releases the view fields of UnavailableProductsErrorBottomSheetDialog for ButterKnife.
 * The constructor looks up each view by id in the inflated layout and writes it into the dialog.
 * unbind clears those same fields again and forgets the dialog.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class UnavailableProductsErrorBottomSheetDialog_ViewBinding implements Unbinder {
  public UnavailableProductsErrorBottomSheetDialog target;

  @UiThread
  public UnavailableProductsErrorBottomSheetDialog_ViewBinding(UnavailableProductsErrorBottomSheetDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", AppCompatTextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'desc'", AppCompatTextView.class);
    target.toCartButton = Utils.findRequiredViewAsType(source, R.id.toCartButton, "field 'toCartButton'", AppCompatButton.class);
    target.anotherAddressButton = Utils.findRequiredViewAsType(source, R.id.anotherAddressButton, "field 'anotherAddressButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnavailableProductsErrorBottomSheetDialog target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.desc = null;
    target.toCartButton = null;
    target.anotherAddressButton = null;
  }
}
