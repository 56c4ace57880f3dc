/*
 * Connects a HeaderViewHolder to the views of its inflated header layout, and later disconnects
 * them. The constructor finds each view in the source tree by its resource id, casts it to the
 * field's type and stores it straight into the holder's package-visible fields. unbind() sets
 * those same fields back to null. The binding keeps its own reference to the holder between the
 * two calls, and unbind() may succeed only once for each binding.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

/**
 * Implements the butterknife Unbinder contract, so whoever holds this object can release the
 * holder's views through unbind().
 */
public class OrderInfoAdapterRE$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Points at the bound holder until unbind() runs and is null afterwards; a second unbind()
   * detects this null.
   */
  public OrderInfoAdapterRE.HeaderViewHolder target;

  @UiThread
  public OrderInfoAdapterRE$HeaderViewHolder_ViewBinding(OrderInfoAdapterRE.HeaderViewHolder target, View source) {
    // Stored before any lookup, so the holder is reachable by unbind() even though the lookups
    // write into it directly.
    this.target = target;

    // The quoted field name is used only in the failure message; the value lands in the field on
    // the left.
    target.rateOrderInfo = Utils.findRequiredViewAsType(source, R.id.rateOrderInfo, "field 'rateOrderInfo'", CardView.class);
    target.orderInfoRatingIcon = Utils.findRequiredViewAsType(source, R.id.orderInfoRatingIcon, "field 'orderInfoRatingIcon'", AppCompatImageView.class);
    target.orderInfoRatingTitle = Utils.findRequiredViewAsType(source, R.id.orderInfoRatingTitle, "field 'orderInfoRatingTitle'", AppCompatTextView.class);
    target.orderInfoRatingDescription = Utils.findRequiredViewAsType(source, R.id.orderInfoRatingDescription, "field 'orderInfoRatingDescription'", AppCompatTextView.class);
    target.textAddressDescription = Utils.findRequiredViewAsType(source, R.id.textAddressDescription, "field 'textAddressDescription'", AppCompatTextView.class);
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", AppCompatTextView.class);
    target.textRecipientDescription = Utils.findRequiredViewAsType(source, R.id.textRecipientDescription, "field 'textRecipientDescription'", AppCompatTextView.class);
    target.textRecipient = Utils.findRequiredViewAsType(source, R.id.textRecipient, "field 'textRecipient'", AppCompatTextView.class);
    target.textDeliveryTimeDescription = Utils.findRequiredViewAsType(source, R.id.textDeliveryTimeDescription, "field 'textDeliveryTimeDescription'", AppCompatTextView.class);
    target.textDeliveryTime = Utils.findRequiredViewAsType(source, R.id.textDeliveryTime, "field 'textDeliveryTime'", AppCompatTextView.class);
    target.textPaymentTypeDescription = Utils.findRequiredViewAsType(source, R.id.textPaymentTypeDescription, "field 'textPaymentTypeDescription'", AppCompatTextView.class);
    target.textPaymentType = Utils.findRequiredViewAsType(source, R.id.textPaymentType, "field 'textPaymentType'", AppCompatTextView.class);
    target.textOrderList = Utils.findRequiredViewAsType(source, R.id.textOrderList, "field 'textOrderList'", AppCompatTextView.class);
    target.textOrderSauceTitle = Utils.findRequiredViewAsType(source, R.id.textOrderSauceTitle, "field 'textOrderSauceTitle'", AppCompatTextView.class);
    target.textOrderSauceValue = Utils.findRequiredViewAsType(source, R.id.textOrderSauceValue, "field 'textOrderSauceValue'", AppCompatTextView.class);
    target.textOrderCutleryTitle = Utils.findRequiredViewAsType(source, R.id.textOrderCutleryTitle, "field 'textOrderCutleryTitle'", AppCompatTextView.class);
    target.textOrderCutleryValue = Utils.findRequiredViewAsType(source, R.id.textOrderCutleryValue, "field 'textOrderCutleryValue'", AppCompatTextView.class);
    target.textOrderCutlery = Utils.findRequiredViewAsType(source, R.id.textOrderCutlery, "field 'textOrderCutlery'", AppCompatTextView.class);
    target.layoutOrderStatusActive = Utils.findRequiredViewAsType(source, R.id.layoutOrderStatusActive, "field 'layoutOrderStatusActive'", LinearLayout.class);
    target.textOrderStatusActivePrepare = Utils.findRequiredViewAsType(source, R.id.textOrderStatusActivePrepare, "field 'textOrderStatusActivePrepare'", AppCompatTextView.class);
    target.layoutOrderStatusActivePoints = Utils.findRequiredViewAsType(source, R.id.layoutOrderStatusActivePoints, "field 'layoutOrderStatusActivePoints'", LinearLayout.class);
    target.groupOrderStatusFinished = Utils.findRequiredViewAsType(source, R.id.groupOrderStatusFinished, "field 'groupOrderStatusFinished'", Group.class);
    // This field is declared as a plain View, so it is looked up without a cast and any view type
    // with this id is accepted.
    target.orderStatusColorFinished = Utils.findRequiredView(source, R.id.orderStatusColorFinished, "field 'orderStatusColorFinished'");
    target.textOrderStatusFinished = Utils.findRequiredViewAsType(source, R.id.textOrderStatusFinished, "field 'textOrderStatusFinished'", TextView.class);
    target.cardContactUs = Utils.findRequiredViewAsType(source, R.id.cardContactUs, "field 'cardContactUs'", CardView.class);
    target.cardOrderStatusChanging = Utils.findRequiredViewAsType(source, R.id.cardOrderStatusChanging, "field 'cardOrderStatusChanging'", CardView.class);
    target.textOrderStatusChanging = Utils.findRequiredViewAsType(source, R.id.textOrderStatusChanging, "field 'textOrderStatusChanging'", AppCompatTextView.class);
    target.cookingIcon = Utils.findRequiredViewAsType(source, R.id.cookingIcon, "field 'cookingIcon'", AppCompatImageView.class);
    target.cookingPointsIcon = Utils.findRequiredViewAsType(source, R.id.cookingPointsIcon, "field 'cookingPointsIcon'", AppCompatImageView.class);
    target.deliveringIcon = Utils.findRequiredViewAsType(source, R.id.deliveringIcon, "field 'deliveringIcon'", AppCompatImageView.class);
    target.deliveringPointsIcon = Utils.findRequiredViewAsType(source, R.id.deliveringPointsIcon, "field 'deliveringPointsIcon'", AppCompatImageView.class);
    target.deliveredIcon = Utils.findRequiredViewAsType(source, R.id.deliveredIcon, "field 'deliveredIcon'", AppCompatImageView.class);
  }

  /**
   * Detaches the holder from every view the constructor assigned.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and the field is cleared before the views are nulled. A
    // repeated call then sees null and throws instead of running a second time.
    OrderInfoAdapterRE.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, in the same order, so the holder keeps no reference to
    // the old view tree. A field added to the constructor needs a matching line here.
    target.rateOrderInfo = null;
    target.orderInfoRatingIcon = null;
    target.orderInfoRatingTitle = null;
    target.orderInfoRatingDescription = null;
    target.textAddressDescription = null;
    target.textAddress = null;
    target.textRecipientDescription = null;
    target.textRecipient = null;
    target.textDeliveryTimeDescription = null;
    target.textDeliveryTime = null;
    target.textPaymentTypeDescription = null;
    target.textPaymentType = null;
    target.textOrderList = null;
    target.textOrderSauceTitle = null;
    target.textOrderSauceValue = null;
    target.textOrderCutleryTitle = null;
    target.textOrderCutleryValue = null;
    target.textOrderCutlery = null;
    target.layoutOrderStatusActive = null;
    target.textOrderStatusActivePrepare = null;
    target.layoutOrderStatusActivePoints = null;
    target.groupOrderStatusFinished = null;
    target.orderStatusColorFinished = null;
    target.textOrderStatusFinished = null;
    target.cardContactUs = null;
    target.cardOrderStatusChanging = null;
    target.textOrderStatusChanging = null;
    target.cookingIcon = null;
    target.cookingPointsIcon = null;
    target.deliveringIcon = null;
    target.deliveringPointsIcon = null;
    target.deliveredIcon = null;
  }
}
