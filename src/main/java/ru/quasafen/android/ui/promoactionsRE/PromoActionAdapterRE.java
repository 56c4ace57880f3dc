/*
 * Copies a list of promo actions into its own list, creates one holder per row and binds each
 * holder to its action; a tap on a row goes to a listener set from outside.
 */
package ru.quasafen.android.ui.promoactionsRE;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.utils.Utils;

/**
 * Rows of the promo actions list: picture, title and date of each action.
 */
public class PromoActionAdapterRE extends RecyclerView.Adapter<PromoActionAdapterRE.PromoActionViewHolder> {

    public interface OnPromoActionClickListener {
        void onPromoActionClick(PromoActionBase promoAction);
    }

    /**
     * The only data source for the rows; changes made to it from outside without a notify call
     * leave the rows out of date.
     */
    public final List<PromoActionBase> promoActions = new ArrayList<>();
    public OnPromoActionClickListener onPromoActionClickListener;

    @Inject
    public PromoActionAdapterRE() {
    }

    public void setOnPromoActionClickListener(OnPromoActionClickListener onPromoActionClickListener) {
        this.onPromoActionClickListener = onPromoActionClickListener;
    }

    /**
     * Copies the items, so later changes to the caller's list do not show; a null list makes
     * addAll throw. Every row is then redrawn.
     */
    public void setItems(List<PromoActionBase> items) {
        promoActions.clear();
        promoActions.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PromoActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because parent only supplies layout params, and RecyclerView adds
        // the view itself.
        return new PromoActionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_action_re, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PromoActionViewHolder holder, int position) {
        holder.bind(promoActions.get(position));
    }

    @Override
    public int getItemCount() {
        return promoActions.size();
    }

    /**
     * Inner class, so a click reads the adapter's current listener, even one set after binding.
     */
    public class PromoActionViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView imagePromo;
        final AppCompatTextView textPromoTitle;
        final AppCompatTextView textPromoDate;

        PromoActionViewHolder(@NonNull View itemView) {
            super(itemView);
            imagePromo = itemView.findViewById(R.id.imagePromo);
            textPromoTitle = itemView.findViewById(R.id.textPromoTitle);
            textPromoDate = itemView.findViewById(R.id.textPromoDate);
        }

        /**
         * Holders are reused, so every view is set again on each bind.
         */
        void bind(PromoActionBase promoAction) {
            textPromoTitle.setText(promoAction.getTitle());
            textPromoDate.setText(promoAction.getDate());
            // Hidden when the date is null or empty.
            textPromoDate.setVisibility(TextUtils.isEmpty(promoAction.getDate()) ? View.GONE : View.VISIBLE);

            // Glide ties the load to this view, so a new bind replaces the load of the previous
            // row; the placeholder shows until the image arrives.
            Glide.with(imagePromo)
                    .load(Utils.getImageUrl(promoAction.getImage()))
                    .placeholder(R.drawable.placeholder)
                    .into(imagePromo);

            itemView.setOnClickListener(v -> {
                // With no listener set, the tap is ignored.
                if (onPromoActionClickListener != null)
                    onPromoActionClickListener.onPromoActionClick(promoAction);
            });
        }
    }
}
