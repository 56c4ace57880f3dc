/*
 * Assigns a tag holder's three view fields from the shared pill layout and clears them when
 * unbound. Construction and unbind form a strict pair: once unbind has run, target is null and any
 * further unbind throws.
 */
package ru.quasafen.android.ui.categoryRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class HorizontalTagsAdapterRE$TagViewHolder_ViewBinding implements Unbinder {
  public HorizontalTagsAdapterRE.TagViewHolder target;

  @UiThread
  public HorizontalTagsAdapterRE$TagViewHolder_ViewBinding(HorizontalTagsAdapterRE.TagViewHolder target, View source) {
    this.target = target;

    // Lookups run in source, the holder's item view. A missing id or a view of another class
    // throws, so every pill layout must define all three ids with these widget types.
    target.tagTextView = Utils.findRequiredViewAsType(source, R.id.tag_category_text_view, "field 'tagTextView'", AppCompatTextView.class);
    target.tagImageClose = Utils.findRequiredViewAsType(source, R.id.tag_category_image_close, "field 'tagImageClose'", AppCompatImageView.class);
    target.tagLL = Utils.findRequiredViewAsType(source, R.id.tag_category_ll, "field 'tagLL'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalTagsAdapterRE.TagViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing fields marks this binding as spent, so a repeated unbind
    // fails fast instead of clearing twice.
    this.target = null;

    target.tagTextView = null;
    target.tagImageClose = null;
    target.tagLL = null;
  }
}
