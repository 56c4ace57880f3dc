/*
 * A ButterKnife binding for SelectCityFragmentRE. The constructor lets the parent binding attach
 * its views, then looks up recyclerViewCity in the given root and fails if that view is missing or
 * has the wrong type. unbind clears the field before the parent unbinds, and a second call throws
 * because target is already null.
 */
package ru.quasafen.android.ui.selectcityRE;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class SelectCityFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
  public SelectCityFragmentRE target;

  @UiThread
  public SelectCityFragmentRE_ViewBinding(SelectCityFragmentRE target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerViewCity = Utils.findRequiredViewAsType(source, R.id.recyclerViewCity, "field 'recyclerViewCity'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectCityFragmentRE target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCity = null;

    super.unbind();
  }
}
