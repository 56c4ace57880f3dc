/*
 * Binds the three views FavoriteFragmentRE needs from an inflated layout and clears them on
 * unbind, on top of the base ProgressFragmentRE_ViewBinding. The constructor runs the parent's
 * binding first, then looks up each view by id; unbind clears this class's fields before the
 * parent's.
 */
package ru.quasafen.android.ui.favoriteRE;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE_ViewBinding;

public class FavoriteFragmentRE_ViewBinding extends ProgressFragmentRE_ViewBinding {
    public FavoriteFragmentRE target;

    @UiThread
    public FavoriteFragmentRE_ViewBinding(FavoriteFragmentRE target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout without these views fails at bind time.
        target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rvFavorites, "field 'rvFavorites'", RecyclerView.class);
        target.rvFavoriteRecommendations = Utils.findRequiredViewAsType(source, R.id.rvFavoriteRecommendations, "field 'rvFavoriteRecommendations'", RecyclerView.class);
        target.favoritesRecommendationsTitle = Utils.findRequiredViewAsType(source, R.id.favoritesRecommendationsTitle, "field 'favoritesRecommendationsTitle'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        FavoriteFragmentRE target = this.target;
        // Guards against a second unbind; target is nulled first, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFavorites = null;
        target.rvFavoriteRecommendations = null;
        target.favoritesRecommendationsTitle = null;

        super.unbind();
    }
}
