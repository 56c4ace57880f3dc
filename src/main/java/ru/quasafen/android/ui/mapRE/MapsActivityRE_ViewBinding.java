/*
 * Binds the views of a MapsActivityRE layout to the activity's fields with Butter Knife. The
 * constructor first lets the parent binding bind its own fields, then looks up each view by id in
 * source and assigns it. unbind undoes this in reverse, nulling this class's fields before the
 * parent's. The target reference doubles as state: it is set while bound and cleared by unbind,
 * which lets unbind succeed only once.
 */
package ru.quasafen.android.ui.mapRE;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.VectorsSupportTextView;
import ru.quasafen.android.ui.progressRE.ProgressActivityRE_ViewBinding;

public class MapsActivityRE_ViewBinding extends ProgressActivityRE_ViewBinding {
  /**
   * Non-null exactly while the views are bound; unbind reads it to detect a second call.
   */
  public MapsActivityRE target;

  /**
   * Runs on the main thread once the layout holding these ids is in source. A view that is absent
   * or of another type makes findRequiredViewAsType throw, so the layout and these field types
   * must stay in step.
   */
  @UiThread
  public MapsActivityRE_ViewBinding(MapsActivityRE target, View source) {
    // Called first so the fields inherited from ProgressActivityRE_ViewBinding are bound before
    // this class's own.
    super(target, source);

    this.target = target;

    // The quoted text only names the field in the exception message; for example, a missing
    // R.id.street_title reports field 'streetTitle'. It does not drive the assignment.
    target.streetTitle = Utils.findRequiredViewAsType(source, R.id.street_title, "field 'streetTitle'", AppCompatTextView.class);
    target.imageMapMarker = Utils.findRequiredViewAsType(source, R.id.imageMapMarker, "field 'imageMapMarker'", AppCompatImageView.class);
    target.deliveryStreetEditText = Utils.findRequiredViewAsType(source, R.id.delivery_street, "field 'deliveryStreetEditText'", AppCompatEditText.class);
    target.deliveryHouseEditText = Utils.findRequiredViewAsType(source, R.id.delivery_house, "field 'deliveryHouseEditText'", AppCompatEditText.class);
    target.clearDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.clear_delivery_address, "field 'clearDeliveryAddress'", AppCompatImageView.class);
    target.recyclerSearchResult = Utils.findRequiredViewAsType(source, R.id.recyclerSearchResult, "field 'recyclerSearchResult'", RecyclerView.class);
    target.unknownLayout = Utils.findRequiredViewAsType(source, R.id.item_unknown_layout, "field 'unknownLayout'", FrameLayout.class);
    target.unknownAddress = Utils.findRequiredViewAsType(source, R.id.unknown_address, "field 'unknownAddress'", AppCompatTextView.class);
    target.buttonSelectAddress = Utils.findRequiredViewAsType(source, R.id.button_select_address, "field 'buttonSelectAddress'", AppCompatButton.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.clarificationRoot = Utils.findRequiredViewAsType(source, R.id.root_clarification_layout, "field 'clarificationRoot'", NestedScrollView.class);
    target.apartment = Utils.findRequiredViewAsType(source, R.id.apartment_edit_text, "field 'apartment'", AppCompatEditText.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor_edit_text, "field 'floor'", AppCompatEditText.class);
    target.staircase = Utils.findRequiredViewAsType(source, R.id.staircase_edit_text, "field 'staircase'", AppCompatEditText.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment_edit_text, "field 'comment'", AppCompatEditText.class);
    target.nameAddress = Utils.findRequiredViewAsType(source, R.id.name_address_edit_text, "field 'nameAddress'", AppCompatEditText.class);
    target.buttonSaveAddress = Utils.findRequiredViewAsType(source, R.id.button_save_address, "field 'buttonSaveAddress'", AppCompatButton.class);
    target.deleteAddress = Utils.findRequiredViewAsType(source, R.id.delete_address, "field 'deleteAddress'", AppCompatButton.class);
    target.unverifiedAddressWarning = Utils.findRequiredViewAsType(source, R.id.unverified_address_warning, "field 'unverifiedAddressWarning'", AppCompatTextView.class);
    target.completeAddressTextView = Utils.findRequiredViewAsType(source, R.id.complete_address_text_view, "field 'completeAddressTextView'", AppCompatTextView.class);
    // Declared as a plain TextView, so any TextView subclass in the layout is accepted here.
    target.deliveryMessageTextView = Utils.findRequiredViewAsType(source, R.id.delivery_message_text_view, "field 'deliveryMessageTextView'", TextView.class);
    // These two require the custom VectorsSupportTextView; a standard TextView under these ids
    // would fail the type check.
    target.deliveryTimeForAddress = Utils.findRequiredViewAsType(source, R.id.delivery_time_for_address, "field 'deliveryTimeForAddress'", VectorsSupportTextView.class);
    target.deliveryPriceForAddress = Utils.findRequiredViewAsType(source, R.id.delivery_price_for_address, "field 'deliveryPriceForAddress'", VectorsSupportTextView.class);
    target.findLocationButton = Utils.findRequiredViewAsType(source, R.id.findLocation, "field 'findLocationButton'", AppCompatImageView.class);
    target.imageBackButton = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBackButton'", AppCompatImageView.class);
    target.clarificationTitle = Utils.findRequiredViewAsType(source, R.id.clarification_title, "field 'clarificationTitle'", TextView.class);
    target.textSaveAddress = Utils.findRequiredViewAsType(source, R.id.textSaveAddress, "field 'textSaveAddress'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ConstraintLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", CardView.class);
  }

  @Override
  public void unbind() {
    MapsActivityRE target = this.target;
    // A second unbind finds target null and throws IllegalStateException instead of clearing
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding reads as unbound from this point on.
    this.target = null;

    // Each field set in the constructor is nulled here so the activity drops its view references.
    // A field added above but not here would keep its view alive after unbind.
    target.streetTitle = null;
    target.imageMapMarker = null;
    target.deliveryStreetEditText = null;
    target.deliveryHouseEditText = null;
    target.clearDeliveryAddress = null;
    target.recyclerSearchResult = null;
    target.unknownLayout = null;
    target.unknownAddress = null;
    target.buttonSelectAddress = null;
    target.rootView = null;
    target.clarificationRoot = null;
    target.apartment = null;
    target.floor = null;
    target.staircase = null;
    target.comment = null;
    target.nameAddress = null;
    target.buttonSaveAddress = null;
    target.deleteAddress = null;
    target.unverifiedAddressWarning = null;
    target.completeAddressTextView = null;
    target.deliveryMessageTextView = null;
    target.deliveryTimeForAddress = null;
    target.deliveryPriceForAddress = null;
    target.findLocationButton = null;
    target.imageBackButton = null;
    target.clarificationTitle = null;
    target.textSaveAddress = null;
    target.toolbarLayout = null;
    target.addressLayout = null;

    // Parent fields are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
