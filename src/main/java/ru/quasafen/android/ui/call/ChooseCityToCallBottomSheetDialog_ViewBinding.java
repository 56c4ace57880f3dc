/*
 * Binds recyclerViewCity from the given source view to the dialog's field and releases it in
 * unbind.
 */
package ru.quasafen.android.ui.call;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public final class ChooseCityToCallBottomSheetDialog_ViewBinding implements Unbinder {
  public ChooseCityToCallBottomSheetDialog target;

  @UiThread
  public ChooseCityToCallBottomSheetDialog_ViewBinding(ChooseCityToCallBottomSheetDialog target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with that id or if the view is not a RecyclerView.
    target.recyclerViewCity = Utils.findRequiredViewAsType(source, R.id.recyclerViewCity, "field 'recyclerViewCity'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseCityToCallBottomSheetDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCity = null;
  }
}
