/*
 * Finds the three text views of the repeat-order header row by id and stores them in a
 * RepeatOrderAdapterRE.TitleViewHolder. unbind clears them again and may be called only once.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class RepeatOrderAdapterRE$TitleViewHolder_ViewBinding implements Unbinder {
  public RepeatOrderAdapterRE.TitleViewHolder target;

  @UiThread
  public RepeatOrderAdapterRE$TitleViewHolder_ViewBinding(RepeatOrderAdapterRE.TitleViewHolder target, View source) {
    this.target = target;

    // Throws an exception naming the quoted field if source lacks this id or the view found is not
    // an AppCompatTextView.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", AppCompatTextView.class);
    target.itemsTitle = Utils.findRequiredViewAsType(source, R.id.itemsTitle, "field 'itemsTitle'", AppCompatTextView.class);
    target.promoWarning = Utils.findRequiredViewAsType(source, R.id.promoWarning, "field 'promoWarning'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatOrderAdapterRE.TitleViewHolder target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.itemsTitle = null;
    target.promoWarning = null;
  }
}
