/*
 * Lists the toppings of one cart item. Each row shows the topping name and its price, formatted by
 * Utils.getStringPrice and followed by R.string.rubble. The constructor stores the given list
 * reference without copying it, so later changes to that list show up after a notify call.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.utils.Utils;

public class ToppingAdapterRE extends RecyclerView.Adapter<ToppingAdapterRE.ToppingViewHolder> {

    /**
     * The constructor replaces this initial empty list, and can set it to null if null is passed.
     */
    public List<Topping> toppingsForItem = new ArrayList<>();

    public ToppingAdapterRE(List<Topping> toppingsForItem) {
        this.toppingsForItem = toppingsForItem;
    }


    @NonNull
    @Override
    public ToppingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ToppingViewHolder(inflater.inflate(R.layout.item_topping_in_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToppingViewHolder holder, int position) {
        Topping topping = getItem(position);
        holder.bind(topping);
    }

    /**
     * There is no bounds check, so an index outside the list throws from List.get.
     */
    public final Topping getItem(int position) {
        return toppingsForItem.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 rows, so getItem is never called on a null
        // list.
        if (toppingsForItem == null || toppingsForItem.isEmpty()) {
            return 0;
        } else {
            return toppingsForItem.size();
        }
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ToppingViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textToppingName)
        AppCompatTextView textToppingName;
        @BindView(R.id.textToppingPrice)
        AppCompatTextView textToppingPrice;

        public ToppingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * The currency word comes from the row view's resources, because the holder has no Context
         * of its own.
         */
        public void bind(Topping topping) {
            textToppingName.setText(topping.getName());
            textToppingPrice.setText(String.format("%s %s",
                    Utils.getStringPrice(topping.getPrice()), itemView.getResources().getString(R.string.rubble)));
        }
    }
}
