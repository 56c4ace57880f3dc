/*
 * Binds AuthActivityRE's close icon and flipper from a view hierarchy and later releases them. The
 * constructor fails if either id is missing or has the wrong type. unbind nulls both fields and
 * throws on a second call, because the first call has already cleared target.
 */
package ru.quasafen.android.ui.authRE;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class AuthActivityRE_ViewBinding implements Unbinder {
  public AuthActivityRE target;

  @UiThread
  public AuthActivityRE_ViewBinding(AuthActivityRE target, View source) {
    this.target = target;

    target.imageClose = Utils.findRequiredViewAsType(source, R.id.imageClose, "field 'imageClose'", ImageView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipperAuth, "field 'viewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivityRE target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageClose = null;
    target.viewFlipper = null;
  }
}
