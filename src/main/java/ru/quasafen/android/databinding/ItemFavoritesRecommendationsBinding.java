/*
 * Binds the views of the item_favorites_recommendations layout to typed, final fields so callers
 * can reach them without their own lookups. The layout can be inflated through inflate, or an
 * already inflated root can be passed to bind. Both routes end in bind, which looks up each
 * required child by id in a fixed order and passes the results to the constructor. If any required
 * child is absent, bind fails with a NullPointerException naming the first missing id, so a
 * binding object never holds a null view. The root must be a CardView, because bind casts it to
 * one.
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
 * Holds one reference per required view, and every field is final, so a binding describes a single
 * inflated view tree for its whole life. Reusing the same item view means reusing its binding
 * rather than calling bind again.
 */
@SuppressWarnings("all")
public final class ItemFavoritesRecommendationsBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind sets it to the same CardView object as
   * rootProductView.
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

  @NonNull
  public final FrameLayout layoutTags;

  @NonNull
  public final AppCompatImageView notAvailableInCityImage;

  @NonNull
  public final RoundedImageView notAvailableInCityShadow;

  @NonNull
  public final AppCompatTextView oldPrice;

  @NonNull
  public final FrameLayout overlap;

  /**
   * Not looked up by id: bind fills it with the root itself cast to CardView, so it is always
   * identical to rootView.
   */
  @NonNull
  public final CardView rootProductView;

  @NonNull
  public final TextView textCardProductPrice;

  @NonNull
  public final AppCompatTextView textProductAdded;

  @NonNull
  public final AppCompatTextView textProductName;

  @NonNull
  public final LinearLayoutCompat textProductNameLayout;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final ViewFlipper viewFlipperProductImage;

  @NonNull
  public final RelativeLayout viewPlusMinusButtonRoot;

  public ItemFavoritesRecommendationsBinding(@NonNull CardView rootView,
      @NonNull VectorsSupportButton addButton, @NonNull AppCompatImageButton buttonAddMoreProduct,
      @NonNull AppCompatImageButton buttonRemoveProduct, @NonNull CardView cardViewProductImage,
      @NonNull ImageView imageFavorite, @NonNull RoundedImageView imageProduct,
      @NonNull AppCompatImageView labelNew, @NonNull ConstraintLayout layoutAllData,
      @NonNull FrameLayout layoutTags, @NonNull AppCompatImageView notAvailableInCityImage,
      @NonNull RoundedImageView notAvailableInCityShadow, @NonNull AppCompatTextView oldPrice,
      @NonNull FrameLayout overlap, @NonNull CardView rootProductView,
      @NonNull TextView textCardProductPrice, @NonNull AppCompatTextView textProductAdded,
      @NonNull AppCompatTextView textProductName, @NonNull LinearLayoutCompat textProductNameLayout,
      @NonNull TextView textViewCount, @NonNull ViewFlipper viewFlipperProductImage,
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
    this.layoutTags = layoutTags;
    this.notAvailableInCityImage = notAvailableInCityImage;
    this.notAvailableInCityShadow = notAvailableInCityShadow;
    this.oldPrice = oldPrice;
    this.overlap = overlap;
    this.rootProductView = rootProductView;
    this.textCardProductPrice = textCardProductPrice;
    this.textProductAdded = textProductAdded;
    this.textProductName = textProductName;
    this.textProductNameLayout = textProductNameLayout;
    this.textViewCount = textViewCount;
    this.viewFlipperProductImage = viewFlipperProductImage;
    this.viewPlusMinusButtonRoot = viewPlusMinusButtonRoot;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, which is narrowed to CardView so callers
   * can use card methods without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Creates a fresh view tree for the layout and binds it; the returned binding's getRoot is the
   * new CardView, whether or not it was attached.
   */
  @NonNull
  public static ItemFavoritesRecommendationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself; with true it would return the
    // parent, and bind would then try to cast the parent to CardView. The parent is still passed
    // so the root's layout params are resolved against it.
    View root = inflater.inflate(R.layout.item_favorites_recommendations, parent, false);
    // The parent is annotated @Nullable, yet with attachToParent true a null parent makes addView
    // throw a NullPointerException, so callers must pair true with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching changes nothing for the lookups, since they search only below root.
    return bind(root);
  }

  /**
   * Resolves every required child below rootView in a fixed order and either returns a complete
   * binding or throws. For example, if a layout variant lacked layoutTags, the eight lookups
   * before it would succeed and the method would throw naming layoutTags, never checking oldPrice
   * or anything after it.
   */
  @NonNull
  public static ItemFavoritesRecommendationsBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Any failed lookup leaves this labelled block through break, skipping the constructor and
    // landing on the error path below with id still set.
    missingId: {
      id = R.id.addButton;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself, returning null on no match; the result is assigned without a cast, so a view of
      // another type under this id fails with ClassCastException rather than the missing-id error.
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

      id = R.id.layoutTags;
      FrameLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.not_available_in_city_image;
      AppCompatImageView notAvailableInCityImage = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableInCityImage == null) {
        break missingId;
      }

      id = R.id.not_available_in_city_shadow;
      RoundedImageView notAvailableInCityShadow = ViewBindings.findChildViewById(rootView, id);
      if (notAvailableInCityShadow == null) {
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

      // The root is taken by a direct cast instead of a lookup, because the child search would not
      // match the root's own id; a root that is not a CardView throws ClassCastException here, and
      // id is not updated for this step.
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

      id = R.id.textProductNameLayout;
      LinearLayoutCompat textProductNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (textProductNameLayout == null) {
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

      // Reached only when every lookup returned non-null; the root is cast a second time for the
      // rootView argument, giving both root fields the same object.
      return new ItemFavoritesRecommendationsBinding((CardView) rootView, addButton,
          buttonAddMoreProduct, buttonRemoveProduct, cardViewProductImage, imageFavorite,
          imageProduct, labelNew, layoutAllData, layoutTags, notAvailableInCityImage,
          notAvailableInCityShadow, oldPrice, overlap, rootProductView, textCardProductPrice,
          textProductAdded, textProductName, textProductNameLayout, textViewCount,
          viewFlipperProductImage, viewPlusMinusButtonRoot);
    }
    // Turns the numeric id into its full resource name, in package:id/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing oldPrice, the text reads "Missing required view with ID: " followed by the
    // resource name ending in id/oldPrice.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
