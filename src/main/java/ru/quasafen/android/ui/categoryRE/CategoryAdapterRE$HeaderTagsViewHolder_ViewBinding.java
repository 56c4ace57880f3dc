/*
 * Looks up the header row's tag list and category title views by id in the given root view and
 * stores them in the header holder's fields. unbind later clears both fields and the stored holder
 * reference.
 */
package ru.quasafen.android.ui.categoryRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CategoryAdapterRE$HeaderTagsViewHolder_ViewBinding implements Unbinder {

    public CategoryAdapterRE.HeaderTagsViewHolder target;

    @UiThread
    public CategoryAdapterRE$HeaderTagsViewHolder_ViewBinding(CategoryAdapterRE.HeaderTagsViewHolder target, View source) {
        this.target = target;

        target.recyclerViewTags = Utils.findRequiredViewAsType(source, R.id.recyclerViewTags, "field 'recyclerViewTags'", RecyclerView.class);
        target.textCategoryTitle = Utils.findRequiredViewAsType(source, R.id.textCategoryTitle, "field 'textCategoryTitle'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryAdapterRE.HeaderTagsViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewTags = null;
        target.textCategoryTitle = null;
    }
}
