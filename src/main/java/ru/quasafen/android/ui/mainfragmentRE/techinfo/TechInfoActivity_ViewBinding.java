/*
 * Binds TechInfoActivity's five view fields. The constructor looks up each id in the given root
 * view and assigns it to the target. unbind clears all five fields and drops the target, so a
 * binding can be released only once.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class TechInfoActivity_ViewBinding implements Unbinder {
  public TechInfoActivity target;

  @UiThread
  public TechInfoActivity_ViewBinding(TechInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view is of another type; the
    // quoted field name goes into that error message.
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.imageClose, "field 'imageClose'", ImageView.class);
    target.techTitleFull = Utils.findRequiredViewAsType(source, R.id.tech_title_tv_full, "field 'techTitleFull'", AppCompatTextView.class);
    target.techDescFull = Utils.findRequiredViewAsType(source, R.id.tech_description_tv_full, "field 'techDescFull'", AppCompatTextView.class);
    target.techApplyButtonFull = Utils.findRequiredViewAsType(source, R.id.tech_apply_btn_full, "field 'techApplyButtonFull'", AppCompatButton.class);
    target.chat_button = Utils.findRequiredViewAsType(source, R.id.chat_button, "field 'chat_button'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TechInfoActivity target = this.target;
    // A second unbind throws here instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageClose = null;
    target.techTitleFull = null;
    target.techDescFull = null;
    target.techApplyButtonFull = null;
    target.chat_button = null;
  }
}
