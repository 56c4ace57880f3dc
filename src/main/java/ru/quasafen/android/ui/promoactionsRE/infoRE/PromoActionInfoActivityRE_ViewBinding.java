/*
 * Connects each @BindView field of the activity to its view in the inflated layout, and clears
 * those fields again on unbind.
 */
package ru.quasafen.android.ui.promoactionsRE.infoRE;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.toolbarRE.TransparentToolbarActivityRE_ViewBinding;

public class PromoActionInfoActivityRE_ViewBinding extends TransparentToolbarActivityRE_ViewBinding {
  public PromoActionInfoActivityRE target;

  @UiThread
  public PromoActionInfoActivityRE_ViewBinding(PromoActionInfoActivityRE target, View source) {
    // The base binding fills the toolbar-level fields first; this class then binds only the promo
    // screen's own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType looks up the view by id and checks its type. A missing id or wrong
    // class fails right away with a message naming the field, instead of leaving a null for later.
    target.imagePromo = Utils.findRequiredViewAsType(source, R.id.imagePromo, "field 'imagePromo'", RoundedImageView.class);
    target.textPromoTitle = Utils.findRequiredViewAsType(source, R.id.textPromoTitle, "field 'textPromoTitle'", AppCompatTextView.class);
    target.textPromoDate = Utils.findRequiredViewAsType(source, R.id.textPromoDate, "field 'textPromoDate'", AppCompatTextView.class);
    target.textPromoDescription = Utils.findRequiredViewAsType(source, R.id.textPromoDescription, "field 'textPromoDescription'", AppCompatTextView.class);
    target.legalDescription = Utils.findRequiredViewAsType(source, R.id.legalDescription, "field 'legalDescription'", AppCompatTextView.class);
    target.showLegal = Utils.findRequiredViewAsType(source, R.id.showLegal, "field 'showLegal'", AppCompatButton.class);
    target.openMenuButton = Utils.findRequiredViewAsType(source, R.id.open_menu_button, "field 'openMenuButton'", AppCompatButton.class);
    target.layoutParticipantsAction = Utils.findRequiredViewAsType(source, R.id.layoutParticipantsAction, "field 'layoutParticipantsAction'", RelativeLayout.class);
    target.textGoToMenuParticipantsAction = Utils.findRequiredViewAsType(source, R.id.textGoToMenuParticipantsAction, "field 'textGoToMenuParticipantsAction'", AppCompatTextView.class);
    target.recyclerViewParticipantsAction = Utils.findRequiredViewAsType(source, R.id.recyclerViewParticipantsAction, "field 'recyclerViewParticipantsAction'", RecyclerView.class);
    target.layoutRecommended = Utils.findRequiredViewAsType(source, R.id.layoutRecommended, "field 'layoutRecommended'", RelativeLayout.class);
    target.textGoToMenuRecommended = Utils.findRequiredViewAsType(source, R.id.textGoToMenuRecommended, "field 'textGoToMenuRecommended'", AppCompatTextView.class);
    target.recyclerViewPromoRecommended = Utils.findRequiredViewAsType(source, R.id.recyclerViewPromoRecommended, "field 'recyclerViewPromoRecommended'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PromoActionInfoActivityRE target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field this class bound, so the activity no longer holds these views after
    // unbinding.
    target.imagePromo = null;
    target.textPromoTitle = null;
    target.textPromoDate = null;
    target.textPromoDescription = null;
    target.legalDescription = null;
    target.showLegal = null;
    target.openMenuButton = null;
    target.layoutParticipantsAction = null;
    target.textGoToMenuParticipantsAction = null;
    target.recyclerViewParticipantsAction = null;
    target.layoutRecommended = null;
    target.textGoToMenuRecommended = null;
    target.recyclerViewPromoRecommended = null;

    // Runs last, so the base class clears its own toolbar fields after this class's fields.
    super.unbind();
  }
}
