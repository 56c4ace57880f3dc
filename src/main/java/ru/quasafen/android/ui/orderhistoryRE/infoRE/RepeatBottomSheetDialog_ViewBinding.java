/*
 * Binds the repeat button and product list of RepeatBottomSheetDialog by id from the source view
 * and clears them on unbind. A missing or wrongly typed view throws during construction, and
 * unbind may run only once.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class RepeatBottomSheetDialog_ViewBinding implements Unbinder {
  public RepeatBottomSheetDialog target;

  @UiThread
  public RepeatBottomSheetDialog_ViewBinding(RepeatBottomSheetDialog target, View source) {
    this.target = target;

    target.repeatOrderButton = Utils.findRequiredViewAsType(source, R.id.repeatOrderButton, "field 'repeatOrderButton'", AppCompatButton.class);
    target.recyclerViewRepeat = Utils.findRequiredViewAsType(source, R.id.recyclerViewRepeat, "field 'recyclerViewRepeat'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatBottomSheetDialog target = this.target;
    // A null target means unbind already ran, so the second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatOrderButton = null;
    target.recyclerViewRepeat = null;
  }
}
