/*
 * Looks up each view of a product row in the repeat-order list by its resource id and stores it in
 * the matching field of a RepeatOrderAdapterRE.ProductViewHolder. unbind later sets those fields
 * back to null. The constructor has to run before the holder's view fields are read, and unbind
 * may run only once per binding.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;

public class RepeatOrderAdapterRE$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind sets this to null, which marks the binding as cleared.
   */
  public RepeatOrderAdapterRE.ProductViewHolder target;

  @UiThread
  public RepeatOrderAdapterRE$ProductViewHolder_ViewBinding(RepeatOrderAdapterRE.ProductViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if source has no view with that id
    // or the view is not of the given class. So a layout missing any of these ten ids fails when
    // the holder is created.
    target.viewProductInOrderRoot = Utils.findRequiredViewAsType(source, R.id.cardViewProductInOrder, "field 'viewProductInOrderRoot'", CardView.class);
    target.layoutProductGroup = Utils.findRequiredViewAsType(source, R.id.layoutProductGroup, "field 'layoutProductGroup'", LinearLayoutCompat.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
    target.recyclerViewToppings = Utils.findRequiredViewAsType(source, R.id.recyclerViewToppings, "field 'recyclerViewToppings'", RecyclerView.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    target.textProductCount = Utils.findRequiredViewAsType(source, R.id.textProductCount, "field 'textProductCount'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'textProductPrice'", AppCompatTextView.class);
    target.textProductFullPrice = Utils.findRequiredViewAsType(source, R.id.textProductFullPrice, "field 'textProductFullPrice'", AppCompatTextView.class);
    target.productUnavailableText = Utils.findRequiredViewAsType(source, R.id.product_unavailable_text, "field 'productUnavailableText'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatOrderAdapterRE.ProductViewHolder target = this.target;
    // A second unbind call ends here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each of the ten view fields set in the constructor, so the holder no longer refers to
    // those views.
    target.viewProductInOrderRoot = null;
    target.layoutProductGroup = null;
    target.textTitle = null;
    target.recyclerViewToppings = null;
    target.imageProduct = null;
    target.textProductCount = null;
    target.textProductWeight = null;
    target.textProductPrice = null;
    target.textProductFullPrice = null;
    target.productUnavailableText = null;
  }
}
