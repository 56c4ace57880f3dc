/*
 * Shows a product's optional ingredients and the available toppings as one RecyclerView list, with
 * a title row above each section, and records the user's choices. setItems loads a product group
 * and a topping list, seeds the excluded-ingredient and selected-topping id sets, and refreshes
 * the list. getItemViewType maps each position to its section and to its place inside it;
 * onCreateViewHolder picks the holder class, and onBindViewHolder passes the type on so rows at a
 * section's edges get rounded corners. The holders' check and click listeners write straight into
 * the two shared id sets, which the getters return as live objects.
 */
package ru.quasafen.android.ui.compositionRE;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class CompositionAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds only the product's optional ingredients, filled by setItems. Index i is shown at
     * position i+1, because position 0 is the ingredients title.
     */
    public List<Ingredient> ingredients = new ArrayList<>();
    public List<Topping> toppings = new ArrayList<>();
    /**
     * Ids of the ingredients the user unticked; a row is shown checked when its id is absent.
     * setItems replaces the set, and the ingredient holders then change it in place.
     */
    public HashSet<Long> excludedInigridients = new HashSet<>();
    /**
     * Ids of ticked toppings. setItems replaces the set, and the topping holders then change it in
     * place.
     */
    public HashSet<Long> selectedToppings = new HashSet<>();

    @Inject
    public CompositionAdapterRE() {
    }

    @Override
    public int getItemViewType(int position) {
        // Positions strictly between the two titles are ingredients; positions after the toppings
        // title are toppings. With 3 ingredients and 2 toppings: 0 is a title, 1–3 are
        // ingredients, 4 is a title, and 5–6 are toppings.
        if (position > ingredientsTitlePosition() && position < toppingsTitlePosition()) {
            // The first ingredient gets 11, or 13 when it is the only one. This check runs before
            // the last-row check, so with one ingredient position 1 gives 13, not 12. With 3
            // ingredients, positions 1, 2 and 3 give 11, 1 and 12.
            if (position == ingredientsTitlePosition() + 1)
                return ingredients.size() == 1 ? 13 : 11; // Один ингридиент || Первый ингридиент
            else if (position == toppingsTitlePosition() - 1)
                return 12; // Последний ингридиент
            else
                return 1; // Все ингридиенты, кроме 1-го и последнего в списке
        } else if (position > toppingsTitlePosition()) {
            // Toppings use the codes in a different order from ingredients: 21 is a single
            // topping, 22 the first, and 23 the last (toppingsTitlePosition plus size). With 3
            // ingredients and 2 toppings, positions 5 and 6 give 22 and 23.
            if (position == toppingsTitlePosition() + 1)
                return toppings.size() == 1 ? 21 : 22; // Один топпинг || Первый топпинг
            else if (position == (toppingsTitlePosition() + toppings.size()))
                return 23; // Последний топпинг
            else
                return 2; // Все топпинги, кроме 1-го и последнего в списке
        } else {
            // For non-negative positions, only the two title rows reach this branch.
            if (position == ingredientsTitlePosition())
                return 3; // Заголовок ингридиентов
            else if (position == toppingsTitlePosition())
                return 4; // Заголовок топпингов
            else
                return 2;
        }
    }

    public final int ingredientsTitlePosition() {
        return 0;
    }

    public final int toppingsTitlePosition() {
        // The toppings title follows the ingredients title and every ingredient row, so it moves
        // whenever the ingredients list changes size.
        return ingredients.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Codes 1, 11, 12 and 13 build ingredient holders; 3 and 4 build title holders; 2, 21–23
        // and any other code build topping holders. Each family uses the same layout, so the code
        // matters again only when binding.
        switch (viewType) {
            case 1: // Ингридиенты
                return new CompositionAdapterRE.IngredientViewHolder(inflater.inflate(R.layout.item_ingredients_re, parent, false));
            case 2: // Топпинги
                return new CompositionAdapterRE.ToppingsViewHolder(inflater.inflate(R.layout.item_topping_re, parent, false));
            case 3: // Заголовок ингридиентов
                return new CompositionAdapterRE.TitleViewHolder(inflater.inflate(R.layout.item_title_composition_re, parent, false));
            case 4: // Заголовок топпингов
                return new CompositionAdapterRE.TitleViewHolder(inflater.inflate(R.layout.item_title_composition_re, parent, false));
            case 11:
                return new CompositionAdapterRE.IngredientViewHolder(inflater.inflate(R.layout.item_ingredients_re, parent, false));
            case 12:
                return new CompositionAdapterRE.IngredientViewHolder(inflater.inflate(R.layout.item_ingredients_re, parent, false));
            case 13:
                return new CompositionAdapterRE.IngredientViewHolder(inflater.inflate(R.layout.item_ingredients_re, parent, false));
            case 21:
                return new CompositionAdapterRE.ToppingsViewHolder(inflater.inflate(R.layout.item_topping_re, parent, false));
            case 22:
                return new CompositionAdapterRE.ToppingsViewHolder(inflater.inflate(R.layout.item_topping_re, parent, false));
            case 23:
                return new CompositionAdapterRE.ToppingsViewHolder(inflater.inflate(R.layout.item_topping_re, parent, false));
            default:
                return new CompositionAdapterRE.ToppingsViewHolder(inflater.inflate(R.layout.item_topping_re, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position and passed to the holder, which turns it into a
        // background with square or rounded corners. Each cast matches because onCreateViewHolder
        // built the holder for the same code.
        switch (getItemViewType(position)) {
            case 1:
                ((IngredientViewHolder) holder).bind(getIngredient(position), 1);
                break;
            case 2:
                ((ToppingsViewHolder) holder).bind(getTopping(position), 2);
                break;
            case 3:
                ((TitleViewHolder) holder).bind(ingredients, R.string.extended_ingredients);
                break;
            case 4:
                ((TitleViewHolder) holder).bind(toppings, R.string.product_add);
                break;
            case 11:
                ((IngredientViewHolder) holder).bind(getIngredient(position), 11);
                break;
            case 12:
                ((IngredientViewHolder) holder).bind(getIngredient(position), 12);
                break;
            case 13:
                ((IngredientViewHolder) holder).bind(getIngredient(position), 13);
                break;
            case 21:
                ((ToppingsViewHolder) holder).bind(getTopping(position), 21);
                break;
            case 22:
                ((ToppingsViewHolder) holder).bind(getTopping(position), 22);
                break;
            case 23:
                ((ToppingsViewHolder) holder).bind(getTopping(position), 23);
                break;
        }
    }

    public final Ingredient getIngredient(int position) {
        // Shifts past the ingredients title at position 0, so position 1 is index 0.
        return ingredients.get(position - 1);
    }

    public final Topping getTopping(int position) {
        // Shifts past both the title rows and all ingredients. With 3 ingredients the toppings
        // title is at 4, so position 5 is index 0.
        return toppings.get(position - toppingsTitlePosition() - 1);
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the section titles. They are counted even when a section is
        // empty, and then collapse to zero height.
        return ingredients.size() + toppings.size() + 2;
    }

    public void setItems(ProductGroup product, List<Topping> newToppings) {
        // ingredients is cleared in place and keeps the same list object. toppings gets a new
        // list, and then takes the caller's list by reference when one is given. A null
        // newToppings leaves the topping section empty.
        ingredients.clear();
        toppings = new ArrayList<>();

        if (product.getProduct().getIngredients() != null && !product.getProduct().getIngredients().isEmpty()) {
            for (Ingredient ingredient : product.getProduct().getIngredients()) {
                // Only optional ingredients are listed; the product's other ingredients never
                // appear.
                if (ingredient.isOptional()) {
                    ingredients.add(ingredient);
                }
            }
        }

        if (newToppings != null) {
            toppings = newToppings;
        }

        // Both sets are built from the product's current choices and swapped in as new objects. A
        // set obtained from a getter before this call therefore stops tracking the list.
        final HashSet<Long> newExcludedIngredients = new HashSet<>();
        for (Ingredient ingredient : product.getExcludedIngridients()) {
            newExcludedIngredients.add(ingredient.getId());
        }
        excludedInigridients = newExcludedIngredients;

        final HashSet<Long> newSelectedToppings = new HashSet<>();
        for (Topping topping : product.getToppings()) {
            newSelectedToppings.add(topping.getId());
        }
        selectedToppings = newSelectedToppings;

        // Rebinds every row, which also reapplies titles, backgrounds and check states.
        notifyDataSetChanged();
    }

    /**
     * Returns the live set the holders edit, so it includes ticks made after setItems.
     */
    public HashSet<Long> getExcludedInigridients() {
        return excludedInigridients;
    }

    public HashSet<Long> getSelectedToppings() {
        return selectedToppings;
    }

    public List<Topping> getAllToppings() {
        return toppings;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        protected HeaderViewHolder() {
            super(null);
        }
    }

    public class IngredientViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_ingredient)
        AppCompatCheckBox checkBox;

        @BindView(R.id.ingredient_name)
        AppCompatTextView textViewTitle;

        @BindView(R.id.ingredient_status)
        AppCompatTextView ingredientStatus;

        public IngredientViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Ingredient ingredient, int viewtype) {

            // Maps the view type to a background: 11 rounds the top corners, 12 the bottom
            // corners, and 13 all corners for a lone row. Any other code gives a square row.
            switch (viewtype) {
                default:
                    itemView.setBackgroundResource(R.drawable.background_topping);
                    break;

                case 11:
                    itemView.setBackgroundResource(R.drawable.background_topping_radius_top);
                    break;

                case 12:
                    itemView.setBackgroundResource(R.drawable.background_topping_radius_bottom);
                    break;

                case 13:
                    itemView.setBackgroundResource(R.drawable.background_topping_radius);
            }

            // Holders are recycled, so the previous row's listener is removed first. Otherwise the
            // setChecked call below would fire it and change the excluded set for a different
            // ingredient.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(!excludedInigridients.contains(ingredient.getId()));
            textViewTitle.setText(ingredient.getName());

            // An excluded optional ingredient shows its status text and a half-transparent name;
            // an included one hides the status and shows the name fully opaque.
            if (ingredient.isOptional()) {
                if (!checkBox.isChecked()) {
                    ingredientStatus.setVisibility(View.VISIBLE);
                    textViewTitle.setAlpha(0.5f);
                } else {
                    ingredientStatus.setVisibility(View.INVISIBLE);
                    textViewTitle.setAlpha(1f);
                }
            } else {
                ingredientStatus.setVisibility(View.INVISIBLE);
                textViewTitle.setAlpha(1f);
            }

            if (ingredient.isOptional()) {
                checkBox.setEnabled(true);
                // Ticking removes the id from the excluded set and unticking adds it, and the
                // row's status and alpha follow at once.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) {
                            excludedInigridients.add(ingredient.getId());
                            ingredientStatus.setVisibility(View.VISIBLE);
                            textViewTitle.setAlpha(0.5f);
                        } else {
                            excludedInigridients.remove(ingredient.getId());
                            ingredientStatus.setVisibility(View.INVISIBLE);
                            textViewTitle.setAlpha(1f);
                        }
                    }
                });
            } else {
                checkBox.setEnabled(false);
            }

            // A tap on the row toggles the checkbox. setChecked fires the listener above, which
            // repeats the same set change (harmless for a set) and sets the alpha; the visibility
            // set after that call is the one that remains. Taps on non-optional rows do nothing.
            itemView.setOnClickListener(v -> {
                if (ingredient.isOptional()) {
                    if (checkBox.isChecked()) {
                        excludedInigridients.add(ingredient.getId());
                        checkBox.setChecked(false);
                        ingredientStatus.setVisibility(View.VISIBLE);
                    } else {
                        excludedInigridients.remove(ingredient.getId());
                        checkBox.setChecked(true);
                        ingredientStatus.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public class ToppingsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check_topping)
        AppCompatCheckBox checkBox;

        @BindView(R.id.topping_name)
        AppCompatTextView textViewTitle;

        @BindView(R.id.topping_weight)
        AppCompatTextView toppingWeight;

        @BindView(R.id.topping_price)
        AppCompatTextView toppingPrice;

        public ToppingsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Topping topping, int viewtype) {

            // 21 rounds all corners for a lone topping, 22 the top corners and 23 the bottom
            // corners. Other codes give a square row.
            switch (viewtype) {
                default:
                    itemView.setBackgroundResource(R.drawable.background_topping);
                    break;

                case 21:
                    itemView.setBackgroundResource(R.drawable.background_topping_radius);
                    break;

                case 22:
                    itemView.setBackgroundResource(R.drawable.background_topping_radius_top);
                    break;

                case 23:
                    itemView.setBackgroundResource(R.drawable.background_topping_radius_bottom);
            }

            // Detaches the recycled row's listener, so the setChecked call below does not edit
            // selectedToppings for the previous topping.
            checkBox.setOnCheckedChangeListener(null);
            textViewTitle.setText(topping.getName());
            // The price text is the formatted price followed by the currency string, joined by one
            // space.
            toppingPrice.setText(String.format("%s %s", Utils.getStringPrice(topping.getPrice()), itemView.getResources().getString(R.string.rubble)));
            toppingWeight.setText(Utils.getWeight(topping.getWeight(), itemView.getResources()));
            checkBox.setChecked(getSelectedToppings().contains(topping.getId()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedToppings.add(topping.getId());
                    } else {
                        selectedToppings.remove(topping.getId());
                    }
                }
            });
            // Tapping the row toggles the checkbox. Its listener performs the same add or remove,
            // so the set ends in the same state either way.
            itemView.setOnClickListener(v -> {
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    selectedToppings.add(topping.getId());
                } else {
                    checkBox.setChecked(false);
                    selectedToppings.remove(topping.getId());
                }
            });
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;

        public Disposable disposable;

        /**
         * The item layout's height, kept so a title collapsed to zero can be restored on a later
         * bind.
         */
        private final int rowHeight;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rowHeight = view.getLayoutParams().height;
        }

        public <T> void bind(List<T> list, @StringRes int stringRes) {
            // Drops any subscription left from an earlier bind of this recycled holder.
            RxUtils.dispose(disposable);
            textTitle.setText(itemView.getResources().getString(stringRes));

            // With no scheduler, fromCallable runs on the subscribing thread, so the height change
            // happens inside this bind call. An empty list gives the row zero height and hides the
            // text; otherwise the stored height returns and the text is set to 32 dp. An error
            // leaves the row unchanged, and completion disposes the subscription.
            disposable = Observable.fromCallable(list::isEmpty)
                    .subscribe(isEmpty -> {
                        if (isEmpty) {
                            itemView.getLayoutParams().height = 0;
                            textTitle.setVisibility(View.GONE);
                        } else {
                            itemView.getLayoutParams().height = rowHeight;
                            textTitle.setHeight(Utils.dpToPx(32));
                            textTitle.setVisibility(View.VISIBLE);
                        }
                    }, error -> {
                    }, () -> RxUtils.dispose(disposable));
        }
    }

}
