/*
 * Connects a ProductViewHolder to its inflated check row. The constructor looks up fourteen views
 * by id under the source view (header and spacer, divider, discount block, product line texts and
 * the gift image) and assigns them to the holder's fields. unbind nulls those same fields and the
 * target, so the holder stops referencing the row's views.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CheckAdapterRE$ProductViewHolder_ViewBinding implements Unbinder {
  public CheckAdapterRE.ProductViewHolder target;

  @UiThread
  public CheckAdapterRE$ProductViewHolder_ViewBinding(CheckAdapterRE.ProductViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType finds the id under source and casts the view to the given class; the
    // quoted string names the field in the error raised when the view is missing.
    target.headerBottomSpace = Utils.findRequiredViewAsType(source, R.id.headerBottomSpace, "field 'headerBottomSpace'", Space.class);
    target.checkHeaderTV = Utils.findRequiredViewAsType(source, R.id.checkHeaderTV, "field 'checkHeaderTV'", AppCompatTextView.class);
    // divider is fetched as a plain View, so no cast is applied.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discountLayout, "field 'discountLayout'", LinearLayoutCompat.class);
    // The lookup uses the resource id, not the field name: textDiscountTV comes from textDiscount
    // and discountPriceTV from textDiscountPrice.
    target.textDiscountTV = Utils.findRequiredViewAsType(source, R.id.textDiscount, "field 'textDiscountTV'", AppCompatTextView.class);
    target.discountPriceTV = Utils.findRequiredViewAsType(source, R.id.textDiscountPrice, "field 'discountPriceTV'", AppCompatTextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.productLayout, "field 'productLayout'", LinearLayoutCompat.class);
    target.textViewToppings = Utils.findRequiredViewAsType(source, R.id.textViewToppings, "field 'textViewToppings'", AppCompatTextView.class);
    target.textProductCount = Utils.findRequiredViewAsType(source, R.id.textProductCount, "field 'textProductCount'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.giftImageProduct = Utils.findRequiredViewAsType(source, R.id.giftImageProduct, "field 'giftImageProduct'", AppCompatImageView.class);
    target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'textProductPrice'", AppCompatTextView.class);
    target.textProductFullPrice = Utils.findRequiredViewAsType(source, R.id.textProductFullPrice, "field 'textProductFullPrice'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and cleared before the fields are nulled, so a repeated unbind finds null
    // and throws instead of clearing twice.
    CheckAdapterRE.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there needs a matching
    // line below.
    target.headerBottomSpace = null;
    target.checkHeaderTV = null;
    target.divider = null;
    target.discountLayout = null;
    target.textDiscountTV = null;
    target.discountPriceTV = null;
    target.textTitle = null;
    target.productLayout = null;
    target.textViewToppings = null;
    target.textProductCount = null;
    target.textProductWeight = null;
    target.giftImageProduct = null;
    target.textProductPrice = null;
    target.textProductFullPrice = null;
  }
}
