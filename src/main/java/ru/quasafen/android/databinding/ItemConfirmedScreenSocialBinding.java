/*
 * Gives typed access to the item_confirmed_screen_social layout: a FrameLayout root holding a
 * MaterialCardView, a Guideline, an ImageView, two TextViews and two VectorsSupportButtons.
 * inflate creates the tree and passes its root to bind. bind may also be called directly on a root
 * inflated elsewhere. It looks up the seven children in a fixed order and returns a holder only if
 * all of them are found; otherwise it throws, naming the first missing id.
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
import ru.quasafen.android.ui.customviews.VectorsSupportButton;

public final class ItemConfirmedScreenSocialBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VectorsSupportButton buttonTelegram;

  @NonNull
  public final VectorsSupportButton buttonVk;

  @NonNull
  public final ImageView imagePush;

  @NonNull
  public final Guideline leftOffsetGuideline;

  @NonNull
  public final MaterialCardView socialCard;

  @NonNull
  public final TextView tvSocialDescription;

  @NonNull
  public final TextView tvSocialTitle;

  /**
   * Stores each view reference as passed, without any checks; bind is the path that first confirms
   * every view is present under the root.
   */
  public ItemConfirmedScreenSocialBinding(@NonNull FrameLayout rootView,
      @NonNull VectorsSupportButton buttonTelegram, @NonNull VectorsSupportButton buttonVk,
      @NonNull ImageView imagePush, @NonNull Guideline leftOffsetGuideline,
      @NonNull MaterialCardView socialCard, @NonNull TextView tvSocialDescription,
      @NonNull TextView tvSocialTitle) {
    this.rootView = rootView;
    this.buttonTelegram = buttonTelegram;
    this.buttonVk = buttonVk;
    this.imagePush = imagePush;
    this.leftOffsetGuideline = leftOffsetGuideline;
    this.socialCard = socialCard;
    this.tvSocialDescription = tvSocialDescription;
    this.tvSocialTitle = tvSocialTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root typed as FrameLayout rather than as View.
    return rootView;
  }

  @NonNull
  public static ItemConfirmedScreenSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the view unattached so that parent only contributes layout params.
    // Attaching afterwards means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_confirmed_screen_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmedScreenSocialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.buttonTelegram;
      // Both buttons share the VectorsSupportButton type, and each is resolved by its own id. If
      // buttonTelegram is found but buttonVk is not, id holds R.id.buttonVk at the break.
      VectorsSupportButton buttonTelegram = ViewBindings.findChildViewById(rootView, id);
      if (buttonTelegram == null) {
        break missingId;
      }

      id = R.id.buttonVk;
      VectorsSupportButton buttonVk = ViewBindings.findChildViewById(rootView, id);
      if (buttonVk == null) {
        break missingId;
      }

      id = R.id.imagePush;
      // Each lookup searches every descendant of rootView, so a view nested inside socialCard is
      // found just like a direct child of the root.
      ImageView imagePush = ViewBindings.findChildViewById(rootView, id);
      if (imagePush == null) {
        break missingId;
      }

      id = R.id.leftOffsetGuideline;
      Guideline leftOffsetGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftOffsetGuideline == null) {
        break missingId;
      }

      id = R.id.socialCard;
      MaterialCardView socialCard = ViewBindings.findChildViewById(rootView, id);
      if (socialCard == null) {
        break missingId;
      }

      id = R.id.tvSocialDescription;
      TextView tvSocialDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialDescription == null) {
        break missingId;
      }

      id = R.id.tvSocialTitle;
      TextView tvSocialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast assumes a FrameLayout root; any
      // other root type throws a ClassCastException here.
      return new ItemConfirmedScreenSocialBinding((FrameLayout) rootView, buttonTelegram, buttonVk,
          imagePush, leftOffsetGuideline, socialCard, tvSocialDescription, tvSocialTitle);
    }
    // Converts the id left by the break into its resource name, so the exception names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
