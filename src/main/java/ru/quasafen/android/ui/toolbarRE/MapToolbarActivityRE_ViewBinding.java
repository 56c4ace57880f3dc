/*
 * A ButterKnife binding for MapToolbarActivityRE. After the parent binding runs, it requires the
 * view toolbar_re as a Toolbar and stores it in the activity's toolbar field. unbind nulls that
 * field before the parent unbinds, and throws if the bindings were already cleared.
 */
package ru.quasafen.android.ui.toolbarRE;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressActivityRE_ViewBinding;

public class MapToolbarActivityRE_ViewBinding extends ProgressActivityRE_ViewBinding {
  public MapToolbarActivityRE target;

  @UiThread
  public MapToolbarActivityRE_ViewBinding(MapToolbarActivityRE target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_re, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MapToolbarActivityRE target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    super.unbind();
  }
}
