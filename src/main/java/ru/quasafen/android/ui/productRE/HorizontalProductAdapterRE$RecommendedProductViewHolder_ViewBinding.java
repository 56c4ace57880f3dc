/*
 * Looks up each child view of one recommended-product card by resource id and stores it in the
 * matching field of a RecommendedProductViewHolder, then clears those fields again on request. The
 * constructor does all lookups at once, so a layout that lacks any listed id or has a view of the
 * wrong class fails while the holder is being built. unbind() is the only other operation, and it
 * may run once per binding.
 */
package ru.quasafen.android.ui.productRE;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;

public class HorizontalProductAdapterRE$RecommendedProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it becomes null after unbind(), which is what marks
   * the binding as spent.
   */
  public HorizontalProductAdapterRE.RecommendedProductViewHolder target;

  @UiThread
  public HorizontalProductAdapterRE$RecommendedProductViewHolder_ViewBinding(HorizontalProductAdapterRE.RecommendedProductViewHolder target,
      View source) {
    // The reference is kept so unbind() can reach the same holder later.
    this.target = target;

    // Each lookup is a required one that also casts, so a missing id or an unexpected view class
    // throws with the quoted field name in the message. The field layoutBadges is read from the id
    // layoutTags.
    target.viewFlipperProductImage = Utils.findRequiredViewAsType(source, R.id.viewFlipperProductImage, "field 'viewFlipperProductImage'", ViewFlipper.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    target.layoutBadges = Utils.findRequiredViewAsType(source, R.id.layoutTags, "field 'layoutBadges'", FrameLayout.class);
    target.labelNew = Utils.findRequiredViewAsType(source, R.id.labelNew, "field 'labelNew'", AppCompatImageView.class);
    target.overlap = Utils.findRequiredViewAsType(source, R.id.overlap, "field 'overlap'", FrameLayout.class);
    target.textProductAdded = Utils.findRequiredViewAsType(source, R.id.textProductAdded, "field 'textProductAdded'", AppCompatTextView.class);
    target.textProductName = Utils.findRequiredViewAsType(source, R.id.textProductName, "field 'textProductName'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", AppCompatTextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    // Only two fields, this one and rootProductView, are plain View lookups with no cast.
    target.viewPlusMinusButtonRoot = Utils.findRequiredView(source, R.id.viewPlusMinusButtonRoot, "field 'viewPlusMinusButtonRoot'");
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCount, "field 'textViewCount'", TextView.class);
    target.buttonRemoveProduct = Utils.findRequiredViewAsType(source, R.id.buttonRemoveProduct, "field 'buttonRemoveProduct'", AppCompatImageButton.class);
    target.buttonAddMoreProduct = Utils.findRequiredViewAsType(source, R.id.buttonAddMoreProduct, "field 'buttonAddMoreProduct'", AppCompatImageButton.class);
    target.imageFavorite = Utils.findRequiredViewAsType(source, R.id.imageFavorite, "field 'imageFavorite'", ImageView.class);
    target.textCardProductPrice = Utils.findRequiredViewAsType(source, R.id.textCardProductPrice, "field 'textCardProductPrice'", TextView.class);
    target.rootProductView = Utils.findRequiredView(source, R.id.rootProductView, "field 'rootProductView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalProductAdapterRE.RecommendedProductViewHolder target = this.target;
    // A second call, or a call on a binding whose target is already gone, throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding counts as spent even if a later step
    // were to fail.
    this.target = null;

    // Nulling every view field drops the holder's references to the card's views.
    target.viewFlipperProductImage = null;
    target.imageProduct = null;
    target.layoutBadges = null;
    target.labelNew = null;
    target.overlap = null;
    target.textProductAdded = null;
    target.textProductName = null;
    target.textProductWeight = null;
    target.oldPrice = null;
    target.addButton = null;
    target.viewPlusMinusButtonRoot = null;
    target.textViewCount = null;
    target.buttonRemoveProduct = null;
    target.buttonAddMoreProduct = null;
    target.imageFavorite = null;
    target.textCardProductPrice = null;
    target.rootProductView = null;
  }
}
