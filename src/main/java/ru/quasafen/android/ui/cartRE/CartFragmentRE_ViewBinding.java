/*
 * Binds the cart fragment's view fields to views from the inflated layout and releases them again.
 * The constructor first lets the progress-screen binding fill its own fields, then looks up each
 * cart view by resource id. Each required lookup in ButterKnife raises an exception naming the
 * field if the view is absent. unbind nulls this class's fields, then hands over to the
 * superclass, and a second call throws because the target has already been cleared.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class CartFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
  /**
   * Fragment whose fields are filled in; a null value marks that unbind has already run.
   */
  public CartFragmentRE target;

  @UiThread
  public CartFragmentRE_ViewBinding(CartFragmentRE target, View source) {
    // The superclass binds the fields it declares before this constructor binds the cart-specific
    // ones.
    super(target, source);

    this.target = target;

    target.recyclerViewCart = Utils.findRequiredViewAsType(source, R.id.recyclerViewCart, "field 'recyclerViewCart'", RecyclerView.class);
    target.recyclerViewCartRecommended = Utils.findRequiredViewAsType(source, R.id.recycler_view_cart_recommended, "field 'recyclerViewCartRecommended'", RecyclerView.class);
    target.cartRecommendationsTitle = Utils.findRequiredViewAsType(source, R.id.cart_recommendations_title, "field 'cartRecommendationsTitle'", AppCompatTextView.class);
    target.cardVisBanner = Utils.findRequiredViewAsType(source, R.id.cardVisBanner, "field 'cardVisBanner'", CardView.class);
    target.tvVisBannerDescription = Utils.findRequiredViewAsType(source, R.id.tvVisBannerDescription, "field 'tvVisBannerDescription'", TextView.class);
    target.buttonVisBannerAdd = Utils.findRequiredViewAsType(source, R.id.buttonVisBannerAdd, "field 'buttonVisBannerAdd'", AppCompatButton.class);
    target.rvCartVis = Utils.findRequiredViewAsType(source, R.id.rvCartVis, "field 'rvCartVis'", RecyclerView.class);
    target.tvVisTitle = Utils.findRequiredViewAsType(source, R.id.tvVisTitle, "field 'tvVisTitle'", TextView.class);
    target.tvVisHint = Utils.findRequiredViewAsType(source, R.id.tvVisHint, "field 'tvVisHint'", TextView.class);
    // The two divider lines are kept as plain Views, so the untyped lookup is enough and no cast
    // is needed.
    target.visTopLine = Utils.findRequiredView(source, R.id.visTopLine, "field 'visTopLine'");
    target.visBottomLine = Utils.findRequiredView(source, R.id.visBottomLine, "field 'visBottomLine'");
    target.visBottomSheetButton = Utils.findRequiredViewAsType(source, R.id.visBottomSheetButton, "field 'visBottomSheetButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    CartFragmentRE target = this.target;
    // Guards against a double unbind, which would otherwise null fields on a fragment that may
    // already hold new views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds on
    // to the fragment.
    this.target = null;

    target.recyclerViewCart = null;
    target.recyclerViewCartRecommended = null;
    target.cartRecommendationsTitle = null;
    target.cardVisBanner = null;
    target.tvVisBannerDescription = null;
    target.buttonVisBannerAdd = null;
    target.rvCartVis = null;
    target.tvVisTitle = null;
    target.tvVisHint = null;
    target.visTopLine = null;
    target.visBottomLine = null;
    target.visBottomSheetButton = null;

    // Inherited bindings are released last, after this class's own fields.
    super.unbind();
  }
}
