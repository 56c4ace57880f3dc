/*
 * Connects a CutleryAndSaucesViewHolder to the seven views of its row and later lets go of them.
 * The constructor looks up each view by id inside the given source view, checks it against the
 * expected class and stores it in the matching holder field. unbind clears the same fields so the
 * holder no longer refers to the row's views. The panel field savePlanetLayout is read from the
 * save_layout id, not from an id that matches its name.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CartAdapterRE$CutleryAndSaucesViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  public CartAdapterRE.CutleryAndSaucesViewHolder target;

  @UiThread
  public CartAdapterRE$CutleryAndSaucesViewHolder_ViewBinding(
      CartAdapterRE.CutleryAndSaucesViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. ButterKnife's Utils.findRequiredViewAsType throws when the id is
    // missing from the row or the view has another class, and the message names the field.
    target.cutleryTitle = Utils.findRequiredViewAsType(source, R.id.cutleryTitle, "field 'cutleryTitle'", AppCompatTextView.class);
    target.saucesTitle = Utils.findRequiredViewAsType(source, R.id.saucesTitle, "field 'saucesTitle'", AppCompatTextView.class);
    target.cutleryCheckBox = Utils.findRequiredViewAsType(source, R.id.cutleryCheckBox, "field 'cutleryCheckBox'", CheckBox.class);
    target.saucesCheckBox = Utils.findRequiredViewAsType(source, R.id.saucesCheckBox, "field 'saucesCheckBox'", CheckBox.class);
    target.savePlanetLayout = Utils.findRequiredViewAsType(source, R.id.save_layout, "field 'savePlanetLayout'", ConstraintLayout.class);
    target.textViewSavePlanet = Utils.findRequiredViewAsType(source, R.id.textViewSavePlanet, "field 'textViewSavePlanet'", TextView.class);
    target.textViewSavePlanetMessage = Utils.findRequiredViewAsType(source, R.id.textViewSavePlanetMessage, "field 'textViewSavePlanetMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartAdapterRE.CutleryAndSaucesViewHolder target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cutleryTitle = null;
    target.saucesTitle = null;
    target.cutleryCheckBox = null;
    target.saucesCheckBox = null;
    target.savePlanetLayout = null;
    target.textViewSavePlanet = null;
    target.textViewSavePlanetMessage = null;
  }
}
