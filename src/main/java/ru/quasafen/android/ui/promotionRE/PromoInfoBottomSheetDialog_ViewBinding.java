/*
 * Connects PromoInfoBottomSheetDialog to the views of its inflated layout. The constructor looks
 * up the title, description, legal text and the two buttons by id and writes them into the
 * dialog's fields. unbind sets all five fields back to null. Calling unbind a second time throws.
 */
package ru.quasafen.android.ui.promotionRE;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class PromoInfoBottomSheetDialog_ViewBinding implements Unbinder {
  /**
   * This holds the dialog whose fields get written. It is cleared to null by unbind.
   */
  public PromoInfoBottomSheetDialog target;

  @UiThread
  public PromoInfoBottomSheetDialog_ViewBinding(PromoInfoBottomSheetDialog target, View source) {
    this.target = target;

    // Each lookup checks that the id is present and has the given type. The quoted field name is
    // used in the failure message.
    target.promoTitle = Utils.findRequiredViewAsType(source, R.id.promoTitle, "field 'promoTitle'", TextView.class);
    target.promoDescription = Utils.findRequiredViewAsType(source, R.id.promoDescription, "field 'promoDescription'", TextView.class);
    target.legalDescription = Utils.findRequiredViewAsType(source, R.id.legalDescription, "field 'legalDescription'", TextView.class);
    target.showLegal = Utils.findRequiredViewAsType(source, R.id.showLegal, "field 'showLegal'", AppCompatButton.class);
    target.openMenuButton = Utils.findRequiredViewAsType(source, R.id.open_menu_button, "field 'openMenuButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoInfoBottomSheetDialog target = this.target;
    // This check makes a second unbind fail with an error instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoTitle = null;
    target.promoDescription = null;
    target.legalDescription = null;
    target.showLegal = null;
    target.openMenuButton = null;
  }
}
