/*
 * Connects the three view fields of an ErrorBottomSheetDialog to the views with matching ids and
 * releases them in unbind, which throws if it is called a second time.
 */
package ru.quasafen.android.ui.promotionRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class ErrorBottomSheetDialog_ViewBinding implements Unbinder {
  public ErrorBottomSheetDialog target;

  @UiThread
  public ErrorBottomSheetDialog_ViewBinding(ErrorBottomSheetDialog target, View source) {
    this.target = target;

    // A missing id or a wrong view type stops binding with an error that names the field.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", AppCompatTextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'desc'", AppCompatTextView.class);
    target.applyButton = Utils.findRequiredViewAsType(source, R.id.apply_btn, "field 'applyButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.titleTV = null;
    target.desc = null;
    target.applyButton = null;
  }
}
