/*
 * Binds an ItemViewHolder to the seventeen views of a product row and releases them again. The
 * constructor finds each view by id inside the source row and writes it straight into the holder's
 * package-visible fields, so those fields can be used as soon as this object exists and stay set
 * until unbind. unbind clears exactly the same set. The holder's toppingAdapter field is not set
 * here. Several fields take ids spelled differently from their names, such as llChildItems from
 * ll_child_items, productStackLayout from product_stack_layout and rootView from root_view.
 * compositionEditImageView is a text view even though its name says image.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.customviews.VectorsSupportTextView;

public class CartAdapterRE$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views. It is null once unbind has run.
   */
  public CartAdapterRE.ItemViewHolder target;

  @UiThread
  public CartAdapterRE$ItemViewHolder_ViewBinding(CartAdapterRE.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes ButterKnife's lookup throw. The product row
    // layout must therefore contain every one of these ids with a matching view class.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRevealLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
    target.textWeight = Utils.findRequiredViewAsType(source, R.id.textWeight, "field 'textWeight'", AppCompatTextView.class);
    target.textViewToppings = Utils.findRequiredViewAsType(source, R.id.textViewToppings, "field 'textViewToppings'", AppCompatTextView.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    target.textProductCount = Utils.findRequiredViewAsType(source, R.id.textProductCount, "field 'textProductCount'", AppCompatTextView.class);
    target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'textProductPrice'", AppCompatTextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", AppCompatTextView.class);
    target.buttonRemoveProduct = Utils.findRequiredViewAsType(source, R.id.buttonRemoveProduct, "field 'buttonRemoveProduct'", AppCompatImageButton.class);
    target.buttonAddProduct = Utils.findRequiredViewAsType(source, R.id.buttonAddProduct, "field 'buttonAddProduct'", AppCompatImageButton.class);
    // Looked up with no type check, because the field is declared as a plain View.
    target.viewAdditionsToProduct = Utils.findRequiredView(source, R.id.viewAdditionsToProduct, "field 'viewAdditionsToProduct'");
    target.viewCardRoot = Utils.findRequiredViewAsType(source, R.id.viewCardRoot, "field 'viewCardRoot'", CardView.class);
    target.llChildItems = Utils.findRequiredViewAsType(source, R.id.ll_child_items, "field 'llChildItems'", LinearLayout.class);
    target.productStackLayout = Utils.findRequiredViewAsType(source, R.id.product_stack_layout, "field 'productStackLayout'", RelativeLayout.class);
    target.compositionEditImageView = Utils.findRequiredViewAsType(source, R.id.composition_edit_image_view, "field 'compositionEditImageView'", VectorsSupportTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.textRemoveItem = Utils.findRequiredViewAsType(source, R.id.textRemoveItem, "field 'textRemoveItem'", VectorsSupportTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapterRE.ItemViewHolder target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.textTitle = null;
    target.textWeight = null;
    target.textViewToppings = null;
    target.imageProduct = null;
    target.textProductCount = null;
    target.textProductPrice = null;
    target.oldPrice = null;
    target.buttonRemoveProduct = null;
    target.buttonAddProduct = null;
    target.viewAdditionsToProduct = null;
    target.viewCardRoot = null;
    target.llChildItems = null;
    target.productStackLayout = null;
    target.compositionEditImageView = null;
    target.rootView = null;
    target.textRemoveItem = null;
  }
}
