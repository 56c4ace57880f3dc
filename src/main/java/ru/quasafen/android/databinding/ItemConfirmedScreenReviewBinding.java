/*
 * Gives typed access to the item_confirmed_screen_review layout: a FrameLayout root containing a
 * MaterialCardView, a Guideline, an ImageView and two TextViews. inflate builds the views and then
 * calls bind. bind can also be used on a root that already exists. It looks the five children up
 * in order and constructs the holder only when none is missing. Otherwise it throws a
 * NullPointerException with the name of the first absent id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.quasafen.android.R;

public final class ItemConfirmedScreenReviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imagePush;

  @NonNull
  public final Guideline leftOffsetGuideline;

  @NonNull
  public final MaterialCardView reviewCard;

  @NonNull
  public final TextView tvReviewDescription;

  @NonNull
  public final TextView tvReviewTitle;

  /**
   * Does no validation of its own; the non-null guarantee on each field comes from bind, which
   * only calls this once all lookups have succeeded.
   */
  public ItemConfirmedScreenReviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imagePush, @NonNull Guideline leftOffsetGuideline,
      @NonNull MaterialCardView reviewCard, @NonNull TextView tvReviewDescription,
      @NonNull TextView tvReviewTitle) {
    this.rootView = rootView;
    this.imagePush = imagePush;
    this.leftOffsetGuideline = leftOffsetGuideline;
    this.reviewCard = reviewCard;
    this.tvReviewDescription = tvReviewDescription;
    this.tvReviewTitle = tvReviewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static ItemConfirmedScreenReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent, if present, provides layout params only; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_confirmed_screen_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmedScreenReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imagePush;
      // The id is written to the shared variable before each lookup so that a break carries the
      // right value to the error message.
      ImageView imagePush = ViewBindings.findChildViewById(rootView, id);
      if (imagePush == null) {
        break missingId;
      }

      id = R.id.leftOffsetGuideline;
      Guideline leftOffsetGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftOffsetGuideline == null) {
        break missingId;
      }

      id = R.id.reviewCard;
      MaterialCardView reviewCard = ViewBindings.findChildViewById(rootView, id);
      if (reviewCard == null) {
        break missingId;
      }

      id = R.id.tvReviewDescription;
      TextView tvReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewDescription == null) {
        break missingId;
      }

      id = R.id.tvReviewTitle;
      TextView tvReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewTitle == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a layout whose root has another type fails here with a
      // ClassCastException.
      return new ItemConfirmedScreenReviewBinding((FrameLayout) rootView, imagePush,
          leftOffsetGuideline, reviewCard, tvReviewDescription, tvReviewTitle);
    }
    // getResourceName turns the stored id into a readable name. If only tvReviewTitle is missing,
    // for instance, the message ends with its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
