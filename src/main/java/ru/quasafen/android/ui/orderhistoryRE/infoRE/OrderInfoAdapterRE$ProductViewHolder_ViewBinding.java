/*
 * Connects a ProductViewHolder to the views of one inflated product row and disconnects them
 * again. The constructor looks up each view by id, casts it and writes it into the holder's
 * fields. unbind() clears the same fields and may succeed only once.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;

/**
 * Implements the butterknife Unbinder contract for product rows.
 */
public class OrderInfoAdapterRE$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated call is detected.
   */
  public OrderInfoAdapterRE.ProductViewHolder target;

  /**
   * A missing id or a view of the wrong type makes the lookup throw with the quoted field name, so
   * every id here must exist in the product row layout.
   */
  @UiThread
  public OrderInfoAdapterRE$ProductViewHolder_ViewBinding(OrderInfoAdapterRE.ProductViewHolder target, View source) {
    this.target = target;

    // The field name differs from the id it is bound to; the message quotes the field, not the id.
    target.viewProductInOrderRoot = Utils.findRequiredViewAsType(source, R.id.cardViewProductInOrder, "field 'viewProductInOrderRoot'", CardView.class);
    target.layoutProductGroup = Utils.findRequiredViewAsType(source, R.id.layoutProductGroup, "field 'layoutProductGroup'", LinearLayoutCompat.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
    target.recyclerViewToppings = Utils.findRequiredViewAsType(source, R.id.recyclerViewToppings, "field 'recyclerViewToppings'", RecyclerView.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    target.textProductCount = Utils.findRequiredViewAsType(source, R.id.textProductCount, "field 'textProductCount'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'textProductPrice'", AppCompatTextView.class);
    target.giftIcon = Utils.findRequiredViewAsType(source, R.id.giftIcon, "field 'giftIcon'", AppCompatImageView.class);
    target.textProductFullPrice = Utils.findRequiredViewAsType(source, R.id.textProductFullPrice, "field 'textProductFullPrice'", AppCompatTextView.class);
    // The id uses underscores while the field uses camel case; only the id has to match the
    // layout.
    target.productUnavailableText = Utils.findRequiredViewAsType(source, R.id.product_unavailable_text, "field 'productUnavailableText'", AppCompatTextView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.headerTextView, "field 'headerTextView'", AppCompatTextView.class);
    target.footerTextView = Utils.findRequiredViewAsType(source, R.id.footerTextView, "field 'footerTextView'", AppCompatTextView.class);
    target.headerBottomSpace = Utils.findRequiredViewAsType(source, R.id.headerBottomSpace, "field 'headerBottomSpace'", Space.class);
  }

  /**
   * Releases the views of one product row.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the views are nulled, so a second call throws instead of
    // repeating the work.
    OrderInfoAdapterRE.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field by field; a new binding there needs a matching null here.
    target.viewProductInOrderRoot = null;
    target.layoutProductGroup = null;
    target.textTitle = null;
    target.recyclerViewToppings = null;
    target.imageProduct = null;
    target.textProductCount = null;
    target.textProductWeight = null;
    target.textProductPrice = null;
    target.giftIcon = null;
    target.textProductFullPrice = null;
    target.productUnavailableText = null;
    target.headerTextView = null;
    target.footerTextView = null;
    target.headerBottomSpace = null;
  }
}
