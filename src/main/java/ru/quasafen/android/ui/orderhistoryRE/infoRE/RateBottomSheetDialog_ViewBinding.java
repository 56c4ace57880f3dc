/*
 * Binds the views of the rate dialog layout to the fields of RateBottomSheetDialog and later
 * releases them. The constructor looks up each id inside the given source view and assigns the
 * result to the matching field on the target. A missing view, or one of the wrong class, makes the
 * lookup throw, naming the field in the message. The target reference is the only state: unbind
 * clears it along with every bound field, so each binding can be released once.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.VectorsSupportTextView;

public class RateBottomSheetDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; null means the bindings are already
   * cleared.
   */
  public RateBottomSheetDialog target;

  @UiThread
  public RateBottomSheetDialog_ViewBinding(RateBottomSheetDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType searches the source view tree for the id and casts the result to the
    // given class, so a layout without this id fails here rather than later at first use.
    target.rateRoot = Utils.findRequiredViewAsType(source, R.id.rate_root, "field 'rateRoot'", ConstraintLayout.class);
    target.rateOrderLayout = Utils.findRequiredViewAsType(source, R.id.rate_order_layout, "field 'rateOrderLayout'", LinearLayoutCompat.class);
    // The two dividers are bound as plain View, so no class check is made for them.
    target.rateOrderLayoutBottomDivider = Utils.findRequiredView(source, R.id.rate_order_layout_bdivider, "field 'rateOrderLayoutBottomDivider'");
    target.rateOrderLayoutTopDivider = Utils.findRequiredView(source, R.id.rate_order_layout_tdivider, "field 'rateOrderLayoutTopDivider'");
    target.rateTVLayout = Utils.findRequiredViewAsType(source, R.id.rate_tv_layout, "field 'rateTVLayout'", FrameLayout.class);
    target.rateTV = Utils.findRequiredViewAsType(source, R.id.rate_tv, "field 'rateTV'", AppCompatTextView.class);
    target.ratingIconsLayout = Utils.findRequiredViewAsType(source, R.id.rating_icons_layout, "field 'ratingIconsLayout'", LinearLayoutCompat.class);
    target.chipGroup = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chipGroup'", ChipGroup.class);
    target.rateTitle = Utils.findRequiredViewAsType(source, R.id.rate_title, "field 'rateTitle'", AppCompatTextView.class);
    target.orderBriefInfo = Utils.findRequiredViewAsType(source, R.id.text_order_brief_info, "field 'orderBriefInfo'", AppCompatTextView.class);
    // The order time field expects the app's own VectorsSupportTextView, so the layout must
    // declare that class at this id for the cast to succeed.
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.text_order_time, "field 'orderTime'", VectorsSupportTextView.class);
    target.rateCommentEditText = Utils.findRequiredViewAsType(source, R.id.rate_comment_et, "field 'rateCommentEditText'", AppCompatEditText.class);
    target.rateCommentTitle = Utils.findRequiredViewAsType(source, R.id.rate_comment_title, "field 'rateCommentTitle'", AppCompatTextView.class);
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'buttonSend'", AppCompatButton.class);
    target.successRatedLayout = Utils.findRequiredViewAsType(source, R.id.success_rated_layout, "field 'successRatedLayout'", ConstraintLayout.class);
    target.buttonSuccess = Utils.findRequiredViewAsType(source, R.id.button_success, "field 'buttonSuccess'", AppCompatButton.class);
    target.successRatedDescription = Utils.findRequiredViewAsType(source, R.id.success_rated_description, "field 'successRatedDescription'", AppCompatTextView.class);
    target.successRatedTitle = Utils.findRequiredViewAsType(source, R.id.success_rated_title, "field 'successRatedTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the field into a local and nulling it before clearing the views makes a second
    // unbind call stop at the check below.
    RateBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the dialog object from holding on to a view hierarchy that
    // is no longer shown.
    target.rateRoot = null;
    target.rateOrderLayout = null;
    target.rateOrderLayoutBottomDivider = null;
    target.rateOrderLayoutTopDivider = null;
    target.rateTVLayout = null;
    target.rateTV = null;
    target.ratingIconsLayout = null;
    target.chipGroup = null;
    target.rateTitle = null;
    target.orderBriefInfo = null;
    target.orderTime = null;
    target.rateCommentEditText = null;
    target.rateCommentTitle = null;
    target.buttonSend = null;
    target.successRatedLayout = null;
    target.buttonSuccess = null;
    target.successRatedDescription = null;
    target.successRatedTitle = null;
  }
}
