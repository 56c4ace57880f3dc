/*
 * ButterKnife binding that first runs the parent binding, then looks up the toolbar, logo and
 * history views as optional, assigning null to any view the layout lacks. unbind clears these
 * three fields and then runs the parent unbind.
 */
package ru.quasafen.android.ui.toolbarRE;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressActivityRE_ViewBinding;

public class ToolbarActivityRE_ViewBinding extends ProgressActivityRE_ViewBinding {
  public ToolbarActivityRE target;

  @UiThread
  public ToolbarActivityRE_ViewBinding(ToolbarActivityRE target, View source) {
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar_re, "field 'toolbar'", Toolbar.class);
    target.imageToolbarLogo = Utils.findOptionalViewAsType(source, R.id.imageToolbarLogo, "field 'imageToolbarLogo'", AppCompatImageView.class);
    target.imageHistory = Utils.findOptionalViewAsType(source, R.id.imageHistory, "field 'imageHistory'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    ToolbarActivityRE target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageToolbarLogo = null;
    target.imageHistory = null;

    super.unbind();
  }
}
