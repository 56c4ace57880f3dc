/*
 * Holds typed references to the views of the item_product_topping layout: a FrameLayout root with
 * a checkbox, a nested ConstraintLayout and three text views. inflate creates the layout and hands
 * it to bind. bind resolves the five children in order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.quasafen.android.R;

/**
 * Fields are final and set once by the constructor from views that bind has already checked.
 */
@SuppressWarnings("AnnotateVisualElement")
public final class ItemProductToppingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCheckBox checkTopping;

  @NonNull
  public final AppCompatTextView textProductPrice;

  @NonNull
  public final AppCompatTextView textProductWeight;

  @NonNull
  public final ConstraintLayout toppingInfoLayout;

  @NonNull
  public final AppCompatTextView toppingName;

  public ItemProductToppingBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCheckBox checkTopping, @NonNull AppCompatTextView textProductPrice,
      @NonNull AppCompatTextView textProductWeight, @NonNull ConstraintLayout toppingInfoLayout,
      @NonNull AppCompatTextView toppingName) {
    this.rootView = rootView;
    this.checkTopping = checkTopping;
    this.textProductPrice = textProductPrice;
    this.textProductWeight = textProductWeight;
    this.toppingInfoLayout = toppingInfoLayout;
    this.toppingName = toppingName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductToppingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the item itself; attachToParent true also
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_product_topping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductToppingBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id set to the missing view's id.
    missingId: {
      // Layout ids here are snake_case, such as check_topping, while fields are camelCase; the
      // mapping is fixed by these lookups, so renaming an id in the layout needs the same change
      // here.
      id = R.id.check_topping;
      MaterialCheckBox checkTopping = ViewBindings.findChildViewById(rootView, id);
      if (checkTopping == null) {
        break missingId;
      }

      id = R.id.textProductPrice;
      AppCompatTextView textProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (textProductPrice == null) {
        break missingId;
      }

      id = R.id.textProductWeight;
      AppCompatTextView textProductWeight = ViewBindings.findChildViewById(rootView, id);
      if (textProductWeight == null) {
        break missingId;
      }

      id = R.id.topping_info_layout;
      ConstraintLayout toppingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (toppingInfoLayout == null) {
        break missingId;
      }

      id = R.id.topping_name;
      AppCompatTextView toppingName = ViewBindings.findChildViewById(rootView, id);
      if (toppingName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind accepts only a view that is a FrameLayout or a
      // subclass of it.
      return new ItemProductToppingBinding((FrameLayout) rootView, checkTopping, textProductPrice,
          textProductWeight, toppingInfoLayout, toppingName);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
