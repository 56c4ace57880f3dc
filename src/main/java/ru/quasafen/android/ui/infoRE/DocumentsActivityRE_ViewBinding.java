/*
 * Finds DocumentsActivityRE's three view fields by id in a source view and assigns them, and
 * unbind sets them back to null. One binding object can be unbound only once.
 */
package ru.quasafen.android.ui.infoRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class DocumentsActivityRE_ViewBinding implements Unbinder {
  public DocumentsActivityRE target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has a different
   * type, so the layout must contain all three ids.
   */
  @UiThread
  public DocumentsActivityRE_ViewBinding(DocumentsActivityRE target, View source) {
    this.target = target;

    target.linearLayoutDoduments = Utils.findRequiredViewAsType(source, R.id.documents_layout, "field 'linearLayoutDoduments'", LinearLayoutCompat.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_re, "field 'toolbar'", Toolbar.class);
    target.imageDosta = Utils.findRequiredViewAsType(source, R.id.imageToolbarLogo, "field 'imageDosta'", AppCompatImageView.class);
  }

  /**
   * The target is cleared before the fields, so a second unbind finds null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DocumentsActivityRE target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutDoduments = null;
    target.toolbar = null;
    target.imageDosta = null;
  }
}
