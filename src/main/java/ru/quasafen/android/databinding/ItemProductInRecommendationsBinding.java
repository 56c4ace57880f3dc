/*
 * Binds the views of the item_product_in_recommendations layout to final fields, following the
 * same inflate-then-bind route as the favorites recommendation item. Its bind method checks twenty
 * required children in a fixed order and stops at the first one missing, reporting its resource
 * name in a NullPointerException. Its field set differs from the favorites item: it adds
 * layoutData and textProductWeight and has no city-availability or name-layout views. The root is
 * cast to CardView and stored twice, as rootView and rootProductView.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.customviews.VectorsSupportButton;

/**
 * Each instance belongs to exactly one inflated product item tree; its final fields cannot be
 * pointed at another tree, so a new tree needs a new binding.
 */
@SuppressWarnings("all")
public final class ItemProductInRecommendationsBinding implements ViewBinding {
  /**
   * Returned by getRoot and set by bind to the same CardView object as rootProductView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final VectorsSupportButton addButton;

  @NonNull
  public final AppCompatImageButton buttonAddMoreProduct;

  @NonNull
  public final AppCompatImageButton buttonRemoveProduct;

  @NonNull
  public final CardView cardViewProductImage;

  @NonNull
  public final ImageView imageFavorite;

  @NonNull
  public final RoundedImageView imageProduct;

  @NonNull
  public final AppCompatImageView labelNew;

  @NonNull
  public final ConstraintLayout layoutAllData;

  /**
   * Looked up by its own id like the other children; bind requires it, so a layout without
   * layoutData cannot be bound by this class.
   */
  @NonNull
  public final LinearLayoutCompat layoutData;

  @NonNull
  public final FrameLayout layoutTags;

  @NonNull
  public final AppCompatTextView oldPrice;

  @NonNull
  public final FrameLayout overlap;

  /**
   * Filled from the root by a cast rather than an id search, so it always refers to the same
   * object as rootView.
   */
  @NonNull
  public final CardView rootProductView;

  @NonNull
  public final TextView textCardProductPrice;

  @NonNull
  public final AppCompatTextView textProductAdded;

  @NonNull
  public final AppCompatTextView textProductName;

  /**
   * Required child; its lookup runs after textProductName and before textViewCount, and a missing
   * weight view is reported only if every earlier lookup succeeded.
   */
  @NonNull
  public final AppCompatTextView textProductWeight;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final ViewFlipper viewFlipperProductImage;

  @NonNull
  public final RelativeLayout viewPlusMinusButtonRoot;

