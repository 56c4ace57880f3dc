/*
 * Binds the cart screen's views to fields of CartActivityRE and later releases them, building on
 * the toolbar binding so that the parent class handles the shared toolbar views. The constructor
 * needs a view hierarchy that contains every id it looks up. unbind is the matching teardown and
 * can succeed only once per binding.
 */
package ru.quasafen.android.ui.cartRE.activityCartRE;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public class CartActivityRE_ViewBinding extends ToolbarActivityRE_ViewBinding {
	/**
	 * Kept only so that unbind can reach the activity. It becomes null after unbind, which marks
	 * the binding as cleared.
	 */
	public CartActivityRE target;

	@UiThread
	public CartActivityRE_ViewBinding(CartActivityRE target, View source) {
		// The parent binds the toolbar views first, so a lookup failure there stops construction
		// before any cart field is assigned.
		super(target, source);

		this.target = target;

		// Each required lookup throws with its description, such as "field 'layoutSteps'", when
		// the id is missing from source or the view is not of the given class. Fields assigned
		// before the failing lookup stay set.
		target.layoutSteps = Utils.findRequiredViewAsType(source, R.id.order_steps_ll, "field 'layoutSteps'", LinearLayoutCompat.class);
		target.sceneRoot = Utils.findRequiredViewAsType(source, R.id.scene, "field 'sceneRoot'", LinearLayoutCompat.class);
		target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", AppCompatTextView.class);
		target.priceLl = Utils.findRequiredViewAsType(source, R.id.price_ll, "field 'priceLl'", LinearLayoutCompat.class);
		target.deliveryPriceLl = Utils.findRequiredViewAsType(source, R.id.delivery_price_ll, "field 'deliveryPriceLl'", LinearLayoutCompat.class);
		target.deliveryPriceTV = Utils.findRequiredViewAsType(source, R.id.delivery_price_text_view, "field 'deliveryPriceTV'", AppCompatTextView.class);
		target.deliveryPriceMessage = Utils.findRequiredViewAsType(source, R.id.delivery_price_message, "field 'deliveryPriceMessage'", TextView.class);
		target.prevPrice = Utils.findRequiredViewAsType(source, R.id.prev_price, "field 'prevPrice'", AppCompatTextView.class);
		target.countGiftsTextView = Utils.findRequiredViewAsType(source, R.id.count_gifts_text_view, "field 'countGiftsTextView'", AppCompatTextView.class);
		target.icGiftImage = Utils.findRequiredViewAsType(source, R.id.ic_gift_image, "field 'icGiftImage'", AppCompatImageView.class);
		target.buttonCheckout = Utils.findRequiredViewAsType(source, R.id.button_checkout, "field 'buttonCheckout'", AppCompatButton.class);
		// Bound as a plain View with no type check, so any widget class in the layout is accepted
		// for this id.
		target.googlePayButton = Utils.findRequiredView(source, R.id.google_pay_button, "field 'googlePayButton'");
		target.checkHeader = Utils.findRequiredViewAsType(source, R.id.check_header, "field 'checkHeader'", FrameLayout.class);
		target.textStep1 = Utils.findRequiredViewAsType(source, R.id.text_step_1, "field 'textStep1'", TextView.class);
		target.textStep2 = Utils.findRequiredViewAsType(source, R.id.text_step_2, "field 'textStep2'", TextView.class);
		target.textStep3 = Utils.findRequiredViewAsType(source, R.id.text_step_3, "field 'textStep3'", TextView.class);
		target.minPriceErrorLayout = Utils.findRequiredView(source, R.id.min_price_error_layout, "field 'minPriceErrorLayout'");
		target.minPriceErrorTitle = Utils.findRequiredViewAsType(source, R.id.min_price_error_title, "field 'minPriceErrorTitle'", TextView.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
	}

	@Override public void unbind() {
		CartActivityRE target = this.target;

		// A second call reaches this guard because the first call already set this.target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

		this.target = null;

		// Nulling each view field drops the activity's references to the views, so they can be
		// collected even if the activity object is still alive.
		target.layoutSteps = null;
		target.sceneRoot = null;
		target.totalPrice = null;
		target.priceLl = null;
		target.deliveryPriceLl = null;
		target.deliveryPriceTV = null;
		target.deliveryPriceMessage = null;
		target.prevPrice = null;
		target.countGiftsTextView = null;
		target.icGiftImage = null;
		target.buttonCheckout = null;
		target.googlePayButton = null;
		target.checkHeader = null;
		target.textStep1 = null;
		target.textStep2 = null;
		target.textStep3 = null;
		target.minPriceErrorLayout = null;
		target.minPriceErrorTitle = null;
		target.scrollView = null;

		// Toolbar fields are cleared last, which is the reverse of the constructor's order.
		super.unbind();
	}
}
