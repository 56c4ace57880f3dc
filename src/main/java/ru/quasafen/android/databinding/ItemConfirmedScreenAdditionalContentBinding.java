/*
 * Gives typed access to the FrameLayout root of item_confirmed_screen_additional_content and to
 * its four children: a MaterialCardView, a Guideline, a TextView and a VectorsSupportButton.
 * inflate builds the tree from the layout and hands its root to bind. bind also works on a root
 * that is already inflated: it finds each child by id in a fixed order and either returns the
 * holder or throws, naming the first id it could not find.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.VectorsSupportButton;

public final class ItemConfirmedScreenAdditionalContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView adCard;

  @NonNull
  public final Guideline adCardVerticalGuideline;

  @NonNull
  public final TextView adTextView;

  @NonNull
  public final VectorsSupportButton buttonWithLink;

  /**
   * Assigns the views without checking them; bind is the path that ensures each one is present
   * under the root.
   */
  public ItemConfirmedScreenAdditionalContentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView adCard, @NonNull Guideline adCardVerticalGuideline,
      @NonNull TextView adTextView, @NonNull VectorsSupportButton buttonWithLink) {
    this.rootView = rootView;
    this.adCard = adCard;
    this.adCardVerticalGuideline = adCardVerticalGuideline;
    this.adTextView = adTextView;
    this.buttonWithLink = buttonWithLink;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root typed as FrameLayout rather than as a plain View.
    return rootView;
  }

  @NonNull
  public static ItemConfirmedScreenAdditionalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that parent only supplies layout params; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_confirmed_screen_additional_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConfirmedScreenAdditionalContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.adCard;
      MaterialCardView adCard = ViewBindings.findChildViewById(rootView, id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.adCardVerticalGuideline;
      // Guideline is a View subclass, so it is found by the same descendant lookup as the visible
      // children.
      Guideline adCardVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (adCardVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.adTextView;
      TextView adTextView = ViewBindings.findChildViewById(rootView, id);
      if (adTextView == null) {
        break missingId;
      }

      id = R.id.buttonWithLink;
      VectorsSupportButton buttonWithLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithLink == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws a
      // ClassCastException here.
      return new ItemConfirmedScreenAdditionalContentBinding((FrameLayout) rootView, adCard,
          adCardVerticalGuideline, adTextView, buttonWithLink);
    }
    // Names the id held at the break. If the card and the guideline were found but the text view
    // was not, the message gives the adTextView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
