/*
 * Holds references to the views of the item_cart_vis layout: a CardView root plus fourteen
 * descendants resolved by id. These include a VectorsSupportButton, two image buttons, a
 * ViewFlipper and several text views. inflate creates the tree and passes it to bind, which
 * resolves the ids in a fixed order and builds the holder only if every one is found; otherwise it
 * throws a NullPointerException naming the first missing id. The root is exposed twice, as
 * rootView and rootProductView, both pointing to the same CardView. All fields are final and set
 * once.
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

public final class ItemCartVisBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the same object as rootProductView when built through bind.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final VectorsSupportButton addButton;

  @NonNull
  public final AppCompatImageButton buttonAddMoreProduct;

  @NonNull
  public final AppCompatImageButton buttonRemoveProduct;

  /**
   * A second CardView nested inside the root, distinct from rootView and rootProductView.
   */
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
   * Not searched for by id; bind sets it to the root itself, so it differs from rootView only in
   * name.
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
  public final TextView textViewCount;

  @NonNull
  public final ViewFlipper viewFlipperProductImage;

  @NonNull
  public final RelativeLayout viewPlusMinusButtonRoot;

  /**
   * The constructor does not check that rootView and rootProductView are the same object; that
   * holds only for holders created through bind.
   */
  public ItemCartVisBinding(@NonNull CardView rootView, @NonNull VectorsSupportButton addButton,
      @NonNull AppCompatImageButton buttonAddMoreProduct,
      @NonNull AppCompatImageButton buttonRemoveProduct, @NonNull CardView cardViewProductImage,
      @NonNull AppCompatImageView imageProduct, @NonNull ConstraintLayout layoutAllData,
      @NonNull AppCompatTextView oldPrice, @NonNull FrameLayout overlap,
      @NonNull CardView rootProductView, @NonNull TextView textCardProductPrice,
      @NonNull AppCompatTextView textProductName, @NonNull LinearLayoutCompat textProductNameLayout,
      @NonNull TextView textViewCount, @NonNull ViewFlipper viewFlipperProductImage,
      @NonNull RelativeLayout viewPlusMinusButtonRoot) {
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
    this.textViewCount = textViewCount;
    this.viewFlipperProductImage = viewFlipperProductImage;
    this.viewPlusMinusButtonRoot = viewPlusMinusButtonRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartVisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation. The root is attached below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_cart_vis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartVisBinding bind(@NonNull View rootView) {
    int id;
    // All fourteen lookups share this block. Any null result leaves it, and the return is reached
    // only when every lookup succeeds.
    missingId: {
      id = R.id.addButton;
      // The lookup result is cast to the declared type at assignment, so a view of another class
      // under this id throws ClassCastException here instead of the missing-view error.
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

      // The root is taken directly instead of by id, because findChildViewById searches only below
      // the root and would not return the root view itself. This cast also means a non-CardView
      // root throws ClassCastException before the remaining lookups run.
      CardView rootProductView = (CardView) rootView;

      // Lookups continue in order after the root cast. If textCardProductPrice and textViewCount
      // were both absent, only textCardProductPrice would be reported, since the block exits at
      // the first null.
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

      // This cast repeats the one above, so rootView and rootProductView receive the same object.
      return new ItemCartVisBinding((CardView) rootView, addButton, buttonAddMoreProduct,
          buttonRemoveProduct, cardViewProductImage, imageProduct, layoutAllData, oldPrice, overlap,
          rootProductView, textCardProductPrice, textProductName, textProductNameLayout,
          textViewCount, viewFlipperProductImage, viewPlusMinusButtonRoot);
    }
    // id still holds the last attempted lookup, which is the missing one; getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
