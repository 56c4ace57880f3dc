/*
 * Typed view holder for the bottom_sheet_deletion_profile layout, exposing its FrameLayout root
 * and its two buttons. inflate builds the layout and passes it to bind, which looks up btnClose
 * and then btnDeleteProfile and throws a NullPointerException naming the first id it cannot find.
 */
package ru.quasafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.quasafen.android.R;

public final class BottomSheetDeletionProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnClose;

  @NonNull
  public final AppCompatButton btnDeleteProfile;

  public BottomSheetDeletionProfileBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btnClose, @NonNull AppCompatButton btnDeleteProfile) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnDeleteProfile = btnDeleteProfile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDeletionProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; adding the view to it is optional through
    // attachToParent.
    View root = inflater.inflate(R.layout.bottom_sheet_deletion_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDeletionProfileBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the error path, with id still
    // holding the missing view's id.
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDeleteProfile;
      AppCompatButton btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new BottomSheetDeletionProfileBinding((FrameLayout) rootView, btnClose,
          btnDeleteProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
