/*
 * Connects the view fields of CheckBottomSheetDialog to views in an inflated layout, and clears
 * them again. The constructor looks up each id in source and assigns the view to the matching
 * field on target. A view that is missing or of another type makes the lookup throw. unbind nulls
 * the same ten fields and may run only once per binding.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CheckBottomSheetDialog_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * cleared.
     */
    public CheckBottomSheetDialog target;

    @UiThread
    public CheckBottomSheetDialog_ViewBinding(CheckBottomSheetDialog target, View source) {
        this.target = target;

        // The quoted field name only feeds the error message that findRequiredViewAsType throws
        // when the id is absent or the view cannot be cast to the given class.
        target.buttonCheck = Utils.findRequiredViewAsType(source, R.id.button_check, "field 'buttonCheck'", AppCompatButton.class);
        target.recyclerViewCheck = Utils.findRequiredViewAsType(source, R.id.recyclerViewCheck, "field 'recyclerViewCheck'", RecyclerView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", AppCompatTextView.class);
        target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayoutCompat.class);
        target.deliveryPriceLl = Utils.findRequiredViewAsType(source, R.id.delivery_price_ll, "field 'deliveryPriceLl'", LinearLayoutCompat.class);
        target.deliveryPriceTV = Utils.findRequiredViewAsType(source, R.id.delivery_price_text_view, "field 'deliveryPriceTV'", AppCompatTextView.class);
        target.deliveryPriceMessage = Utils.findRequiredViewAsType(source, R.id.delivery_price_message, "field 'deliveryPriceMessage'", TextView.class);
        target.prevPriceText = Utils.findRequiredViewAsType(source, R.id.prev_price, "field 'prevPriceText'", AppCompatTextView.class);
        target.countGiftsTextView = Utils.findRequiredViewAsType(source, R.id.count_gifts_text_view, "field 'countGiftsTextView'", AppCompatTextView.class);
        target.icGiftImage = Utils.findRequiredViewAsType(source, R.id.ic_gift_image, "field 'icGiftImage'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckBottomSheetDialog target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound view means the fragment no longer holds references to the old view
        // tree. Any of these fields read afterwards is null.
        target.buttonCheck = null;
        target.recyclerViewCheck = null;
        target.totalPrice = null;
        target.priceLl = null;
        target.deliveryPriceLl = null;
        target.deliveryPriceTV = null;
        target.deliveryPriceMessage = null;
        target.prevPriceText = null;
        target.countGiftsTextView = null;
        target.icGiftImage = null;

    }

}
