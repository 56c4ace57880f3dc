/*
 * Finds CompositionActivityRE's recycler view, two buttons, product image and four text views in
 * the inflated tree and assigns them to the activity's fields, after the parent binding has run;
 * unbind reverses this.
 */
package ru.quasafen.android.ui.compositionRE;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE_ViewBinding;

public class CompositionActivityRE_ViewBinding extends ToolbarActivityRE_ViewBinding
{
    public CompositionActivityRE target;

    @UiThread
    public CompositionActivityRE_ViewBinding(CompositionActivityRE target, View source)
    {
        // The parent binding runs first so the inherited bindings are in place before these ones.
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from the layout
        // or the view is of another class, so a layout change that drops or retypes one of these
        // views fails at binding time.
        target.recyclerViewIngredients = Utils.findRequiredViewAsType(source,
                R.id.recyclerViewIngredients, "field 'recyclerViewIngredients'", RecyclerView.class);
        target.buttonApply = Utils.findRequiredViewAsType(source,
                R.id.buttonApply, "field 'buttonApply'", AppCompatButton.class);
        target.buttonCancel = Utils.findRequiredViewAsType(source,
                R.id.buttonCancel, "field 'buttonCancel'", AppCompatButton.class);
        target.imageProduct = Utils.findRequiredViewAsType(source,
                R.id.imageProduct, "field 'imageProduct'", ImageView.class);
        target.textProductName = Utils.findRequiredViewAsType(source,
                R.id.textProductName, "field 'textProductName'", AppCompatTextView.class);
        target.textProductWeight = Utils.findRequiredViewAsType(source,
                R.id.textProductWeight, "field 'textProductWeight'", AppCompatTextView.class);
        target.textProductPrice = Utils.findRequiredViewAsType(source,
                R.id.textProductPrice, "field 'textProductPrice'", AppCompatTextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source,
                R.id.oldPrice, "field 'oldPrice'", AppCompatTextView.class);
    }

    @Override
    public void unbind()
    {
        CompositionActivityRE target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes a repeated unbind hit the check above and throw instead of
        // clearing twice.
        this.target = null;

        target.recyclerViewIngredients = null;
        target.buttonApply = null;
        target.buttonCancel = null;
        target.imageProduct = null;
        target.textProductName = null;
        target.textProductWeight = null;
        target.textProductPrice = null;
        target.oldPrice = null;

        // The parent unbinds after this class's fields are cleared.
        super.unbind();
    }
}
