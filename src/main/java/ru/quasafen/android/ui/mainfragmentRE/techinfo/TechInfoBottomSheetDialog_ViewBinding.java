/*
 * Binds the bottom sheet's title, description and button fields from its inflated view, and unbind
 * nulls those fields and the target, so a binding is released only once.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class TechInfoBottomSheetDialog_ViewBinding implements Unbinder {
  public TechInfoBottomSheetDialog target;

  @UiThread
  public TechInfoBottomSheetDialog_ViewBinding(TechInfoBottomSheetDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or its view is of a different type.
    target.techTitle = Utils.findRequiredViewAsType(source, R.id.tech_title_tv, "field 'techTitle'", AppCompatTextView.class);
    target.techDesc = Utils.findRequiredViewAsType(source, R.id.tech_description_tv, "field 'techDesc'", AppCompatTextView.class);
    target.techApplyButton = Utils.findRequiredViewAsType(source, R.id.tech_apply_btn, "field 'techApplyButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TechInfoBottomSheetDialog target = this.target;
    // Calling unbind twice throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.techTitle = null;
    target.techDesc = null;
    target.techApplyButton = null;
  }
}
