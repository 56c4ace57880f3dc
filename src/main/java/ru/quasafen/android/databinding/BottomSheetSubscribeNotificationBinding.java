/*
 * Holds the LinearLayout root of bottom_sheet_subscribe_notification and its three required
 * children: two buttons and a LinearLayout. inflate produces the tree and bind resolves the
 * children by id. bind returns the holder only when all three are present and otherwise throws a
 * NullPointerException that names the first missing id.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quasafen.android.R;

public final class BottomSheetSubscribeNotificationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final AppCompatButton buttonSubscribePush;

  /**
   * A nested LinearLayout distinct from rootView; both have the same class, so only the id tells
   * them apart in bind.
   */
  @NonNull
  public final LinearLayout techInfoView;

  public BottomSheetSubscribeNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonClose, @NonNull AppCompatButton buttonSubscribePush,
      @NonNull LinearLayout techInfoView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonSubscribePush = buttonSubscribePush;
    this.techInfoView = techInfoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSubscribeNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, with parent only providing layout parameters. Attachment
    // happens below when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_subscribe_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSubscribeNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order buttonClose, buttonSubscribePush, tech_info_view, and the first one
    // missing is the one reported. For example, if buttonSubscribePush is absent, id is left at
    // R.id.buttonSubscribePush.
    missingId: {
      id = R.id.buttonClose;
      AppCompatButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSubscribePush;
      AppCompatButton buttonSubscribePush = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribePush == null) {
        break missingId;
      }

      id = R.id.tech_info_view;
      LinearLayout techInfoView = ViewBindings.findChildViewById(rootView, id);
      if (techInfoView == null) {
        break missingId;
      }

      // Requires the bound root to be a LinearLayout; otherwise the cast throws.
      return new BottomSheetSubscribeNotificationBinding((LinearLayout) rootView, buttonClose,
          buttonSubscribePush, techInfoView);
    }
    // The id in the message comes from the last attempted lookup, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
