/*
 * Binds the rvRecommendations RecyclerView of RecommendationsActivityVM on top of the toolbar
 * views bound by the parent binding class, and clears it again in unbind.
 */
package ru.quasafen.android.ui.recommendationsVM;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public final class RecommendationsActivityVM_ViewBinding extends ToolbarActivityRE_ViewBinding {
  public RecommendationsActivityVM target;

  @UiThread
  public RecommendationsActivityVM_ViewBinding(RecommendationsActivityVM target, View source) {
    // The parent binds its toolbar views first, so one binding object holds both sets.
    super(target, source);

    this.target = target;

    // Throws at bind time if the layout has no view with this id or that view is not a
    // RecyclerView, so a layout change fails here and not later.
    target.rvRecommendations = Utils.findRequiredViewAsType(source, R.id.rvRecommendations, "field 'rvRecommendations'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendationsActivityVM target = this.target;
    // A second unbind fails fast and does not clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecommendations = null;

    super.unbind();
  }
}
