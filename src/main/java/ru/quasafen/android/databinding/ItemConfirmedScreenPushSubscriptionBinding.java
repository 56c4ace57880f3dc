/*
 * Gives typed access to the item_confirmed_screen_push_subscription layout: a FrameLayout root
 * with a MaterialCardView, a ConstraintLayout, a Guideline, an ImageView, two TextViews and a
 * VectorsSupportButton. inflate creates the view tree and delegates to bind. bind can also be
 * called on its own with a root inflated elsewhere. bind resolves the seven children in a fixed
 * order and returns a holder only if all of them exist; otherwise it throws, naming the first
 * missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.VectorsSupportButton;

public final class ItemConfirmedScreenPushSubscriptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VectorsSupportButton buttonTurnOnPushNotifications;

  @NonNull
  public final ImageView imagePush;

  @NonNull
  public final Guideline leftOffsetGuideline;

  @NonNull
  public final MaterialCardView pushCard;

  @NonNull
  public final ConstraintLayout pushLayout;

  @NonNull
  public final TextView tvSubscriptionDescription;

  @NonNull
  public final TextView tvSubscriptionTitle;

  /**
   * Keeps the references as passed, without validating them; callers normally obtain instances
   * through bind or inflate, which check every view first.
   */
  public ItemConfirmedScreenPushSubscriptionBinding(@NonNull FrameLayout rootView,
      @NonNull VectorsSupportButton buttonTurnOnPushNotifications, @NonNull ImageView imagePush,
      @NonNull Guideline leftOffsetGuideline, @NonNull MaterialCardView pushCard,
      @NonNull ConstraintLayout pushLayout, @NonNull TextView tvSubscriptionDescription,
      @NonNull TextView tvSubscriptionTitle) {
    this.rootView = rootView;
    this.buttonTurnOnPushNotifications = buttonTurnOnPushNotifications;
    this.imagePush = imagePush;
    this.leftOffsetGuideline = leftOffsetGuideline;
    this.pushCard = pushCard;
    this.pushLayout = pushLayout;
    this.tvSubscriptionDescription = tvSubscriptionDescription;
    this.tvSubscriptionTitle = tvSubscriptionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as FrameLayout, narrowing the View type declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static ItemConfirmedScreenPushSubscriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself, with layout
    // params taken from parent when one is given.
    View root = inflater.inflate(R.layout.item_confirmed_screen_push_subscription, parent, false);
    if (attachToParent) {
      // Attaching by hand means parent must be non-null when attachToParent is true; it is
      // dereferenced without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmedScreenPushSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.buttonTurnOnPushNotifications;
      // Every lookup follows the same pattern: store the id first, then search the descendants of
      // rootView. A null result breaks out of the block, and the stored id becomes the one
      // reported.
      VectorsSupportButton buttonTurnOnPushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (buttonTurnOnPushNotifications == null) {
        break missingId;
      }

      id = R.id.imagePush;
      ImageView imagePush = ViewBindings.findChildViewById(rootView, id);
      if (imagePush == null) {
        break missingId;
      }

      id = R.id.leftOffsetGuideline;
      Guideline leftOffsetGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftOffsetGuideline == null) {
        break missingId;
      }

      id = R.id.pushCard;
      MaterialCardView pushCard = ViewBindings.findChildViewById(rootView, id);
      if (pushCard == null) {
        break missingId;
      }

      // Found by id like the other children, even though it may itself contain some of them,
      // because the lookup searches all descendants and not only direct children.
      id = R.id.pushLayout;
      ConstraintLayout pushLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushLayout == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDescription;
      TextView tvSubscriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDescription == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionTitle;
      TextView tvSubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionTitle == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout assumes the layout root has that type; a different root
      // throws a ClassCastException rather than the missing-view error.
      return new ItemConfirmedScreenPushSubscriptionBinding((FrameLayout) rootView,
          buttonTurnOnPushNotifications, imagePush, leftOffsetGuideline, pushCard, pushLayout,
          tvSubscriptionDescription, tvSubscriptionTitle);
    }
    // For example, if the first six views are found but tvSubscriptionTitle is not, id still holds
    // R.id.tvSubscriptionTitle, and its resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
