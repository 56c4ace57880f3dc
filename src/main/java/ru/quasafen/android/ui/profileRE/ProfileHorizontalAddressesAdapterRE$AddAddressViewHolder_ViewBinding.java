/*
 * Binds the two views of the "add address" card holder, the root frame and the card, by resource
 * id, and nulls them on unbind. ButterKnife's required lookup throws if either view is missing or
 * has the wrong type. A second unbind throws IllegalStateException because the target has already
 * been cleared.
 */
package ru.quasafen.android.ui.profileRE;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import ru.quasafen.android.R;

public class ProfileHorizontalAddressesAdapterRE$AddAddressViewHolder_ViewBinding implements Unbinder {
  public ProfileHorizontalAddressesAdapterRE.AddAddressViewHolder target;

  @UiThread
  public ProfileHorizontalAddressesAdapterRE$AddAddressViewHolder_ViewBinding(ProfileHorizontalAddressesAdapterRE.AddAddressViewHolder target,
      View source) {
    this.target = target;

    // Both lookups run against the holder's inflated item view, so its layout must contain both
    // ids.
    target.rootAddAddress = Utils.findRequiredViewAsType(source, R.id.rootAddAddress, "field 'rootAddAddress'", FrameLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardViewAddAddress, "field 'cardView'", MaterialCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileHorizontalAddressesAdapterRE.AddAddressViewHolder target = this.target;
    // Guards against a repeated unbind on a holder whose bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootAddAddress = null;
    target.cardView = null;
  }
}
