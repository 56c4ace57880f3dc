/*
 * Shows subcategories, tags and ingredients as one run of toggleable pills in that order, deriving
 * each section's start from the sizes of the lists before it. setupSearchDataOnRecyclerView fills
 * the three data lists. restorePreviousFilterInstance fills the saved lists, and each holder's
 * bind uses them to choose a checked or unchecked style. A click toggles a pill by its close-icon
 * visibility; when selecting, it first clears the saved lists through checkAllTags. It then
 * reports the change to OnFilterInteractionListener, which must be set before any click.
 */
package ru.quasafen.android.ui.categoryRE;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Filter;
import ru.quasafen.android.data.models.search.ProductIngredient;
import ru.quasafen.android.data.models.search.ProductSubcategory;
import ru.quasafen.android.data.models.search.ProductTag;
import ru.quasafen.android.data.remote.responses.SearchInfoData;
import ru.quasafen.android.utils.Utils;

/**
 * Raw RecyclerView.Adapter, so onBindViewHolder casts each holder to the class that
 * getItemViewType implies for the position.
 */
public class HorizontalTagsAdapterRE extends RecyclerView.Adapter {
    /**
     * Data lists are swapped by setupSearchDataOnRecyclerView. Their sizes fix every section
     * boundary, so any change must be followed by a notify call.
     */
    public List<ProductSubcategory> subcategories = new ArrayList<>();
    public List<ProductTag> tags = new ArrayList<>();
    public List<ProductIngredient> ingredients = new ArrayList<>();
    public SparseBooleanArray selectedIngredients = new SparseBooleanArray();
    /**
     * Pill height in pixels, converted once from 25dp when the adapter is created and applied on
     * every bind.
     */
    public int itemHeight = Utils.dpToPx(25.0);

    /**
     * Previously chosen filters. A pill renders checked when its subcategory id or its tag or
     * ingredient code is contained here.
     */
    public List<String> savedSubcategories = new ArrayList<>();
    public List<String> savedTags = new ArrayList<>();
    public List<String> savedIngredients = new ArrayList<>();

    public OnFilterInteractionListener onFilterInteractionListener;

    /**
     * No separate title rows exist. Each of these positions is the first item of its section, at
     * 0, subcategories.size() and subcategories.size() + tags.size().
     */
    public final int subcategoriesTitlePosition() {
        return 0;
    }

    public final int tagsTitlePosition() {
        return subcategories.size();
    }

