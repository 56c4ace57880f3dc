/*
 * Binds rootView of SelectCityActivityRE, the view its snackbars attach to, after the parent
 * binding has bound the toolbar views. unbind clears it again.
 */
package ru.quasafen.android.ui.selectcityRE;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public class SelectCityActivityRE_ViewBinding extends ToolbarActivityRE_ViewBinding {
  public SelectCityActivityRE target;

  @UiThread
  public SelectCityActivityRE_ViewBinding(SelectCityActivityRE target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the layout lacks this id, so the failure shows at bind time.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
  }

  @Override
  public void unbind() {
    SelectCityActivityRE target = this.target;
    // A second unbind throws and does not clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    super.unbind();
  }
}
