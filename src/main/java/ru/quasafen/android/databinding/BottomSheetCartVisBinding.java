/*
 * Gives typed access to the views of the bottom_sheet_cart_vis layout: a RecyclerView, a close
 * image, an inner ConstraintLayout and a title text. inflate builds the hierarchy and passes it to
 * bind, which looks up all four children in order and throws an error naming any view that is
 * absent. Each instance is an unchanging holder over one inflated hierarchy.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quasafen.android.R;

public final class BottomSheetCartVisBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView cartVisRv;

  @NonNull
  public final AppCompatImageView visClose;

  @NonNull
  public final ConstraintLayout visRoot;

  @NonNull
  public final AppCompatTextView visTitle;

  public BottomSheetCartVisBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cartVisRv, @NonNull AppCompatImageView visClose,
      @NonNull ConstraintLayout visRoot, @NonNull AppCompatTextView visTitle) {
    this.rootView = rootView;
    this.cartVisRv = cartVisRv;
    this.visClose = visClose;
    this.visRoot = visRoot;
    this.visTitle = visTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCartVisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, so the view gets
    // bound whether or not it is added.
    View root = inflater.inflate(R.layout.bottom_sheet_cart_vis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCartVisBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error after the block reports the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.cartVisRv;
      RecyclerView cartVisRv = ViewBindings.findChildViewById(rootView, id);
      if (cartVisRv == null) {
        break missingId;
      }

      id = R.id.vis_close;
      AppCompatImageView visClose = ViewBindings.findChildViewById(rootView, id);
      if (visClose == null) {
        break missingId;
      }

      id = R.id.vis_root;
      ConstraintLayout visRoot = ViewBindings.findChildViewById(rootView, id);
      if (visRoot == null) {
        break missingId;
      }

      id = R.id.vis_title;
      AppCompatTextView visTitle = ViewBindings.findChildViewById(rootView, id);
      if (visTitle == null) {
        break missingId;
      }

      // The inflated root must be a LinearLayout for this cast to succeed.
      return new BottomSheetCartVisBinding((LinearLayout) rootView, cartVisRv, visClose, visRoot,
          visTitle);
    }
    // Turns the numeric id into its resource name, so the exception text names the view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
