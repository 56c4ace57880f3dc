/*
 * Feeds a RecyclerView with Category cards whose size is derived from the screen width passed to
 * the constructor. addItems (or setCompilations, which delegates to it) replaces the whole list
 * and redraws it. onCreateViewHolder inflates one card layout, and CompilationViewHolder.bind
 * sizes each card, applies its name, colours and image, and forwards taps to the listener. Images
 * load through Glide tied to the parent fragment, with a bundled drawable used when an item has no
 * image URL. The listener must be set before any card is tapped, because the click handler calls
 * it without a null check.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.UiUtils;
import ru.quasafen.android.utils.Utils;

public class CompilationsAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    public CategoriesAdapterRE.OnCategoryAndBannerInteractionListener onCompilationInteractionListener;
    public Fragment parentFragment;

    /**
     * The gap unit in pixels used by every width and height formula below.
     */
    public int margin = Utils.dpToPx(8.0);

    public List<Category> compilationList = new ArrayList<>();

    /**
     * Computed once in the constructor, so it does not follow later changes to screenWidth.
     */
    public int itemHeight;
    public int screenWidth;
    public int pagerHeight = 0;

    public CompilationsAdapterRE(Fragment parentFragment, int screenWidth) {
        this.screenWidth = screenWidth;
        this.parentFragment = parentFragment;
        // Fits about three and a half cards across with four gaps, scaled to 95%. For example,
        // with screenWidth 1080 and a 24 px margin: (1080 - 96) / 3.5 * 0.95 = 267.09, which
        // truncates to 267.
        itemHeight = (int) ((screenWidth - (margin * 4)) / 3.5 * 0.95);
    }

    /**
     * Replaces rather than appends, and a null list simply empties the adapter. Every card's width
     * depends on the item count, so all visible cards must be rebound.
     */
    public void addItems(List<Category> categories) {
        compilationList.clear();
        if (categories != null) {
            compilationList.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType always returns 1, so this case handles every request and the trailing
        // null is not reached.
        switch (viewType) {
            case 1:
                return new CompilationViewHolder(
                        inflater.inflate(R.layout.item_compilation, parent, false)
                );
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                ((CompilationViewHolder) holder).bind(compilationList.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return compilationList.size();
    }

    public void setOnCompilationInteractionListener(CategoriesAdapterRE.OnCategoryAndBannerInteractionListener onCompilationInteractionListener) {
        this.onCompilationInteractionListener = onCompilationInteractionListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    public class CompilationViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout rootCategoryView;

        public MaterialCardView allData;

        public ImageView picture;

        public TextView name;

        public CompilationViewHolder(@NonNull View itemView) {
            super(itemView);

            rootCategoryView = itemView.findViewById(R.id.rootCompilationView);
            allData = itemView.findViewById(R.id.layoutAllData);
            picture = itemView.findViewById(R.id.compilation_iv);
            name = itemView.findViewById(R.id.compilation_name);
        }

        /**
         * Card height is always itemHeight, but the width depends on how many items the adapter
         * holds, so one to three items fill the screen width.
         */
        public void bind(final Category category, int position) {

            // resize card
            FrameLayout.LayoutParams cardViewParams = (FrameLayout.LayoutParams) allData.getLayoutParams();
            // These casts assume that the card sits directly inside a FrameLayout and that the
            // root view is a direct RecyclerView child.
            RecyclerView.LayoutParams rootViewParams = (RecyclerView.LayoutParams) rootCategoryView.getLayoutParams();

            cardViewParams.height = itemHeight;

            // For example, with width 1080 and margin 24: more than three items gives square 267
            // px cards, three gives (1080-96)/3 = 328, two gives (1080-72)/2 = 504, and one gives
            // 1080-48 = 1032. The root params are changed in place.
            if (getItemCount() >3) {
                rootViewParams.width = itemHeight;
            } else if (getItemCount() == 3) {
                rootViewParams.width = (screenWidth -  (margin * 4)) / 3;
            } else if (getItemCount() == 2) {
                rootViewParams.width = (screenWidth -  (margin * 3)) / 2;
            } else if (getItemCount() == 1) {
                rootViewParams.width = screenWidth - ((margin) * 2);
            }

                // Triggers a new layout pass so that the changed height and width take effect on a
                // recycled view.
                allData.requestLayout();


            name.setText(category.getName());
            // The colour is applied only when one is given, so a recycled holder keeps the
            // previous item's text colour otherwise.
            if (!TextUtils.isEmpty(category.getTextColor())) {
                name.setTextColor(UiUtils.parseStringColor(category.getTextColor()));
            }

            loadImage(category.getImageSelected(), picture);

            if (!TextUtils.isEmpty(category.getBackgroundColor())) {
                allData.setCardBackgroundColor(UiUtils.parseStringColor(category.getBackgroundColor()));
            }

            // Captures the position at bind time, and dereferences the listener when tapped.
            rootCategoryView.setOnClickListener(view -> onCompilationInteractionListener.onCompilationClick(category, position));
        }
    }

    public void setCompilations(List<Category> categories) {
        addItems(categories);
    }

    /**
     * Null and empty URLs both fall back to the bundled drawable. Both branches use the same disk
     * cache strategy and keep the memory cache on.
     */
    public final void loadImage(String url, ImageView imageView) {
        if (url != null && !TextUtils.isEmpty(url)) {
            Glide
                    .with(parentFragment)
                    .asBitmap()
                    .apply(RequestOptions
                            .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false)
                    )
                    .load(url)
                    .into(imageView);
        } else {
            Glide
                    .with(parentFragment)
                    .asBitmap()
                    .apply(RequestOptions
                            .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false)
                    )
                    .load(R.drawable.ic_category_roll_menu)
                    .into(imageView);
        }
    }
}
