/*
 * Gives typed access to the views of the item_cart_vis_bottom_sheet layout, whose root is a
 * CardView holding buttons, text views, images and an image flipper. A caller either calls
 * inflate, which builds the view tree and passes its root to bind, or calls bind on a root it
 * already has. bind looks up each child id in a fixed order and builds the holder only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first id it could not
 * find. The holder keeps no state other than its final view references.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import ru.quasafen.android.ui.customviews.VectorsSupportButton;

public final class ItemCartVisBottomSheetBinding implements ViewBinding {
  /**
   * Root of the layout, stored as a CardView; bind passes the same object for rootProductView, so
   * the two fields always refer to one view.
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
  public final AppCompatImageView imageProduct;

  @NonNull
  public final ConstraintLayout layoutAllData;

  @NonNull
  public final AppCompatTextView oldPrice;

  @NonNull
  public final FrameLayout overlap;

  /**
   * Filled with the root view itself rather than by a child lookup, so it is never a separate view
   * from rootView.
   */
  @NonNull
  public final CardView rootProductView;

  @NonNull
  public final TextView textCardProductPrice;

  @NonNull
  public final AppCompatTextView textProductName;

  @NonNull
  public final LinearLayoutCompat textProductNameLayout;

  @NonNull
  public final AppCompatTextView textProductWeight;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final ViewFlipper viewFlipperProductImage;

  @NonNull
  public final RelativeLayout viewPlusMinusButtonRoot;

  /**
   * Stores the views exactly as given, with no checks; calling bind is the way to guarantee that
   * each argument is non-null and belongs to the same root.
   */
  public ItemCartVisBottomSheetBinding(@NonNull CardView rootView,
      @NonNull VectorsSupportButton addButton, @NonNull AppCompatImageButton buttonAddMoreProduct,
      @NonNull AppCompatImageButton buttonRemoveProduct, @NonNull CardView cardViewProductImage,
      @NonNull AppCompatImageView imageProduct, @NonNull ConstraintLayout layoutAllData,
      @NonNull AppCompatTextView oldPrice, @NonNull FrameLayout overlap,
      @NonNull CardView rootProductView, @NonNull TextView textCardProductPrice,
      @NonNull AppCompatTextView textProductName, @NonNull LinearLayoutCompat textProductNameLayout,
      @NonNull AppCompatTextView textProductWeight, @NonNull TextView textViewCount,
      @NonNull ViewFlipper viewFlipperProductImage, @NonNull RelativeLayout viewPlusMinusButtonRoot) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.buttonAddMoreProduct = buttonAddMoreProduct;
    this.buttonRemoveProduct = buttonRemoveProduct;
    this.cardViewProductImage = cardViewProductImage;
    this.imageProduct = imageProduct;
    this.layoutAllData = layoutAllData;
    this.oldPrice = oldPrice;
    this.overlap = overlap;
    this.rootProductView = rootProductView;
    this.textCardProductPrice = textCardProductPrice;
    this.textProductName = textProductName;
    this.textProductNameLayout = textProductNameLayout;
    this.textProductWeight = textProductWeight;
    this.textViewCount = textViewCount;
    this.viewFlipperProductImage = viewFlipperProductImage;
    this.viewPlusMinusButtonRoot = viewPlusMinusButtonRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root typed as CardView, which narrows the plain View return type of the
    // ViewBinding interface.
    return rootView;
  }

  @NonNull
  public static ItemCartVisBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets parent, when given, supply layout params without being
    // attached, so the returned root is the layout's own CardView and not the parent.
    View root = inflater.inflate(R.layout.item_cart_vis_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartVisBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.addButton;
      // Each lookup searches the descendants of rootView for the id, and a null result leaves the
      // block at once, so later ids are never looked up. For example, if addButton is found but
      // buttonAddMoreProduct is not, id still holds R.id.buttonAddMoreProduct when control reaches
      // the throw.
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

      id = R.id.imageProduct;
      AppCompatImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.layoutAllData;
      ConstraintLayout layoutAllData = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllData == null) {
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

      // The root itself serves as rootProductView; a root that is not a CardView fails here with a
      // ClassCastException instead of the missing-view error.
      CardView rootProductView = (CardView) rootView;

      id = R.id.textCardProductPrice;
      TextView textCardProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textCardProductPrice == null) {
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

      // Reached only after every lookup has returned a view, so each argument passed to the
      // constructor is non-null.
      return new ItemCartVisBottomSheetBinding((CardView) rootView, addButton,
          buttonAddMoreProduct, buttonRemoveProduct, cardViewProductImage, imageProduct,
          layoutAllData, oldPrice, overlap, rootProductView, textCardProductPrice, textProductName,
          textProductNameLayout, textProductWeight, textViewCount, viewFlipperProductImage,
          viewPlusMinusButtonRoot);
    }
    // Converts the id left by the break into its resource name, in the package:type/entry form, so
    // the message names the missing view instead of printing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
