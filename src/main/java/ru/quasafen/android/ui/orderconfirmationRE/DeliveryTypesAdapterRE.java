/*
 * Shows one card per delivery type of the cart and keeps the selected type code and the chosen
 * date set by setDeliveryTypes. Binding derives from them whether a card is selected and whether
 * it has time ranges, and these together decide the stroke color and the time row. A card tap
 * either changes the selection locally and reports it, or asks for a time. Every bind reassigns or
 * clears the click listeners, since holders are recycled.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.cart.DeliveryTypeModel;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.utils.DateUtils;

/**
 * The cart's delivery types ("nearest_time", "certain_time") as cards. Tapping another type selects
 * it; a selected type with time ranges shows the chosen time (or a prompt), which reopens the date
 * picker, and a clear icon that drops the chosen time.
 */
public class DeliveryTypesAdapterRE extends RecyclerView.Adapter<DeliveryTypesAdapterRE.DeliveryTypeViewHolder> {

    private final DataManager dataManager;
    private final List<DeliveryTypeModel> deliveryTypes = new ArrayList<>();
    /**
     * Matched against each type's code; null selects no card.
     */
    private String selectedDeliveryType;
    /**
     * Shown only on a selected card that has time ranges; null there shows the choose-time prompt.
     */
    private Date selectedDate;
    private OnDeliveryTypeChangedListener onDeliveryTypeChangedListener;

    public interface OnDeliveryTypeChangedListener {
        void onDeliverySelected(DeliveryTypeModel method);

        void onDeliveryTimeSelected(DeliveryTypeModel method);

        void clearSelectedTime();
    }

    @Inject
    public DeliveryTypesAdapterRE(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setOnDeliveryTypeChangedListener(OnDeliveryTypeChangedListener onDeliveryTypeChangedListener) {
        this.onDeliveryTypeChangedListener = onDeliveryTypeChangedListener;
    }

    public void setDeliveryTypes(ValidCart validCart, String selectedDeliveryType, Date selectedDate) {
        deliveryTypes.clear();
        // A null cart or a null type list leaves the adapter empty.
        if (validCart != null && validCart.getDeliveryTypes() != null) {
            deliveryTypes.addAll(validCart.getDeliveryTypes());
        }
        this.selectedDeliveryType = selectedDeliveryType;
        this.selectedDate = selectedDate;
        // The whole list is refreshed, since the selection and the date can change every card.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeliveryTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeliveryTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_type_re, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeliveryTypeViewHolder holder, int position) {
        holder.bind(deliveryTypes.get(position));
    }

    @Override
    public int getItemCount() {
        return deliveryTypes.size();
    }

    class DeliveryTypeViewHolder extends RecyclerView.ViewHolder {
        private final MaterialCardView cardView;
        private final AppCompatTextView title;
        private final AppCompatTextView time;
        private final AppCompatImageView clearTime;
        private final FrameLayout overlap;

        DeliveryTypeViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.delivery_type_card_view);
            title = itemView.findViewById(R.id.delivery_type_title);
            time = itemView.findViewById(R.id.delivery_type_time);
            clearTime = itemView.findViewById(R.id.delivery_type_clear_time);
            overlap = itemView.findViewById(R.id.delivery_type_overlap);
        }

        void bind(DeliveryTypeModel deliveryType) {
            title.setText(deliveryType.getTitle());
            // A type with a null code is never selected.
            boolean selected = deliveryType.getCode() != null && deliveryType.getCode().equals(selectedDeliveryType);
            // Null and empty ranges both mean the type has no time to choose.
            boolean withTime = deliveryType.getDeliveryTimeRanges() != null && !deliveryType.getDeliveryTimeRanges().isEmpty();
            cardView.setStrokeColor(ContextCompat.getColor(itemView.getContext(), selected ? R.color.new_leaf : R.color.new_white));
            // The overlap covers unavailable cards; their taps are switched off below.
            overlap.setVisibility(deliveryType.isAvailable() ? View.GONE : View.VISIBLE);

            if (selected && withTime) {
                time.setVisibility(View.VISIBLE);
                if (selectedDate != null) {
                    // Formatting uses the selected city from DataManager, its only use in this
                    // class.
                    time.setText(DateUtils.getDeliveryFormatDate(itemView.getContext(), selectedDate, dataManager.getSelectCity()));
                    clearTime.setVisibility(View.VISIBLE);
                } else {
                    time.setText(R.string.choose_delivery_time);
                    clearTime.setVisibility(View.GONE);
                }
            } else {
                time.setVisibility(View.GONE);
                clearTime.setVisibility(View.GONE);
            }

            // Listeners are cleared rather than left as they were, because a recycled holder may
            // still hold those of an available type.
            if (!deliveryType.isAvailable()) {
                cardView.setOnClickListener(null);
                time.setOnClickListener(null);
                clearTime.setOnClickListener(null);
                return;
            }
            // selected and withTime are captured at bind time; notifyDataSetChanged rebinds every
            // card, so the next tap sees fresh values.
            cardView.setOnClickListener(v -> {
                if (onDeliveryTypeChangedListener == null) return;
                // Tapping the selected card reopens the time choice, or does nothing for a type
                // without ranges.
                if (selected) {
                    if (withTime) onDeliveryTypeChangedListener.onDeliveryTimeSelected(deliveryType);
                } else {
                    // The adapter updates its own selection before telling the listener;
                    // selectedDate is left as it was.
                    selectedDeliveryType = deliveryType.getCode();
                    notifyDataSetChanged();
                    onDeliveryTypeChangedListener.onDeliverySelected(deliveryType);
                }
            });
            // The time row is visible only on a selected card with ranges, so this tap can fire
            // only there.
            time.setOnClickListener(v -> {
                if (onDeliveryTypeChangedListener != null) onDeliveryTypeChangedListener.onDeliveryTimeSelected(deliveryType);
            });
            // Only the listener is told; the shown date stays until setDeliveryTypes passes a new
            // one.
            clearTime.setOnClickListener(v -> {
                if (onDeliveryTypeChangedListener != null) onDeliveryTypeChangedListener.clearSelectedTime();
            });
        }
    }
}
