/*
 * Looks up the dialog's title, description and button views by id, stores them in its fields and
 * clears them on unbind. unbind may run only once, because the first call nulls target and a
 * second call then throws.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class NotFoundBottomSheetDialog_ViewBinding implements Unbinder {
  public NotFoundBottomSheetDialog target;

  @UiThread
  public NotFoundBottomSheetDialog_ViewBinding(NotFoundBottomSheetDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", AppCompatTextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'desc'", AppCompatTextView.class);
    target.applyButton = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'applyButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotFoundBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.desc = null;
    target.applyButton = null;
  }
}
