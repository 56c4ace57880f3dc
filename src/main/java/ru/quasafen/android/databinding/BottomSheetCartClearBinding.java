/*
 * Holds typed references to the views of the bottom_sheet_cart_clear layout: two buttons, two
 * texts, a guideline and an info container, so callers skip repeated lookups. inflate creates the
 * layout and hands it to bind, which finds each required child by id and throws as soon as one is
 * absent. The fields are final and set once in the constructor, so a binding always points at one
 * inflated hierarchy.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quasafen.android.R;

public final class BottomSheetCartClearBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton deleteBtn;

  @NonNull
  public final AppCompatTextView descriptionTv;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout infoView;

  @NonNull
  public final AppCompatButton keepBtn;

  @NonNull
  public final AppCompatTextView titleTv;

  public BottomSheetCartClearBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton deleteBtn, @NonNull AppCompatTextView descriptionTv,
      @NonNull Guideline guideline, @NonNull ConstraintLayout infoView,
      @NonNull AppCompatButton keepBtn, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.descriptionTv = descriptionTv;
    this.guideline = guideline;
    this.infoView = infoView;
    this.keepBtn = keepBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCartClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout params, then adds the
    // view by hand when asked; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_cart_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCartClearBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a failed lookup it still names the view that was
    // missing.
    int id;
    // The labelled block lets each null check break straight to the shared error path instead of
    // repeating the throw.
    missingId: {
      id = R.id.delete_btn;
      AppCompatButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.description_tv;
      AppCompatTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.info_view;
      ConstraintLayout infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.keep_btn;
      AppCompatButton keepBtn = ViewBindings.findChildViewById(rootView, id);
      if (keepBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all six views were found; rootView must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new BottomSheetCartClearBinding((LinearLayout) rootView, deleteBtn, descriptionTv,
          guideline, infoView, keepBtn, titleTv);
    }
    // getResourceName turns the int id into its readable resource name for the message, so a
    // missing keep button reports the name of R.id.keep_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
