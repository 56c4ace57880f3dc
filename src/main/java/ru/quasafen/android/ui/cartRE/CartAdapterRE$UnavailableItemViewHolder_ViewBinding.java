/*
 * Binds an UnavailableItemViewHolder to the thirteen views of an unavailable-product row and
 * releases them on unbind. The set matches the product-row binding without the count text, the
 * plus and minus buttons and the child-row container. Each lookup searches only inside the source
 * row passed in. Because of that, this layout can use the same ids as the product row.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.customviews.VectorsSupportTextView;

public class CartAdapterRE$UnavailableItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. It is null once unbind has run.
   */
  public CartAdapterRE.UnavailableItemViewHolder target;

  @UiThread
  public CartAdapterRE$UnavailableItemViewHolder_ViewBinding(
      CartAdapterRE.UnavailableItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has an unexpected class, and
    // the message names the field.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRevealLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
    target.textWeight = Utils.findRequiredViewAsType(source, R.id.textWeight, "field 'textWeight'", AppCompatTextView.class);
    target.textViewToppings = Utils.findRequiredViewAsType(source, R.id.textViewToppings, "field 'textViewToppings'", AppCompatTextView.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'textProductPrice'", AppCompatTextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", AppCompatTextView.class);
    // A plain View lookup with no class check, matching the field's declared type.
    target.viewAdditionsToProduct = Utils.findRequiredView(source, R.id.viewAdditionsToProduct, "field 'viewAdditionsToProduct'");
    target.viewCardRoot = Utils.findRequiredViewAsType(source, R.id.viewCardRoot, "field 'viewCardRoot'", CardView.class);
    target.productStackLayout = Utils.findRequiredViewAsType(source, R.id.product_stack_layout, "field 'productStackLayout'", RelativeLayout.class);
    target.compositionEditImageView = Utils.findRequiredViewAsType(source, R.id.composition_edit_image_view, "field 'compositionEditImageView'", VectorsSupportTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.textRemoveItem = Utils.findRequiredViewAsType(source, R.id.textRemoveItem, "field 'textRemoveItem'", VectorsSupportTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapterRE.UnavailableItemViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.textTitle = null;
    target.textWeight = null;
    target.textViewToppings = null;
    target.imageProduct = null;
    target.textProductPrice = null;
    target.oldPrice = null;
    target.viewAdditionsToProduct = null;
    target.viewCardRoot = null;
    target.productStackLayout = null;
    target.compositionEditImageView = null;
    target.rootView = null;
    target.textRemoveItem = null;
  }
}
