/*
 * Binds the bottom_sheet_review_app layout. Nine child views under a FrameLayout root, including
 * the five star ImageViews star1 to star5, are found once and held in final fields. inflate
 * creates the hierarchy and delegates to bind. bind checks each id in order and either returns a
 * complete holder or throws a NullPointerException naming the first id it could not find. No other
 * state is kept.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quasafen.android.R;

public final class BottomSheetReviewAppBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as a plain TextView, so the lookup needs only a TextView or a subclass under this id.
   */
  @NonNull
  public final TextView appCompatTextView2;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The five star fields are separate references, not an array, so code handling all of them has
   * to name each one.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final AppCompatTextView textView;

  public BottomSheetReviewAppBinding(@NonNull FrameLayout rootView,
      @NonNull TextView appCompatTextView2, @NonNull AppCompatImageView imageView2,
      @NonNull LinearLayout linearLayout, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReviewAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach pattern: parent only supplies layout parameters during inflation, and addView
    // attaches the root afterward when asked. Asking for attachment requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_review_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReviewAppBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the shared error path, so the return is reached
    // only when all nine views resolve.
    missingId: {
      // A view of the wrong class under an expected id throws ClassCastException at the
      // assignment, not the NullPointerException used for absent ids.
      id = R.id.appCompatTextView2;
      TextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The stars are checked one by one. If star3 is absent, star1 and star2 pass, id is left as
      // R.id.star3, and the message names star3 alone.
      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout requires the layout's top view to be a FrameLayout.
      return new BottomSheetReviewAppBinding((FrameLayout) rootView, appCompatTextView2, imageView2,
          linearLayout, star1, star2, star3, star4, star5, textView);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
