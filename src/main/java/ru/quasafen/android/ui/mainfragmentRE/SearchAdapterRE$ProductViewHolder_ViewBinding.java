/*
 * Connects a SearchAdapterRE.ProductViewHolder to the views of one inflated product row, and later
 * disconnects it. The constructor looks up each view by id inside the given source view. It stores
 * each one straight into the holder's package-visible fields, so the holder can use them as soon
 * as construction ends. unbind releases those references and the stored target. It is meant to run
 * once per binding: a second call finds the target already null and throws.
 */
package ru.quasafen.android.ui.mainfragmentRE;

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

public class SearchAdapterRE$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. The constructor sets it and unbind nulls it, and unbind treats
   * null as the marker that bindings are already cleared.
   */
  public SearchAdapterRE.ProductViewHolder target;

  @UiThread
  public SearchAdapterRE$ProductViewHolder_ViewBinding(SearchAdapterRE.ProductViewHolder target,
      View source) {
    // Stored before the lookups so that unbind can reach the same holder later.
    this.target = target;

    // Each required lookup searches the source hierarchy for the id and casts the view to the
    // given class. A missing view or a wrong type fails with an exception naming the quoted field,
    // so the layout must contain every id below.
    target.viewFlipperProductImage = Utils.findRequiredViewAsType(source, R.id.viewFlipperProductImage, "field 'viewFlipperProductImage'", ViewFlipper.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    // The field name and resource id differ here: layoutBadges is bound to the view with id
    // layoutTags.
    target.layoutBadges = Utils.findRequiredViewAsType(source, R.id.layoutTags, "field 'layoutBadges'", FrameLayout.class);
    target.labelNew = Utils.findRequiredViewAsType(source, R.id.labelNew, "field 'labelNew'", AppCompatImageView.class);
    target.overlap = Utils.findRequiredViewAsType(source, R.id.overlap, "field 'overlap'", FrameLayout.class);
    target.textProductAdded = Utils.findRequiredViewAsType(source, R.id.textProductAdded, "field 'textProductAdded'", AppCompatTextView.class);
    target.textProductName = Utils.findRequiredViewAsType(source, R.id.textProductName, "field 'textProductName'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", AppCompatTextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
    // viewPlusMinusButtonRoot and rootProductView use the untyped lookup, so they stay plain View
    // references.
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
    SearchAdapterRE.ProductViewHolder target = this.target;
    // Reads the target into a local first, so the field can be cleared before the holder's fields
    // are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these view references stops the holder from keeping the row's views reachable after
    // unbinding.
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
