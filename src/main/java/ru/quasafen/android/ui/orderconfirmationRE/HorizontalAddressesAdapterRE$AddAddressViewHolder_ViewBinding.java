/*
 * Attaches the root frame and card of the add-address list item to its view holder's fields, and
 * detaches them in unbind(). Each lookup fails at once if the item layout lacks the id or holds a
 * different view class.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import ru.quasafen.android.R;

public class HorizontalAddressesAdapterRE$AddAddressViewHolder_ViewBinding implements Unbinder {
    private HorizontalAddressesAdapterRE.AddAddressViewHolder target;

    @UiThread
    public HorizontalAddressesAdapterRE$AddAddressViewHolder_ViewBinding(HorizontalAddressesAdapterRE.AddAddressViewHolder target, View source) {
        this.target = target;

        target.rootAddAddress = Utils.findRequiredViewAsType(source, R.id.rootAddAddress, "field 'rootAddAddress'", FrameLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardViewAddAddress, "field 'cardView'", MaterialCardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HorizontalAddressesAdapterRE.AddAddressViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind() throw instead of quietly
        // running again.
        this.target = null;

        target.rootAddAddress = null;
        target.cardView = null;
    }
}
