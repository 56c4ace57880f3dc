/*
 * Butter Knife binding for an ingredient row. The constructor stores the holder and fills its
 * checkbox, name and status views from source. unbind clears them once, so the holder no longer
 * keeps the views.
 */
package ru.quasafen.android.ui.compositionRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CompositionAdapterRE$IngredientViewHolder_ViewBinding implements Unbinder {
  public CompositionAdapterRE.IngredientViewHolder target;

  @UiThread
  public CompositionAdapterRE$IngredientViewHolder_ViewBinding(CompositionAdapterRE.IngredientViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the inflated row or the view is not of
    // the given class. The quoted text names the field in that failure.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_ingredient, "field 'checkBox'", AppCompatCheckBox.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.ingredient_name, "field 'textViewTitle'", AppCompatTextView.class);
    target.ingredientStatus = Utils.findRequiredViewAsType(source, R.id.ingredient_status, "field 'ingredientStatus'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompositionAdapterRE.IngredientViewHolder target = this.target;
    // target doubles as the bound flag: the first unbind nulls it, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.textViewTitle = null;
    target.ingredientStatus = null;
  }
}
