/*
 * Fills the annotated view fields of a CouponBottomSheetDialog from an inflated layout and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type,
 * failing when a view is missing or has another type. unbind sets every field back to null and may
 * run only once for each binding.
 */
package ru.quasafen.android.ui.promotionRE;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;

public class CouponBottomSheetDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  public CouponBottomSheetDialog target;

  @UiThread
  public CouponBottomSheetDialog_ViewBinding(CouponBottomSheetDialog target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a layout without one of these ids fails
    // here with that field's name.
    target.buttonRemove = Utils.findRequiredViewAsType(source, R.id.buttonRemove, "field 'buttonRemove'", AppCompatButton.class);
    target.buttonApply = Utils.findRequiredViewAsType(source, R.id.buttonApply, "field 'buttonApply'", AppCompatButton.class);
    target.couponET = Utils.findRequiredViewAsType(source, R.id.couponET, "field 'couponET'", EditText.class);
    target.couponInfo = Utils.findRequiredViewAsType(source, R.id.couponInfo, "field 'couponInfo'", TextView.class);
    target.couponHeader = Utils.findRequiredViewAsType(source, R.id.couponHeader, "field 'couponHeader'", TextView.class);
    target.itemCouponHeader = Utils.findRequiredViewAsType(source, R.id.itemCouponHeader, "field 'itemCouponHeader'", TextView.class);
    // The rootLayout id fills giftRoot, the gift card that showCoupon shows and hides.
    target.giftRoot = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'giftRoot'", ConstraintLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.textProductCount = Utils.findRequiredViewAsType(source, R.id.textProductCount, "field 'textProductCount'", AppCompatTextView.class);
    target.textProductFullPrice = Utils.findRequiredViewAsType(source, R.id.textProductFullPrice, "field 'textProductFullPrice'", AppCompatTextView.class);
    target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'textProductPrice'", AppCompatTextView.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponBottomSheetDialog target = this.target;
    // A second unbind throws instead of clearing the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the old layout be collected after the view is destroyed.
    target.buttonRemove = null;
    target.buttonApply = null;
    target.couponET = null;
    target.couponInfo = null;
    target.couponHeader = null;
    target.itemCouponHeader = null;
    target.giftRoot = null;
    target.textTitle = null;
    target.textProductWeight = null;
    target.textProductCount = null;
    target.textProductFullPrice = null;
    target.textProductPrice = null;
    target.imageProduct = null;
  }
}
