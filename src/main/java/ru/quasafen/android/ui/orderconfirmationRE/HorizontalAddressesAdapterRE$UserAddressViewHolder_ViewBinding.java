/*
 * Looks up the nine views of a saved-address card in the item view and stores them in the matching
 * view holder fields, so the adapter can fill them while binding. unbind() nulls the same fields
 * and the stored target. A second call throws IllegalStateException because target is already
 * null.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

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

public class HorizontalAddressesAdapterRE$UserAddressViewHolder_ViewBinding implements Unbinder {
    private HorizontalAddressesAdapterRE.UserAddressViewHolder target;

    @UiThread
    public HorizontalAddressesAdapterRE$UserAddressViewHolder_ViewBinding(HorizontalAddressesAdapterRE.UserAddressViewHolder target, View source) {
        this.target = target;

        // Each lookup throws during construction if the layout has no view with this id or the
        // view is not of the requested class. A mismatched layout therefore fails when the holder
        // is created, not later while binding.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardViewAddress, "field 'cardView'", MaterialCardView.class);
        target.addressSpace = Utils.findRequiredViewAsType(source, R.id.address_space, "field 'addressSpace'", AppCompatTextView.class);
        target.layoutAllData = Utils.findRequiredViewAsType(source, R.id.layoutAllData, "field 'layoutAllData'", LinearLayoutCompat.class);
        target.addressType = Utils.findRequiredViewAsType(source, R.id.address_type, "field 'addressType'", AppCompatTextView.class);
        target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", AppCompatTextView.class);
        target.addressFull = Utils.findRequiredViewAsType(source, R.id.address_full, "field 'addressFull'", AppCompatTextView.class);
        // addressComment is typed as VectorsSupportTextView, so the address_comment view in the
        // layout must be of that class.
        target.addressComment = Utils.findRequiredViewAsType(source, R.id.address_comment, "field 'addressComment'", VectorsSupportTextView.class);
        target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit_image_view, "field 'addressEdit'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HorizontalAddressesAdapterRE.UserAddressViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
