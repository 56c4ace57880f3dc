/*
 * Binds three views of the main screen onto MainFragmentRE's fields, on top of the views the
 * ProgressFragmentRE binding already sets. The constructor runs the parent binding first and then
 * looks up each view by id in source. unbind clears these fields and then calls the parent unbind,
 * so the two levels set up and tear down in mirrored order.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class MainFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
  public MainFragmentRE target;

  @UiThread
  public MainFragmentRE_ViewBinding(MainFragmentRE target, View source) {
    // The parent binding runs first so that inherited fields are set before this subclass's
    // fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the string names the field in that error.
    target.viewFlipperMainToSearch = Utils.findRequiredViewAsType(source, R.id.viewFlipperMainToSearch, "field 'viewFlipperMainToSearch'", ViewFlipper.class);
    target.recyclerViewCategories = Utils.findRequiredViewAsType(source, R.id.recyclerViewCategories, "field 'recyclerViewCategories'", RecyclerView.class);
    target.recyclerViewResults = Utils.findRequiredViewAsType(source, R.id.recyclerViewResults, "field 'recyclerViewResults'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFragmentRE target = this.target;
    // A second unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFlipperMainToSearch = null;
    target.recyclerViewCategories = null;
    target.recyclerViewResults = null;

    super.unbind();
  }
}
