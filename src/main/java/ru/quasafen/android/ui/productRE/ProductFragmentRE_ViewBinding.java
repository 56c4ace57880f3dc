/*
 * Connects the views of the product screen layout to fields of a ProductFragmentRE and later
 * clears them. The constructor first lets the progress-screen parent binding attach its own views,
 * then looks up each layout id in the source view and assigns the typed result to the matching
 * fragment field. unbind reverses this: it drops the fragment reference, nulls every bound field
 * so the fragment no longer holds the view tree, and finally lets the parent clear its fields. The
 * binding is single-use: once unbound, the same object cannot be unbound again.
 */
package ru.quasafen.android.ui.productRE;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class ProductFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; its null state is how unbind detects a second
   * call.
   */
  public ProductFragmentRE target;

  /**
   * Annotated for the UI thread because it reads from the view hierarchy.
   */
  @UiThread
  public ProductFragmentRE_ViewBinding(ProductFragmentRE target, View source) {
    // Parent runs first so its own fields are bound before this class adds the product-specific
    // ones.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view is not of the given class, so removing or retyping any
    // of these views fails at bind time rather than later.
    target.parentProductLayout = Utils.findRequiredViewAsType(source, R.id.parentProductLayout, "field 'parentProductLayout'", ConstraintLayout.class);
    target.viewFlipperProductImage = Utils.findRequiredViewAsType(source, R.id.viewFlipperProductImage, "field 'viewFlipperProductImage'", ViewFlipper.class);
    target.imageTransition = Utils.findRequiredViewAsType(source, R.id.imageTransition, "field 'imageTransition'", AppCompatImageView.class);
    target.imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", RoundedImageView.class);
    target.notAvailableInCityImage = Utils.findRequiredViewAsType(source, R.id.not_available_in_city_image, "field 'notAvailableInCityImage'", AppCompatImageView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted; the same
    // holds for viewPlusMinusButtonRoot and gradientProductToppings.
    target.notAvailableShape = Utils.findRequiredView(source, R.id.not_available_shape, "field 'notAvailableShape'");
    target.imageFavorite = Utils.findRequiredViewAsType(source, R.id.imageFavorite, "field 'imageFavorite'", AppCompatImageView.class);
    // Field name and layout id differ here: layoutBadges is filled from the layoutTags id, so
    // renaming either side must keep this mapping.
    target.layoutBadges = Utils.findRequiredViewAsType(source, R.id.layoutTags, "field 'layoutBadges'", FrameLayout.class);
    target.textProductName = Utils.findRequiredViewAsType(source, R.id.textProductName, "field 'textProductName'", AppCompatTextView.class);
    target.sostavTitle = Utils.findRequiredViewAsType(source, R.id.sostav_title, "field 'sostavTitle'", AppCompatTextView.class);
    target.textProductDescription = Utils.findRequiredViewAsType(source, R.id.textProductDescription, "field 'textProductDescription'", AppCompatTextView.class);
    target.textProductWeight = Utils.findRequiredViewAsType(source, R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
    target.textProductPrice = Utils.findRequiredViewAsType(source, R.id.textProductPrice, "field 'textProductPrice'", AppCompatTextView.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'oldPrice'", AppCompatTextView.class);
    target.buttonAddProduct = Utils.findRequiredViewAsType(source, R.id.buttonAddProduct, "field 'buttonAddProduct'", AppCompatButton.class);
    target.textRecommendedDescriprion = Utils.findRequiredViewAsType(source, R.id.textRecommendedDescriprion, "field 'textRecommendedDescriprion'", AppCompatTextView.class);
    target.recyclerViewProductRecommended = Utils.findRequiredViewAsType(source, R.id.recyclerViewProductRecommended, "field 'recyclerViewProductRecommended'", RecyclerView.class);
    target.layoutNutritionFactsBlock = Utils.findRequiredViewAsType(source, R.id.layoutNutritionFactsBlock, "field 'layoutNutritionFactsBlock'", LinearLayoutCompat.class);
    target.textProteins = Utils.findRequiredViewAsType(source, R.id.textProteins, "field 'textProteins'", AppCompatTextView.class);
    target.textCarbohydrates = Utils.findRequiredViewAsType(source, R.id.textCarbohydrates, "field 'textCarbohydrates'", AppCompatTextView.class);
    target.textFats = Utils.findRequiredViewAsType(source, R.id.textFats, "field 'textFats'", AppCompatTextView.class);
    target.textProductCalories = Utils.findRequiredViewAsType(source, R.id.textProductCalories, "field 'textProductCalories'", AppCompatTextView.class);
    target.allergensTextView = Utils.findRequiredViewAsType(source, R.id.allergens_tv, "field 'allergensTextView'", AppCompatTextView.class);
    // composition_tv feeds textProductComposition and allergens_tv feeds allergensTextView, so in
    // this group field and id names do not match one to one.
    target.textProductComposition = Utils.findRequiredViewAsType(source, R.id.composition_tv, "field 'textProductComposition'", AppCompatTextView.class);
    target.compositionLinearLayout = Utils.findRequiredViewAsType(source, R.id.composition_ll, "field 'compositionLinearLayout'", LinearLayout.class);
    target.allergLinearLayout = Utils.findRequiredViewAsType(source, R.id.allerg_ll, "field 'allergLinearLayout'", LinearLayout.class);
    target.nutritionLinearLayout = Utils.findRequiredViewAsType(source, R.id.nutrition_ll, "field 'nutritionLinearLayout'", LinearLayout.class);
    target.viewPlusMinusButtonRoot = Utils.findRequiredView(source, R.id.viewPlusMinusButtonRoot, "field 'viewPlusMinusButtonRoot'");
    target.buttonRemoveProduct = Utils.findRequiredViewAsType(source, R.id.buttonRemoveProduct, "field 'buttonRemoveProduct'", AppCompatImageButton.class);
    target.buttonAddMoreProduct = Utils.findRequiredViewAsType(source, R.id.buttonAddMoreProduct, "field 'buttonAddMoreProduct'", AppCompatImageButton.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.textViewCount, "field 'textViewCount'", TextView.class);
    target.modifiersContainer = Utils.findRequiredViewAsType(source, R.id.modifiers_container, "field 'modifiersContainer'", RecyclerView.class);
    // The toppings block is frameProductToppings, textToppings and recyclerViewProductToppings,
    // each bound to a field of a different name, plus the show-all button and the gradient view.
    target.productToppingsFrame = Utils.findRequiredViewAsType(source, R.id.frameProductToppings, "field 'productToppingsFrame'", FrameLayout.class);
    target.productToppingsTextView = Utils.findRequiredViewAsType(source, R.id.textToppings, "field 'productToppingsTextView'", TextView.class);
    target.productToppings = Utils.findRequiredViewAsType(source, R.id.recyclerViewProductToppings, "field 'productToppings'", RecyclerView.class);
    target.productToppingsShowAll = Utils.findRequiredViewAsType(source, R.id.productToppingsShowAll, "field 'productToppingsShowAll'", AppCompatButton.class);
    target.gradientProductToppings = Utils.findRequiredView(source, R.id.gradientProductToppings, "field 'gradientProductToppings'");
  }

  @Override
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still has the fragment
    // to work on.
    ProductFragmentRE target = this.target;
    // Guards against a double unbind: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a binding added above needs a matching
    // line here, or the fragment keeps a reference to a destroyed view.
    target.parentProductLayout = null;
    target.viewFlipperProductImage = null;
    target.imageTransition = null;
    target.imageProduct = null;
    target.notAvailableInCityImage = null;
    target.notAvailableShape = null;
    target.imageFavorite = null;
    target.layoutBadges = null;
    target.textProductName = null;
    target.sostavTitle = null;
    target.textProductDescription = null;
    target.textProductWeight = null;
    target.textProductPrice = null;
    target.oldPrice = null;
    target.buttonAddProduct = null;
    target.textRecommendedDescriprion = null;
    target.recyclerViewProductRecommended = null;
    target.layoutNutritionFactsBlock = null;
    target.textProteins = null;
    target.textCarbohydrates = null;
    target.textFats = null;
    target.textProductCalories = null;
    target.allergensTextView = null;
    target.textProductComposition = null;
    target.compositionLinearLayout = null;
    target.allergLinearLayout = null;
    target.nutritionLinearLayout = null;
    target.viewPlusMinusButtonRoot = null;
    target.buttonRemoveProduct = null;
    target.buttonAddMoreProduct = null;
    target.textViewCount = null;
    target.modifiersContainer = null;
    target.productToppingsFrame = null;
    target.productToppingsTextView = null;
    target.productToppings = null;
    target.productToppingsShowAll = null;
    target.gradientProductToppings = null;

    // Parent is unbound last, mirroring the constructor where it was bound first.
    super.unbind();
  }
}
