/*
 * Binds the single title view of the unavailable-items header row into a
 * RepeatOrderAdapterRE.UnavailableTitleViewHolder. unbind clears it again and is allowed only
 * once.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class RepeatOrderAdapterRE$UnavailableTitleViewHolder_ViewBinding implements Unbinder {
  public RepeatOrderAdapterRE.UnavailableTitleViewHolder target;

  @UiThread
  public RepeatOrderAdapterRE$UnavailableTitleViewHolder_ViewBinding(RepeatOrderAdapterRE.UnavailableTitleViewHolder target, View source) {
    this.target = target;

    // Throws, naming textTitle, if source has no view with this id or the view is not an
    // AppCompatTextView.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatOrderAdapterRE.UnavailableTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
  }
}
