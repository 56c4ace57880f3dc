/*
 * Binds the nine views of one saved-address card in the horizontal address list into the fields of
 * UserAddressViewHolder. The constructor resolves each view by id with ButterKnife's required
 * lookup, which throws as soon as any id is missing or bound to the wrong class. The holder's bind
 * method later resizes and fills these views, so they must all be set before it runs. unbind nulls
 * the same fields and can be called only once per binding.
 */
package ru.quasafen.android.ui.profileRE;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.VectorsSupportTextView;

public class ProfileHorizontalAddressesAdapterRE$UserAddressViewHolder_ViewBinding implements Unbinder {
  public ProfileHorizontalAddressesAdapterRE.UserAddressViewHolder target;

  @UiThread
  public ProfileHorizontalAddressesAdapterRE$UserAddressViewHolder_ViewBinding(
      ProfileHorizontalAddressesAdapterRE.UserAddressViewHolder target, View source) {
    this.target = target;

    // The root frame is looked up first; the adapter later casts its layout params to
    // RecyclerView.LayoutParams to set the item width.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardViewAddress, "field 'cardView'", MaterialCardView.class);
    target.addressSpace = Utils.findRequiredViewAsType(source, R.id.address_space, "field 'addressSpace'", AppCompatTextView.class);
    target.layoutAllData = Utils.findRequiredViewAsType(source, R.id.layoutAllData, "field 'layoutAllData'", LinearLayoutCompat.class);
    target.addressType = Utils.findRequiredViewAsType(source, R.id.address_type, "field 'addressType'", AppCompatTextView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", AppCompatTextView.class);
    target.addressFull = Utils.findRequiredViewAsType(source, R.id.address_full, "field 'addressFull'", AppCompatTextView.class);
    // The comment view must be the custom VectorsSupportTextView, not a plain text view.
    target.addressComment = Utils.findRequiredViewAsType(source, R.id.address_comment, "field 'addressComment'", VectorsSupportTextView.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit_image_view, "field 'addressEdit'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileHorizontalAddressesAdapterRE.UserAddressViewHolder target = this.target;
    // Throws on a second call, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same nine fields the constructor set, so the holder keeps no views after
    // unbinding.
    target.rootView = null;
    target.cardView = null;
    target.addressSpace = null;
    target.layoutAllData = null;
    target.addressType = null;
    target.addressName = null;
    target.addressFull = null;
    target.addressComment = null;
    target.addressEdit = null;
  }
}
