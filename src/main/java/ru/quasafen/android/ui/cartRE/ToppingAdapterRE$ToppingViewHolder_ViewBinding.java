/*
 * Connects the name and price text fields of one ToppingViewHolder row to views in its item
 * layout, and nulls them again in unbind. Each binding can be cleared only once.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.quasafen.android.R;

public class ToppingAdapterRE$ToppingViewHolder_ViewBinding implements Unbinder {

    public ToppingAdapterRE.ToppingViewHolder target;

    @UiThread
    public ToppingAdapterRE$ToppingViewHolder_ViewBinding(ToppingAdapterRE.ToppingViewHolder target, View source) {
        this.target = target;

        // Both lookups throw if the row layout lacks the id or holds a view that is not an
        // AppCompatTextView.
        target.textToppingName = Utils.findRequiredViewAsType(source, R.id.textToppingName, "field 'textToppingName'", AppCompatTextView.class);
        target.textToppingPrice = Utils.findRequiredViewAsType(source, R.id.textToppingPrice, "field 'textToppingPrice'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToppingAdapterRE.ToppingViewHolder target = this.target;
        // Calling unbind twice throws here instead of nulling already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textToppingName = null;
        target.textToppingPrice = null;

    }

}
