/*
 * Binds the order-confirmation fragment's views. The parent binding first resolves its own views.
 * The constructor then finds each required view in source by id, checks its class and assigns it
 * to the matching fragment field. It keeps the fragment in target so that unbind can null every
 * one of those fields and then let the parent clear its own. After unbind, target is null, so a
 * second unbind throws IllegalStateException.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class OrderConfirmationFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
    public OrderConfirmationFragmentRE target;

    @UiThread
    public OrderConfirmationFragmentRE_ViewBinding(OrderConfirmationFragmentRE target,
                                                   View source) {
        // The parent binds its views first, and the parent's unbind runs last below, so setup and
        // teardown mirror each other.
        super(target, source);

        // Kept only so that unbind can reach the fragment. A non-null value marks the binding as
        // live.
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and its message uses the quoted field description. A layout missing any of
        // these ids therefore fails at bind time instead of leaving a null field.
        target.rootScrollView =
                Utils.findRequiredViewAsType(source, R.id.order_scroll_view, "field 'rootScrollView'",
                        NestedScrollView.class);

        target.emptyErrorLayout = Utils.findRequiredViewAsType(source, R.id.empty_error_layout,
                "field 'emptyErrorLayout'", AppCompatTextView.class);

        // The layout id is spelled recyclerViewlistAddress, unlike the field name. The lookup uses
        // only the id, so renaming the field needs no layout change.
        target.recyclerViewListAddresses =
                Utils.findRequiredViewAsType(source, R.id.recyclerViewlistAddress,
                        "field 'recyclerViewListAddresses'",
                        RecyclerView.class);

        target.addressRecyclerLoader = Utils.findRequiredViewAsType(source,
                R.id.address_recycler_loader,
                "field 'addressRecyclerLoader'",
                AppCompatImageView.class);

        target.nameHeader = Utils.findRequiredViewAsType(source,
                R.id.name_header,
                "field 'nameHeader'",
                AppCompatTextView.class);

        target.phoneHeader = Utils.findRequiredViewAsType(source,
                R.id.phone_header,
                "field 'phoneHeader'",
                AppCompatTextView.class);

        target.editTextReceiverName = Utils.findRequiredViewAsType(source,
                R.id.editTextReceiverName,
                "field 'editTextReceiverName'",
                AppCompatEditText.class);

        // The receiver phone is bound as a TextView, while the name above is an AppCompatEditText.
        // Any subclass passes the class check, so an EditText under this id would also bind.
        target.textReceiverPhone =
                Utils.findRequiredViewAsType(source, R.id.textReceiverPhone, "field " +
                        "'textReceiverPhone'", TextView.class);

        target.layoutReceiverPhone = Utils.findRequiredViewAsType(source,
                R.id.layoutReceiverPhone, "field 'layoutReceiverPhone'", LinearLayout.class);

        target.paymentTitle = Utils.findRequiredViewAsType(source, R.id.paymentTitle,
                "field " + "'paymentTitle'", AppCompatTextView.class);

        target.paymentLinearLayout = Utils.findRequiredViewAsType(source,
                R.id.paymentLinearLayout, "field 'paymentLinearLayout'", LinearLayout.class);

        target.deliveryTitle = Utils.findRequiredViewAsType(source, R.id.deliveryTitle,
                "field 'deliveryTitle'", AppCompatTextView.class);

        target.deliveryTypeRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.deliveryTypeRecyclerView, "field 'deliveryTypeRecyclerView'", RecyclerView.class);

        // Declared as the general ViewGroup, so any container type under this id passes the check.
        target.viewConfirmationViaOperatorPart = Utils.findRequiredViewAsType(source,
                R.id.viewConfirmationViaOperatorPart, "field" + " 'viewConfirmationViaOperatorPart'",
                ViewGroup.class);

        target.contactlessDeliveryMessage = Utils.findRequiredViewAsType(source,
                R.id.contactlessDeliveryMessage, "field 'contactlessDeliveryMessage'",
                AppCompatTextView.class);

        target.contactlessDeliveryTitle = Utils.findRequiredViewAsType(source,
                R.id.contactlessDeliveryTitle, "field 'contactlessDeliveryTitle'",
                AppCompatTextView.class);

        target.viewContactlessDeliveryPart =
                Utils.findRequiredViewAsType(source, R.id.viewContactlessDeliveryPart, "field" +
                        " 'viewContactlessDeliveryPart'", ConstraintLayout.class);

        // The field names say switch, but both toggles are bound as CheckBox. Their ids carry an
        // Order prefix that the field names lack.
        target.switchConfirmViaOperator =
                Utils.findRequiredViewAsType(source, R.id.switchOrderConfirmationViaOperator,
                        "field 'switchConfirmViaOperator'",
                        CheckBox.class);

        target.switchContactlessDelivery =
                Utils.findRequiredViewAsType(source, R.id.switchOrderContactlessDelivery,
                        "field 'switchContactlessDelivery'",
                        CheckBox.class);

        target.bottomMessage = Utils.findRequiredViewAsType(source,
                R.id.bottom_message, "field" + " 'bottomMessage'",
                AppCompatTextView.class);

        target.deliveryPriceMessage = Utils.findRequiredViewAsType(source,
                R.id.delivery_price_message, "field" + " 'deliveryPriceMessage'",
                AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        OrderConfirmationFragmentRE target = this.target;
        // Guards against unbinding twice. target is cleared before the fields, so any later call
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view reference means the fragment no longer holds the old view hierarchy
        // once it is unbound.
        target.rootScrollView = null;
        target.emptyErrorLayout = null;
        target.recyclerViewListAddresses = null;
        target.addressRecyclerLoader = null;
        target.nameHeader = null;
        target.phoneHeader = null;
        target.editTextReceiverName = null;
        target.textReceiverPhone = null;
        target.layoutReceiverPhone = null;
        target.paymentTitle = null;
        target.paymentLinearLayout = null;
        target.deliveryTitle = null;
        target.deliveryTypeRecyclerView = null;
        target.viewConfirmationViaOperatorPart = null;
        target.contactlessDeliveryMessage = null;
        target.contactlessDeliveryTitle = null;
        target.viewContactlessDeliveryPart = null;
        target.switchConfirmViaOperator = null;
        target.switchContactlessDelivery = null;
        target.bottomMessage = null;
        target.deliveryPriceMessage = null;

        // Runs after this class's fields are cleared, reversing the constructor's order.
        super.unbind();
    }
}
