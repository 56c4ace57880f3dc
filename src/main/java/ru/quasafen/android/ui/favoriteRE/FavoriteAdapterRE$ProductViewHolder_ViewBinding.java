/*
 * Looks up each view of a product card by its id in the source view, casts it to the expected type
 * and stores it in the matching field of the ProductViewHolder. unbind sets those same fields back
 * to null, so the holder stops referencing the views. The constructor fills every field before
 * unbind can run, and unbind works only once: the target reference is the state that records
 * whether the bindings are still live.
 */
package ru.quasafen.android.ui.favoriteRE;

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

public class FavoriteAdapterRE$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs; null means the bindings were already cleared.
   */
  public FavoriteAdapterRE.ProductViewHolder target;

  @UiThread
  public FavoriteAdapterRE$ProductViewHolder_ViewBinding(FavoriteAdapterRE.ProductViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so ButterKnife throws if the layout lacks the id or the view has
    // another type; the quoted field name goes into that error message.
    target.viewFlipperProductImage = Utils.findRequiredViewAsType(source, R.id.viewFlipperProductImage, "field 'viewFlipperProductImage'", ViewFlipper.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    target.notAvailableInCityShadow = Utils.findRequiredViewAsType(source, R.id.not_available_in_city_shadow, "field 'notAvailableInCityShadow'", RoundedImageView.class);
    target.notAvailableInCityImage = Utils.findRequiredViewAsType(source, R.id.not_available_in_city_image, "field 'notAvailableInCityImage'", AppCompatImageView.class);
    // The field layoutBadges is bound to the view with id layoutTags, so renaming either side must
    // keep this pairing.
    target.layoutBadges = Utils.findRequiredViewAsType(source, R.id.layoutTags, "field 'layoutBadges'", FrameLayout.class);
    target.labelNew = Utils.findRequiredViewAsType(source, R.id.labelNew, "field 'labelNew'", AppCompatImageView.class);
    target.overlap = Utils.findRequiredViewAsType(source, R.id.overlap, "field 'overlap'", FrameLayout.class);
    target.textProductAdded = Utils.findRequiredViewAsType(source, R.id.textProductAdded, "field 'textProductAdded'", AppCompatTextView.class);
    target.textProductName = Utils.findRequiredViewAsType(source, R.id.textProductName, "field 'textProductName'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", AppCompatTextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    // findRequiredView does no cast because the field is typed as a plain View.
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
    FavoriteAdapterRE.ProductViewHolder target = this.target;
    // A second unbind call fails here rather than silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call throws at
    // the guard above.
    this.target = null;

    // Each field bound in the constructor is cleared in the same order, so views can be released
    // while the holder object lives on.
    target.viewFlipperProductImage = null;
    target.imageProduct = null;
    target.notAvailableInCityShadow = null;
    target.notAvailableInCityImage = null;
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
