/*
 * Connects and disconnects the bottom sheet's header and body containers. The constructor looks
 * both views up in the source by id and assigns them to the target's fields; unbind later sets
 * those fields back to null.
 */
package ru.quasafen.android.ui.customviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class QuasafenBottomSheet_ViewBinding implements Unbinder {
  public QuasafenBottomSheet target;

  @UiThread
  public QuasafenBottomSheet_ViewBinding(QuasafenBottomSheet target, View source) {
    this.target = target;

    // Lookup fails if a view with this id is absent or has another type, so the layout must
    // contain both containers.
    target.headerViewGroup = Utils.findRequiredViewAsType(source, R.id.containerHeader, "field 'headerViewGroup'", ViewGroup.class);
    target.bodyViewGroup = Utils.findRequiredViewAsType(source, R.id.containerBody, "field 'bodyViewGroup'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuasafenBottomSheet target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerViewGroup = null;
    target.bodyViewGroup = null;
  }
}
