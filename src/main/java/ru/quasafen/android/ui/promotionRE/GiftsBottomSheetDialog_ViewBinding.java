/*
 * Connects GiftsBottomSheetDialog to the views of its inflated layout. The constructor looks up
 * three views by id and writes them into the dialog's fields. unbind clears those fields and can
 * run only once.
 */
package ru.quasafen.android.ui.promotionRE;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class GiftsBottomSheetDialog_ViewBinding implements Unbinder {
  /**
   * This holds the dialog whose fields get written. It is null after unbind.
   */
  public GiftsBottomSheetDialog target;

  @UiThread
  public GiftsBottomSheetDialog_ViewBinding(GiftsBottomSheetDialog target, View source) {
    this.target = target;

    // The lookup fails at bind time if the id is missing or the view has the wrong type. The
    // quoted field name goes into that error.
    target.promoHeader = Utils.findRequiredViewAsType(source, R.id.promo_recycler_view_header, "field 'promoHeader'", TextView.class);
    target.promoHeaderLL = Utils.findRequiredViewAsType(source, R.id.promo_recycler_view_header_ll, "field 'promoHeaderLL'", LinearLayout.class);
    target.promoRecyclerView = Utils.findRequiredViewAsType(source, R.id.promo_recycler_view, "field 'promoRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsBottomSheetDialog target = this.target;
    // A second call to unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoHeader = null;
    target.promoHeaderLL = null;
    target.promoRecyclerView = null;
  }
}
