/*
 * Fills the view fields of one item holder and later clears them. The constructor looks up each
 * child of the row by resource id inside the given source view and stores it in the matching
 * holder field. unbind drops the holder reference first, then nulls every field it set. It can run
 * only once per binding, because a second call finds no target and throws.
 */
package ru.quasafen.android.ui.promotionRE;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;

public class ChooseActionPieAdapterRE$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind, where it becomes null and marks the binding as used
   * up.
   */
  public ChooseActionPieAdapterRE.ItemViewHolder target;

  @UiThread
  public ChooseActionPieAdapterRE$ItemViewHolder_ViewBinding(ChooseActionPieAdapterRE.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the inflated row, so the layout must
    // contain every id listed here.
    target.extraBonusShadow = Utils.findRequiredView(source, R.id.extra_bonus_shadow, "field 'extraBonusShadow'");
    target.viewFlipperProductImage = Utils.findRequiredViewAsType(source, R.id.viewFlipperProductImage, "field 'viewFlipperProductImage'", ViewFlipper.class);
    target.cardViewProductImage = Utils.findRequiredViewAsType(source, R.id.cardViewProductImage, "field 'cardViewProductImage'", CardView.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    // The field name and the resource id differ: layoutBadges comes from R.id.layoutTags.
    target.layoutBadges = Utils.findRequiredViewAsType(source, R.id.layoutTags, "field 'layoutBadges'", FrameLayout.class);
    target.labelNew = Utils.findRequiredViewAsType(source, R.id.labelNew, "field 'labelNew'", AppCompatImageView.class);
    target.rootProductView = Utils.findRequiredViewAsType(source, R.id.rootProductView, "field 'rootProductView'", FrameLayout.class);
    target.overlap = Utils.findRequiredViewAsType(source, R.id.overlap, "field 'overlap'", FrameLayout.class);
    target.textProductName = Utils.findRequiredViewAsType(source, R.id.textProductName, "field 'textProductName'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", AppCompatTextView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseActionPieAdapterRE.ItemViewHolder target = this.target;
    // A repeated unbind lands here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a partial failure below still leaves the
    // binding marked as used.
    this.target = null;

    target.extraBonusShadow = null;
    target.viewFlipperProductImage = null;
    target.cardViewProductImage = null;
    target.imageProduct = null;
    target.layoutBadges = null;
    target.labelNew = null;
    target.rootProductView = null;
    target.overlap = null;
    target.textProductName = null;
    target.textProductWeight = null;
    target.oldPrice = null;
    target.addButton = null;
  }
}
