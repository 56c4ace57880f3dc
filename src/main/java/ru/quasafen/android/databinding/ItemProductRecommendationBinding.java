/*
 * Wraps the inflated item_product_recommendation layout and holds typed references to its twelve
 * required child views plus the ConstraintLayout root. Callers either inflate the layout through
 * inflate, which delegates to bind, or pass an existing view to bind directly. bind looks up every
 * child by id in a fixed order and builds the holder only if all of them are present. A missing
 * child stops the lookup at the first absent id and fails with a NullPointerException naming that
 * resource, so a layout edit that drops or renames an id shows up when the item is first bound.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.customviews.VectorsSupportButton;

/**
 * Every field is final and set once by the constructor, so a binding always reflects the view tree
 * it was built from.
 */
@SuppressWarnings("AnnotateVisualElement")
public final class ItemProductRecommendationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VectorsSupportButton addButton;

  @NonNull
  public final AppCompatImageButton buttonAddMoreProduct;

  @NonNull
  public final AppCompatImageButton buttonRemoveProduct;

  @NonNull
  public final RoundedImageView imageProduct;

  @NonNull
  public final ImageView overlap;

  @NonNull
  public final FrameLayout priceAndWeightFrame;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final AppCompatTextView textProductName;

  @NonNull
  public final TextView textProductPrice;

  @NonNull
  public final AppCompatTextView textProductWeight;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final FrameLayout viewPlusMinusButtonRoot;

  /**
   * Takes views that bind has already resolved and does no lookup or checks of its own, so a
   * direct caller must pass views that match the layout.
   */
  public ItemProductRecommendationBinding(@NonNull ConstraintLayout rootView,
      @NonNull VectorsSupportButton addButton, @NonNull AppCompatImageButton buttonAddMoreProduct,
      @NonNull AppCompatImageButton buttonRemoveProduct, @NonNull RoundedImageView imageProduct,
      @NonNull ImageView overlap, @NonNull FrameLayout priceAndWeightFrame,
      @NonNull ShimmerFrameLayout shimmer, @NonNull AppCompatTextView textProductName,
      @NonNull TextView textProductPrice, @NonNull AppCompatTextView textProductWeight,
      @NonNull TextView textViewCount, @NonNull FrameLayout viewPlusMinusButtonRoot) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.buttonAddMoreProduct = buttonAddMoreProduct;
    this.buttonRemoveProduct = buttonRemoveProduct;
    this.imageProduct = imageProduct;
    this.overlap = overlap;
    this.priceAndWeightFrame = priceAndWeightFrame;
    this.shimmer = shimmer;
    this.textProductName = textProductName;
    this.textProductPrice = textProductPrice;
    this.textProductWeight = textProductWeight;
    this.textViewCount = textViewCount;
    this.viewPlusMinusButtonRoot = viewPlusMinusButtonRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static ItemProductRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done separately below, so the returned view is the item root and not the parent.
    View root = inflater.inflate(R.layout.item_product_recommendation, parent, false);
    // parent is nullable, but when attachToParent is true it must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductRecommendationBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this labeled block with id still holding the id whose lookup failed, and
    // the code after the block turns that id into the error message.
    missingId: {
      // id is updated before each lookup so that a failure reports exactly this view.
      id = R.id.addButton;
      // Searches the root's descendants for the id and casts the result to the declared type, so a
      // view of another class under this id fails with a ClassCastException rather than returning
      // null.
      VectorsSupportButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.buttonAddMoreProduct;
      AppCompatImageButton buttonAddMoreProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddMoreProduct == null) {
        break missingId;
      }

      id = R.id.buttonRemoveProduct;
      AppCompatImageButton buttonRemoveProduct = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveProduct == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      RoundedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.overlap;
      ImageView overlap = ViewBindings.findChildViewById(rootView, id);
      if (overlap == null) {
        break missingId;
      }

      id = R.id.priceAndWeightFrame;
      FrameLayout priceAndWeightFrame = ViewBindings.findChildViewById(rootView, id);
      if (priceAndWeightFrame == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.textProductName;
      AppCompatTextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.textProductPrice;
      TextView textProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textProductPrice == null) {
        break missingId;
      }

      id = R.id.textProductWeight;
      AppCompatTextView textProductWeight = ViewBindings.findChildViewById(rootView, id);
      if (textProductWeight == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = R.id.viewPlusMinusButtonRoot;
      FrameLayout viewPlusMinusButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewPlusMinusButtonRoot == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root itself is cast, so bind must
      // receive a ConstraintLayout, such as the view inflated from this layout.
      return new ItemProductRecommendationBinding((ConstraintLayout) rootView, addButton,
          buttonAddMoreProduct, buttonRemoveProduct, imageProduct, overlap, priceAndWeightFrame,
          shimmer, textProductName, textProductPrice, textProductWeight, textViewCount,
          viewPlusMinusButtonRoot);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so an
    // absent shimmer view is reported under its id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
