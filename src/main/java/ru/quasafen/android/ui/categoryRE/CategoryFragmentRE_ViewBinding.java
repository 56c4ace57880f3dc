/*
 * Binds the fragment's category RecyclerView on top of the progress-screen bindings and clears it
 * again. The constructor runs the parent binding first and then looks up the view by id. unbind
 * may run only once.
 */
package ru.quasafen.android.ui.categoryRE;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class CategoryFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
  public CategoryFragmentRE target;

  @UiThread
  public CategoryFragmentRE_ViewBinding(CategoryFragmentRE target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or if that view is not
    // a RecyclerView.
    target.recyclerViewCategory = Utils.findRequiredViewAsType(source, R.id.recyclerViewCategory, "field 'recyclerViewCategory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryFragmentRE target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewCategory = null;

    super.unbind();
  }
}