  /**
   * Assigns each argument straight to its field without checking it; only bind guarantees that
   * none of them is null.
   */
  public ItemProductInRecommendationsBinding(@NonNull CardView rootView,
      @NonNull VectorsSupportButton addButton, @NonNull AppCompatImageButton buttonAddMoreProduct,
      @NonNull AppCompatImageButton buttonRemoveProduct, @NonNull CardView cardViewProductImage,
      @NonNull ImageView imageFavorite, @NonNull RoundedImageView imageProduct,
      @NonNull AppCompatImageView labelNew, @NonNull ConstraintLayout layoutAllData,
      @NonNull LinearLayoutCompat layoutData, @NonNull FrameLayout layoutTags,
      @NonNull AppCompatTextView oldPrice, @NonNull FrameLayout overlap,
      @NonNull CardView rootProductView, @NonNull TextView textCardProductPrice,
      @NonNull AppCompatTextView textProductAdded, @NonNull AppCompatTextView textProductName,
      @NonNull AppCompatTextView textProductWeight, @NonNull TextView textViewCount,
      @NonNull ViewFlipper viewFlipperProductImage,
      @NonNull RelativeLayout viewPlusMinusButtonRoot) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.buttonAddMoreProduct = buttonAddMoreProduct;
    this.buttonRemoveProduct = buttonRemoveProduct;
    this.cardViewProductImage = cardViewProductImage;
    this.imageFavorite = imageFavorite;
    this.imageProduct = imageProduct;
    this.labelNew = labelNew;
    this.layoutAllData = layoutAllData;
    this.layoutData = layoutData;
    this.layoutTags = layoutTags;
    this.oldPrice = oldPrice;
    this.overlap = overlap;
    this.rootProductView = rootProductView;
    this.textCardProductPrice = textCardProductPrice;
    this.textProductAdded = textProductAdded;
    this.textProductName = textProductName;
    this.textProductWeight = textProductWeight;
    this.textViewCount = textViewCount;
    this.viewFlipperProductImage = viewFlipperProductImage;
    this.viewPlusMinusButtonRoot = viewPlusMinusButtonRoot;
  }

  /**
   * Gives ViewBinding users the root view, typed as CardView.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates a new item tree and binds it, optionally adding it to parent first.
   */
  @NonNull
  public static ItemProductInRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root, which bind needs to cast to
    // CardView; parent is used only to resolve layout params here.
    View root = inflater.inflate(R.layout.item_product_in_recommendations, parent, false);
    // When this is true, parent must not be null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the required lookups in declaration order and returns a binding only when all succeed;
   * otherwise it throws after the first failure. For example, with everything present except
   * textProductWeight, seventeen lookups succeed, the eighteenth fails, and textViewCount and
   * later views are never searched.
   */
  @NonNull
  public static ItemProductInRecommendationsBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path can report which view failed.
    int id;
    // A break from any failed check jumps past the return to the exception below, carrying the
    // current id.
    missingId: {
      id = R.id.addButton;
      // The search covers descendants of rootView but not rootView itself, and returns null when
      // nothing below it has this id.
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

      id = R.id.cardViewProductImage;
      CardView cardViewProductImage = ViewBindings.findChildViewById(rootView, id);
      if (cardViewProductImage == null) {
        break missingId;
      }

      id = R.id.imageFavorite;
      ImageView imageFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageFavorite == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      RoundedImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.labelNew;
      AppCompatImageView labelNew = ViewBindings.findChildViewById(rootView, id);
      if (labelNew == null) {
        break missingId;
      }

      id = R.id.layoutAllData;
      ConstraintLayout layoutAllData = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllData == null) {
        break missingId;
      }

      id = R.id.layoutData;
      LinearLayoutCompat layoutData = ViewBindings.findChildViewById(rootView, id);
      if (layoutData == null) {
        break missingId;
      }

      id = R.id.layoutTags;
      FrameLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.oldPrice;
      AppCompatTextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.overlap;
      FrameLayout overlap = ViewBindings.findChildViewById(rootView, id);
      if (overlap == null) {
        break missingId;
      }

      // The root needs no lookup: it is cast directly, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      CardView rootProductView = (CardView) rootView;

      id = R.id.textCardProductPrice;
      TextView textCardProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textCardProductPrice == null) {
        break missingId;
      }

      id = R.id.textProductAdded;
      AppCompatTextView textProductAdded = ViewBindings.findChildViewById(rootView, id);
      if (textProductAdded == null) {
        break missingId;
      }

      id = R.id.textProductName;
      AppCompatTextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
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

      id = R.id.viewFlipperProductImage;
      ViewFlipper viewFlipperProductImage = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipperProductImage == null) {
        break missingId;
      }

      id = R.id.viewPlusMinusButtonRoot;
      RelativeLayout viewPlusMinusButtonRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewPlusMinusButtonRoot == null) {
        break missingId;
      }

      // Only reached when all twenty lookups returned views; the root is passed both as rootView
      // and, through the earlier cast, as rootProductView.
      return new ItemProductInRecommendationsBinding((CardView) rootView, addButton,
          buttonAddMoreProduct, buttonRemoveProduct, cardViewProductImage, imageFavorite,
          imageProduct, labelNew, layoutAllData, layoutData, layoutTags, oldPrice, overlap,
          rootProductView, textCardProductPrice, textProductAdded, textProductName,
          textProductWeight, textViewCount, viewFlipperProductImage, viewPlusMinusButtonRoot);
    }
    // Converts the failing id into its full resource name so the message shows the entry name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing layoutData, for example, produces "Missing required view with ID: " followed by a
    // name ending in id/layoutData.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