    public final int ingredientsTitlePosition() {
        return tagsTitlePosition() + tags.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 subcategories, 2 tags and 4 ingredients, positions 0–2 give type 1 (subcategory),
        // 3–4 give type 0 (tag) and 5–8 give type 2 (ingredient). Every position from
        // ingredientsTitlePosition onward falls into the ingredient type.
        if (position >= subcategoriesTitlePosition() && position < tagsTitlePosition()) return 1;
        else if (position >= tagsTitlePosition() && position < ingredientsTitlePosition()) return 0;
        else return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // All three types inflate the same pill layout, so only the holder class decides which
        // list and callbacks are used. An unknown type falls through to return null.
        switch (viewType) {
            case 0:
                return new TagViewHolder(inflater.inflate(R.layout.item_tag_category_re, parent, false));
            case 1:
                return new SubcategoryViewHolder(inflater.inflate(R.layout.item_tag_category_re, parent, false));
            case 2:
                return new IngredientsViewHolder(inflater.inflate(R.layout.item_tag_category_re, parent, false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Border marks the two ends of the whole run: 111 for position 0, and 112 for the last
        // position overall. With 5 items before ingredients and 4 ingredients, the last position
        // is 5 + 4 - 1 = 8. Every other position keeps null and gets uniform 2dp margins in bind.
        Integer border = null;
        if (position == subcategoriesTitlePosition())
            border = 111;
        else if (position == ingredientsTitlePosition() + ingredients.size() - 1) border = 112;
        if (getItemViewType(position) == 1)
            ((SubcategoryViewHolder) holder).bind(getSubcategory(position), border, position);
        else if (getItemViewType(position) == 0)
            ((TagViewHolder) holder).bind(getTag(position), border, position);
        else if (getItemViewType(position) == 2)
            ((IngredientsViewHolder) holder).bind(getIngredient(position), border, position);
    }

    @Override
    public int getItemCount() {
        return tags.size() + subcategories.size() + ingredients.size();
    }

    public void setOnFilterInteractionListener(OnFilterInteractionListener onFilterInteractionListener) {
        this.onFilterInteractionListener = onFilterInteractionListener;
    }

    /**
     * Subcategories start at 0, so the position is the list index directly. getTag and
     * getIngredient subtract their section start: position 4 with 3 subcategories maps to
     * tags.get(1).
     */
    public final ProductSubcategory getSubcategory(int position) {
        return subcategories.get(position);
    }

    public final ProductTag getTag(int position) {
        return tags.get(position - tagsTitlePosition());
    }

    public final ProductIngredient getIngredient(int position) {
        return ingredients.get(position - ingredientsTitlePosition());
    }

    /**
     * Replaces tags, subcategories and ingredients. Every offset can shift, so the whole list is
     * rebound.
     */
    public void setupSearchDataOnRecyclerView(SearchInfoData searchDataResponse) {
        tags = searchDataResponse.getTags();
        subcategories = searchDataResponse.getSubcategories();
        ingredients = searchDataResponse.getIngredients();
        notifyDataSetChanged();
    }

    //восстановление сохранённых фильтров
    public void restorePreviousFilterInstance(Filter filter) {
        // Rebinding lets every holder recompute its checked state from the newly assigned saved
        // lists.
        savedIngredients = filter.getIngredientList();
        savedTags = filter.getTagList();
        savedSubcategories = filter.getSubcategoryList();
        notifyDataSetChanged();
    }

    /**
     * Empties the saved lists in place and rebinds, so every pill renders unchecked on its next
     * bind.
     */
    public void clearSavedFilterQuery() {
        savedIngredients.clear();
        savedTags.clear();
        savedSubcategories.clear();
        notifyDataSetChanged();
    }

    //убираем отступы и высоту вьюхолдера
    public final void nullifyMarginsAndHeightOnView(View itemView) {
        // The cast requires params from a GridLayoutManager, and any other layout manager fails
        // here. Side margins stay, while top and bottom margins and the height become zero so the
        // item takes no vertical space.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        params.setMargins(params.leftMargin, 0, params.rightMargin, 0);
        params.height = 0;
        itemView.setLayoutParams(params);
        itemView.requestLayout();
    }

    public class SubcategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_category_ll)
        LinearLayoutCompat tagLL;
        @BindView(R.id.tag_category_text_view)
        AppCompatTextView tagTextView;
        @BindView(R.id.tag_category_image_close)
        AppCompatImageView tagImageClose;

        public SubcategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ProductSubcategory subcategory, Integer border, int position) {

            // Params are changed in place on every bind. Holders are recycled across positions, so
            // the height and margins must be set again each time.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) tagLL.getLayoutParams();
            params.height = itemHeight;
            // At an end position only the matching side gets 8dp, and the other margins keep
            // whatever values the params already hold. Everywhere else all four margins are set to
            // 2dp.
            if (border != null) {
                if (border == 111) {
                    params.leftMargin = Utils.dpToPx(8.0);
                } else if (border == 112) {
                    params.rightMargin = Utils.dpToPx(8.0);
                }
            } else params.setMargins(
                    Utils.dpToPx(2.0),
                    Utils.dpToPx(2.0),
                    Utils.dpToPx(2.0),
                    Utils.dpToPx(2.0));

            // An empty subcategory list collapses the item. A null subcategory skips styling, text
            // and listener, leaving whatever an earlier bind set.
            if (!subcategories.isEmpty()) {
                if (subcategory != null) {
                    // Subcategories are matched against the saved list by id, while tags and
                    // ingredients are matched by code.
                    if (!savedSubcategories.isEmpty() && savedSubcategories.contains(subcategory.getId()))
                        showCheckedTag();
                    else
                        showUncheckedTag();

                    tagTextView.setText(subcategory.getName());

                    // The lambda captures this bind's subcategory and position, so the callback
                    // reports the item bound here even after the holder is reused.
                    tagLL.setOnClickListener(view -> {
                        // Checked state is read from the close icon's visibility rather than the
                        // saved lists, so the toggle follows what is on screen.
                        if (tagImageClose.getVisibility() == View.VISIBLE) {
                            showUncheckedTag();
                            onFilterInteractionListener.onSubcategoryUnselected(subcategory, position);
                        } else {
                            // Selecting first runs checkAllTags, which can clear every saved list
                            // and rebind the adapter. Only then does it style this pill as checked
                            // and notify the listener.
                            checkAllTags(position);
                            showCheckedTag();
                            onFilterInteractionListener.onSubcategorySelected(subcategory, position);
                        }
                    });
                }
            } else {
                nullifyMarginsAndHeightOnView(itemView);
            }
        }

        /**
         * Unchecked style is a gray background, black text and a hidden close icon; showCheckedTag
         * is the inverse. The icon's visibility is the only state the click handler reads.
         */
        public final void showUncheckedTag() {
            tagLL.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_button_tags_gray_re));
            tagTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.new_black));
            tagImageClose.setVisibility(View.GONE);
        }

        public final void showCheckedTag() {
            tagLL.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_button_tags_black_re));
            tagTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.new_white));
            tagImageClose.setVisibility(View.VISIBLE);
        }
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_category_ll)
        LinearLayoutCompat tagLL;
        @BindView(R.id.tag_category_text_view)
        AppCompatTextView tagTextView;
        @BindView(R.id.tag_category_image_close)
        AppCompatImageView tagImageClose;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ProductTag tag, Integer border, int position) {

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) tagLL.getLayoutParams();
            params.height = itemHeight;
            if (border != null) {
                if (border == 111) {
                    params.leftMargin = Utils.dpToPx(8.0);
                } else if (border == 112) {
                    params.rightMargin = Utils.dpToPx(8.0);
                }
            } else params.setMargins(
                    Utils.dpToPx(2.0),
                    Utils.dpToPx(2.0),
                    Utils.dpToPx(2.0),
                    Utils.dpToPx(2.0));

            // No empty-list guard is needed here: getItemViewType yields a tag position only when
            // tags has at least one entry.
            if (!savedTags.isEmpty() && savedTags.contains(tag.getCode()))
                showCheckedTag();
            else
                showUncheckedTag();

            tagTextView.setText(tag.getName());

            tagLL.setOnClickListener(view -> {
                if (tagImageClose.getVisibility() == View.VISIBLE) {
                    showUncheckedTag();
                    onFilterInteractionListener.onTagUnselected(tag, position);
                } else {
                    checkAllTags(position);
                    showCheckedTag();
                    onFilterInteractionListener.onTagSelected(tag, position);
                }
            });
        }

        public final void showUncheckedTag() {
            tagLL.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_button_tags_gray_re));
            tagTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.new_black));
            tagImageClose.setVisibility(View.GONE);

        }

        public final void showCheckedTag() {
            tagLL.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_button_tags_black_re));
            tagTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.new_white));
            tagImageClose.setVisibility(View.VISIBLE);

        }
    }

    public class IngredientsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag_category_ll)
        LinearLayoutCompat tagLL;
        @BindView(R.id.tag_category_text_view)
        AppCompatTextView tagTextView;
        @BindView(R.id.tag_category_image_close)
        AppCompatImageView tagImageClose;

        public IngredientsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ProductIngredient ingredient, Integer border, int position) {

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) tagLL.getLayoutParams();
            params.height = itemHeight;
            if (border != null) {
                if (border == 111) {
                    params.leftMargin = Utils.dpToPx(8.0);
                } else if (border == 112) {
                    params.rightMargin = Utils.dpToPx(8.0);
                }
            } else params.setMargins(
                    Utils.dpToPx(2.0),
                    Utils.dpToPx(2.0),
                    Utils.dpToPx(2.0),
                    Utils.dpToPx(2.0));

            // Collapses the item when ingredients is empty. Otherwise it styles and wires the pill
            // like the other holders, matching saved entries by code.
            if (!ingredients.isEmpty()) {
                if (!savedIngredients.isEmpty() && savedIngredients.contains(ingredient.getCode()))
                    showCheckedTag();
                else
                    showUncheckedTag();

                tagTextView.setText(ingredient.getName());

                tagLL.setOnClickListener(view -> {
                    if (tagImageClose.getVisibility() == View.VISIBLE) {
                        showUncheckedTag();
                        onFilterInteractionListener.onIngredientUnselected(ingredient, position);
                    } else {
                        checkAllTags(position);
                        showCheckedTag();
                        onFilterInteractionListener.onIngredientSelected(ingredient, position);
                    }
                });
            } else {
                nullifyMarginsAndHeightOnView(itemView);
            }
        }

        public final void showUncheckedTag() {
            tagLL.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_button_tags_gray_re));
            tagTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.new_black));
            tagImageClose.setVisibility(View.GONE);
        }

        public final void showCheckedTag() {
            tagLL.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_button_tags_black_re));
            tagTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.new_white));
            tagImageClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calls clearSavedFilterQuery once for each index other than position, and each call also
     * rebinds the adapter. With 9 items that is 8 calls; with a single item nothing is cleared.
     * Position changes only how many calls happen, not which selections survive.
     */
    public void checkAllTags(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            if (i != position) clearSavedFilterQuery();
        }
    }

    /**
     * Receives every toggle with its item and adapter position. The adapter never adds a clicked
     * item to the saved lists, so recording the selection is up to the implementer.
     */
    public interface OnFilterInteractionListener {
        void onSubcategorySelected(ProductSubcategory subcategory, int position);

        void onSubcategoryUnselected(ProductSubcategory subcategory, int position);

        void onTagSelected(ProductTag tag, int position);

        void onTagUnselected(ProductTag tag, int position);

        void onIngredientSelected(ProductIngredient ingredient, int position);

        void onIngredientUnselected(ProductIngredient ingredient, int position);
    }
}
