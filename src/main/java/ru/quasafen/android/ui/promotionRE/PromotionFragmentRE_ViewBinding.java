/*
 * Connects PromotionFragmentRE's views to its layout, on top of the bindings of
 * ProgressFragmentRE_ViewBinding. The constructor first lets the parent bind its own views, then
 * looks up the scroll view, the headers, the extra-products list, the lock message and the two
 * promo sections. unbind nulls this class's nine fields before it passes control to the parent,
 * and it throws if called twice.
 */
package ru.quasafen.android.ui.promotionRE;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class PromotionFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
  public PromotionFragmentRE target;

  @UiThread
  public PromotionFragmentRE_ViewBinding(PromotionFragmentRE target, View source) {
    // The parent binding runs first, so views from the progress layout are ready before these
    // lookups.
    super(target, source);

    // This field shadows any target kept by the parent. This class clears only its own copy.
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has another
    // type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.emptyErrorLayout = Utils.findRequiredViewAsType(source, R.id.empty_error_layout, "field 'emptyErrorLayout'", AppCompatTextView.class);
    target.unavailablePromoHeader = Utils.findRequiredViewAsType(source, R.id.unavailable_promo_header_text, "field 'unavailablePromoHeader'", AppCompatTextView.class);
    target.availablePromoHeader = Utils.findRequiredViewAsType(source, R.id.available_promo_header_text, "field 'availablePromoHeader'", AppCompatTextView.class);
    target.extraPromoHeaderText = Utils.findRequiredViewAsType(source, R.id.extra_promo_header_text, "field 'extraPromoHeaderText'", AppCompatTextView.class);
    target.recyclerViewExtraProducts = Utils.findRequiredViewAsType(source, R.id.recyclerViewExtraProducts, "field 'recyclerViewExtraProducts'", RecyclerView.class);
    target.extraBonusLockMessage = Utils.findRequiredViewAsType(source, R.id.extra_bonus_lock_message, "field 'extraBonusLockMessage'", AppCompatTextView.class);
    target.unavailablePromoLL = Utils.findRequiredViewAsType(source, R.id.unavailable_promo_parent_ll, "field 'unavailablePromoLL'", LinearLayoutCompat.class);
    target.availablePromoLL = Utils.findRequiredViewAsType(source, R.id.available_promo_parent_ll, "field 'availablePromoLL'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    PromotionFragmentRE target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.emptyErrorLayout = null;
    target.unavailablePromoHeader = null;
    target.availablePromoHeader = null;
    target.extraPromoHeaderText = null;
    target.recyclerViewExtraProducts = null;
    target.extraBonusLockMessage = null;
    target.unavailablePromoLL = null;
    target.availablePromoLL = null;

    // The parent's bindings are released last, after this class's fields are already null.
    super.unbind();
  }
}
