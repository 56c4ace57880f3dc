/*
 * Connects each view field of ChooseActionAdapterRE.ItemViewHolder to the matching view in an
 * inflated row, and later clears those fields. The constructor looks up every id in the source
 * view and assigns it to the holder, so all of these views must exist in the row layout with the
 * expected type. unbind can run only once, because it clears target before nulling the fields.
 */
package ru.quasafen.android.ui.promotionRE;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;

@SuppressWarnings("unchecked")
public class ChooseActionAdapterRE$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  public ChooseActionAdapterRE.ItemViewHolder target;

  /**
   * Each lookup fails if the id is missing from source or its view has another class, so a layout
   * change that drops or retypes one of these views breaks every row at creation.
   */
  @UiThread
  public ChooseActionAdapterRE$ItemViewHolder_ViewBinding(ChooseActionAdapterRE.ItemViewHolder target,
      View source) {
    this.target = target;

    target.viewFlipperProductImage = Utils.findRequiredViewAsType(source, R.id.viewFlipperProductImage, "field 'viewFlipperProductImage'", ViewFlipper.class);
    target.cardViewProductImage = Utils.findRequiredViewAsType(source, R.id.cardViewProductImage, "field 'cardViewProductImage'", CardView.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    // The field name and the id differ here: layoutBadges is bound to the view with id layoutTags.
    target.layoutBadges = Utils.findRequiredViewAsType(source, R.id.layoutTags, "field 'layoutBadges'", FrameLayout.class);
    target.labelNew = Utils.findRequiredViewAsType(source, R.id.labelNew, "field 'labelNew'", AppCompatImageView.class);
    target.rootProductView = Utils.findRequiredViewAsType(source, R.id.rootProductView, "field 'rootProductView'", FrameLayout.class);
    target.overlap = Utils.findRequiredViewAsType(source, R.id.overlap, "field 'overlap'", FrameLayout.class);
    target.textProductName = Utils.findRequiredViewAsType(source, R.id.textProductName, "field 'textProductName'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.buttonRemoveProduct = Utils.findRequiredViewAsType(source, R.id.buttonRemoveProduct, "field 'buttonRemoveProduct'", AppCompatImageButton.class);
    target.buttonAddProduct = Utils.findRequiredViewAsType(source, R.id.buttonAddProduct, "field 'buttonAddProduct'", AppCompatImageButton.class);
    target.textProductCount = Utils.findRequiredViewAsType(source, R.id.textProductCount, "field 'textProductCount'", AppCompatTextView.class);
    // plusMinusLayout is bound to the view with id viewPlusMinusButtonRoot.
    target.plusMinusLayout = Utils.findRequiredViewAsType(source, R.id.viewPlusMinusButtonRoot, "field 'plusMinusLayout'", RelativeLayout.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", AppCompatTextView.class);
  }

  /**
   * Releases the holder's view references; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseActionAdapterRE.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call takes the exception path above.
    this.target = null;

    target.viewFlipperProductImage = null;
    target.cardViewProductImage = null;
    target.imageProduct = null;
    target.layoutBadges = null;
    target.labelNew = null;
    target.rootProductView = null;
    target.overlap = null;
    target.textProductName = null;
    target.textProductWeight = null;
    target.buttonRemoveProduct = null;
    target.buttonAddProduct = null;
    target.textProductCount = null;
    target.plusMinusLayout = null;
    target.oldPrice = null;
  }
}
