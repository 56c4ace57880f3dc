/*
 * ButterKnife binding for the toolbar activity. The constructor lets the parent binding run first,
 * then looks up the toolbar and logo in the source view and assigns them to the activity. unbind
 * clears those two fields and then calls the parent unbind.
 */
package ru.quasafen.android.ui.toolbarRE;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressActivityRE_ViewBinding;

public class TransparentToolbarActivityRE_ViewBinding extends ProgressActivityRE_ViewBinding {
  public TransparentToolbarActivityRE target;

  @UiThread
  public TransparentToolbarActivityRE_ViewBinding(TransparentToolbarActivityRE target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_re, "field 'toolbar'", Toolbar.class);
    target.imageToolbarLogo = Utils.findRequiredViewAsType(source, R.id.imageToolbarLogo, "field 'imageToolbarLogo'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    TransparentToolbarActivityRE target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageToolbarLogo = null;

    super.unbind();
  }
}
