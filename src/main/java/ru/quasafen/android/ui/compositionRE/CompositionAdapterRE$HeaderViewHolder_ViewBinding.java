/*
 * Butter Knife binding for the header holder. The constructor looks up the required imageProduct
 * ImageView in the source view and fails if it is missing or has another type. unbind reports the
 * bindings as already cleared.
 */
package ru.quasafen.android.ui.compositionRE;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class CompositionAdapterRE$HeaderViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public CompositionAdapterRE$HeaderViewHolder_ViewBinding(CompositionAdapterRE.HeaderViewHolder target,
      View source) {
    ImageView imageProduct = Utils.findRequiredViewAsType(source, R.id.imageProduct, "field 'imageProduct'", ImageView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
