/*
 * Holds direct references to the eleven child views of the bottom_sheet_product_toppings layout
 * and to its LinearLayout root, so callers read widgets from fields instead of searching the view
 * tree. inflate builds the view hierarchy and hands it to bind. bind looks up each child by id in
 * a fixed order and constructs the holder only once every lookup succeeds. The first id that finds
 * nothing ends the lookup, and that id is reported by name in a NullPointerException. Instances
 * keep no state beyond these final view references, which are assigned once in the constructor.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quasafen.android.R;

public final class BottomSheetProductToppingsBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton add;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView compText;

  @NonNull
  public final AppCompatTextView compTitle;

  @NonNull
  public final LinearLayoutCompat layoutDone;

  @NonNull
  public final ConstraintLayout rateRoot;

  @NonNull
  public final RecyclerView recyclerViewProductToppings;

  @NonNull
  public final AppCompatTextView textProductDescription;

  @NonNull
  public final AppCompatTextView textProductName;

  @NonNull
  public final AppCompatTextView textToppings;

  /**
   * Stores the references as given, without checking them; bind is the path that verifies each one
   * is present before calling this.
   */
  public BottomSheetProductToppingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton add, @NonNull AppCompatButton cancel,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView compText,
      @NonNull AppCompatTextView compTitle, @NonNull LinearLayoutCompat layoutDone,
      @NonNull ConstraintLayout rateRoot, @NonNull RecyclerView recyclerViewProductToppings,
      @NonNull AppCompatTextView textProductDescription, @NonNull AppCompatTextView textProductName,
      @NonNull AppCompatTextView textToppings) {
    this.rootView = rootView;
    this.add = add;
    this.cancel = cancel;
    this.close = close;
    this.compText = compText;
    this.compTitle = compTitle;
    this.layoutDone = layoutDone;
    this.rateRoot = rateRoot;
    this.recyclerViewProductToppings = recyclerViewProductToppings;
    this.textProductDescription = textProductDescription;
    this.textProductName = textProductName;
    this.textToppings = textToppings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetProductToppingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters for the root
    // while attachment is decided here. When attachToParent is true the view is added explicitly
    // below, so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_product_toppings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing id throws while the view is already in the parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetProductToppingsBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the view that was not
    // found.
    int id;
    // The labeled block gives every failed lookup a single exit: any null result breaks out to the
    // shared error path below. The return inside is reached only when all eleven views exist.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if add is present
      // but cancel is absent, id still equals R.id.cancel when the block is left, and only cancel
      // is reported even if later views are also missing.
      id = R.id.add;
      AppCompatButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.comp_text;
      AppCompatTextView compText = ViewBindings.findChildViewById(rootView, id);
      if (compText == null) {
        break missingId;
      }

      id = R.id.comp_title;
      AppCompatTextView compTitle = ViewBindings.findChildViewById(rootView, id);
      if (compTitle == null) {
        break missingId;
      }

      id = R.id.layoutDone;
      LinearLayoutCompat layoutDone = ViewBindings.findChildViewById(rootView, id);
      if (layoutDone == null) {
        break missingId;
      }

      id = R.id.rate_root;
      ConstraintLayout rateRoot = ViewBindings.findChildViewById(rootView, id);
      if (rateRoot == null) {
        break missingId;
      }

      id = R.id.recyclerViewProductToppings;
      RecyclerView recyclerViewProductToppings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProductToppings == null) {
        break missingId;
      }

      id = R.id.textProductDescription;
      AppCompatTextView textProductDescription = ViewBindings.findChildViewById(rootView, id);
      if (textProductDescription == null) {
        break missingId;
      }

      id = R.id.textProductName;
      AppCompatTextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = R.id.textToppings;
      AppCompatTextView textToppings = ViewBindings.findChildViewById(rootView, id);
      if (textToppings == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here after all lookups pass.
      return new BottomSheetProductToppingsBinding((LinearLayout) rootView, add, cancel, close,
          compText, compTitle, layoutDone, rateRoot, recyclerViewProductToppings,
          textProductDescription, textProductName, textToppings);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form for the message,
    // for example ending in "id/cancel" in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
