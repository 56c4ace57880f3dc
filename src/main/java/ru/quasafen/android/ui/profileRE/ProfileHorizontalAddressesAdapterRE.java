/*
 * Feeds a horizontal RecyclerView with the user's saved addresses, always preceded by an "add
 * address" card at adapter position 0. Each address sits one slot to the right of its list index,
 * and getItem undoes that offset. setData replaces the list, the item width and the selected city,
 * then refreshes everything. Each holder's bind method sets its margins and state anew, because
 * holders are recycled. Taps are passed to OnItemInteractionListener, which must be set before the
 * first tap, since the click lambdas call it without a null check.
 */
package ru.quasafen.android.ui.profileRE;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.ui.customviews.VectorsSupportTextView;
import ru.quasafen.android.utils.Utils;

public class ProfileHorizontalAddressesAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the addresses; list index i is shown at adapter position i + 1.
     */
    public List<RealmUserAddress> items;

    /**
     * Pixel width given to every address card's root view; it starts at 240dp and is then replaced
     * by the width passed to setData.
     */
    public int itemWidth;

    /**
     * City whose id each address's city id is compared with; while it or its id is null, no
     * address is dimmed.
     */
    public City selectCity;

    public OnItemInteractionListener onItemInteractionListener;

    /**
     * Starts with an empty list, so getItemCount returns 1 and only the add card shows until
     * setData is called.
     */
    @Inject
    public ProfileHorizontalAddressesAdapterRE(Context context) {
        this.items = new ArrayList<>();
        this.itemWidth = Utils.dpToPx(240);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // View types follow getItemViewType: 0 inflates the add card and 1 inflates an address
        // card.
        switch (viewType){
            case 0:
                return new AddAddressViewHolder(layoutInflater.inflate(R.layout.item_address_add, parent, false));
            case 1:
                return new UserAddressViewHolder(layoutInflater.inflate(R.layout.item_address_horisontal_re, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The casts hold because onCreateViewHolder built the holder class for the same view type.
        if (getItemViewType(position) == 0) {
            ((ProfileHorizontalAddressesAdapterRE.AddAddressViewHolder) holder).bind();
        } else if (getItemViewType(position) == 1) {
            ((ProfileHorizontalAddressesAdapterRE.UserAddressViewHolder) holder).bind(getItem(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the add card plus the addresses: 3 addresses give 4 items, and an empty or null
        // list gives 1.
        return (items == null || items.isEmpty()) ? 1 : 1 + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the add card; every later position is an address.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // Parses the address id as a long and uses 0 for an empty id. An id that is not a decimal
        // number makes Long.parseLong throw NumberFormatException.
        return TextUtils.isEmpty(getItem(position).getId()) ? 0 : Long.parseLong(getItem(position).getId());
    }

    public final RealmUserAddress getItem(int position) {
        // Maps an adapter position to a list index by subtracting the add-card slot: position 1
        // returns items[0].
        return items.get(position - 1);
    }

    public void setData(City selectCity, List<RealmUserAddress> items, int width) {
        this.itemWidth = width;
        this.selectCity = selectCity;
        // The caller's elements are copied into the adapter's own list rather than keeping the
        // caller's list object.
        this.items.clear();
        this.items.addAll(items);
        // A full refresh, since the whole list, the width and the city may all have changed.
        notifyDataSetChanged();
    }

    public void setOnItemInteractionListener(OnItemInteractionListener listener) {
        onItemInteractionListener = listener;
    }

    /**
     * Two addresses match only when both ids are non-empty and equal. A null argument, an empty
     * list, or empty ids give false.
     */
    public boolean ifAddressExist(RealmUserAddress realmUserAddress) {
        if (realmUserAddress != null && items!= null && !items.isEmpty()) {
            for (RealmUserAddress address: items) {
                if (!TextUtils.isEmpty(address.getId()) && !TextUtils.isEmpty(realmUserAddress.getId())) {
                    if (address.getId().equals(realmUserAddress.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * onSelectAddress fires when an address card is tapped, onEditAddress when its edit icon is
     * tapped, and onAddAddress when the add card is tapped.
     */
    public interface OnItemInteractionListener{
        void onSelectAddress(RealmUserAddress userAddress);
        void onEditAddress(RealmUserAddress userAddress);
        void onAddAddress();
    }

    public class AddAddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootAddAddress)
        FrameLayout rootAddAddress;
        @BindView(R.id.cardViewAddAddress)
        MaterialCardView cardView;

        public long lastClickTime = 0;

        public AddAddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // установим отступпы
            ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            // Margins are left 8dp, top 8dp, right 4dp and bottom 12dp; requestLayout makes the
            // changed params take effect.
            layoutParams.setMargins(Utils.dpToPx(8),
                    Utils.dpToPx(8),
                    Utils.dpToPx(4),
                    Utils.dpToPx(12));
            cardView.requestLayout();

            // The listener field is read at click time, so a listener set after binding is still
            // used.
            cardView.setOnClickListener(v -> onItemInteractionListener.onAddAddress());
        }
    }

    public class UserAddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootView)
        FrameLayout rootView;
        @BindView(R.id.cardViewAddress)
        MaterialCardView cardView;
        @BindView(R.id.address_space)
        AppCompatTextView addressSpace;
        @BindView(R.id.layoutAllData)
        LinearLayoutCompat layoutAllData;
        @BindView(R.id.address_type)
        AppCompatTextView addressType;
        @BindView(R.id.address_name)
        AppCompatTextView addressName;
        @BindView(R.id.address_full)
        AppCompatTextView addressFull;
        @BindView(R.id.address_comment)
        VectorsSupportTextView addressComment;
        @BindView(R.id.address_edit_image_view)
        AppCompatImageView addressEdit;

        /**
         * Time of the last accepted edit tap from elapsedRealtime, used for a one-second debounce;
         * it stays with the holder when the holder is recycled.
         */
        public long lastClickTime = 0;

        public UserAddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(@NonNull final RealmUserAddress userAddress, int position) {
            // установим ширину
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            // The width from setData is applied to the root's RecyclerView params; the
            // requestLayout calls below apply it.
            layoutParams.width = itemWidth;
            // установим отступы
            ViewGroup.MarginLayoutParams layoutParamsMargin = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            int margin4 = Utils.dpToPx(4);
            int margin8 = Utils.dpToPx(8);
            int margin12 = Utils.dpToPx(12);
            int marginStart = 0;
            int marginEnd = 0;
            // Here position is the adapter position. The last item gets an 8dp end margin and the
            // others get 4dp. With 3 addresses the count is 4, so position 3 gets 8dp and
            // positions 1 and 2 get 4dp.
            if (getItemCount() == 1) {
                marginStart = Utils.dpToPx(4);
                marginEnd = Utils.dpToPx(8);
            } else if (position == 0) {
                marginStart = margin4;
                marginEnd = margin4;
            } else if (position == getItemCount() - 1) {
                marginStart = margin4;
                marginEnd = margin8;
            } else {
                marginStart = margin4;
                marginEnd = margin4;
            }
            layoutParamsMargin.setMargins(marginStart,
                    margin8,
                    marginEnd,
                    margin12);
            rootView.requestLayout();
            cardView.requestLayout();
            // These defaults are reset on every bind, because a recycled holder may still carry
            // the hidden spacer or the shown type label from an other-city address.
            addressSpace.setVisibility(View.VISIBLE);
            addressType.setVisibility(View.GONE);
            cardView.setStrokeColor(ContextCompat.getColor(cardView.getContext(), R.color.new_white));

            // установим тип адреса
            if (selectCity != null && selectCity.getId()!=null && userAddress.getCityId() != selectCity.getId()) {
                // не доставляем в данный город
                addressType.setText(R.string.address_type_other_city);
                // For an address outside the selected city, the red label replaces the spacer, the
                // item is drawn at half opacity, and the card is disabled so it can't be selected.
                // The edit icon still accepts taps.
                addressType.setTextColor(ContextCompat.getColor(addressType.getContext(), R.color.red));
                itemView.setAlpha(0.5f);
                cardView.setClickable(false);
                cardView.setEnabled(false);
                addressSpace.setVisibility(View.GONE);
                addressType.setVisibility(View.VISIBLE);
                addressEdit.setOnClickListener(view -> {
                        // Drops taps within 1000 ms of the last accepted one: after an accepted
                        // tap at 5000 ms, a tap at 5600 is ignored and a tap at 6100 goes through.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return;
                        }
                        onItemInteractionListener.onEditAddress(userAddress);
                        lastClickTime = SystemClock.elapsedRealtime();
                });
            } else {
                // For a matching city or no city set, the item is drawn at full opacity and the
                // card is enabled.
                itemView.setAlpha(1f);
                cardView.setClickable(true);
                cardView.setEnabled(true);
                addressEdit.setOnClickListener(view -> {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    onItemInteractionListener.onEditAddress(userAddress);
                    lastClickTime = SystemClock.elapsedRealtime();
                });
            }


            // The same enabled state is applied again under the negation of the earlier city test,
            // covering a matching address or a missing city.
            if (selectCity == null || selectCity.getId() == null || userAddress.getCityId() == selectCity.getId()) {
                itemView.setAlpha(1f);
                cardView.setClickable(true);
                cardView.setEnabled(true);
                addressEdit.setOnClickListener(view -> {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }
                    onItemInteractionListener.onEditAddress(userAddress);
                    lastClickTime = SystemClock.elapsedRealtime();
                });
            }

            // установить название
            addressName.setText(TextUtils.isEmpty(userAddress.getName()) ? "" : userAddress.getName());

            // установим полный адрес
            String addressFullText = ((TextUtils.isEmpty(userAddress.getTownship()) ? "" : userAddress.getTownship() + (TextUtils.isEmpty(userAddress.getTownship()) ? "" : ", ")) +
                    (TextUtils.isEmpty(userAddress.getStreet()) ? "" : userAddress.getStreet() + (TextUtils.isEmpty(userAddress.getStreet()) ? "" : ", ")) +
                    (TextUtils.isEmpty(userAddress.getHouse()) ? "" : userAddress.getHouse()) +
                    (TextUtils.isEmpty(userAddress.getApartment()) ? "" : ", кв." + userAddress.getApartment()));
            // Joins the parts with ", " and prefixes the apartment with "кв.": township A, street
            // B, house 5 and apartment 12 give "A, B, 5, кв.12". An empty house after a street
            // leaves a trailing ", ".
            addressFull.setText(addressFullText);

            // установим комментарий, если нужно
            if (TextUtils.isEmpty(userAddress.getComment())) {
                // INVISIBLE keeps the comment's space in the layout, unlike GONE, so card height
                // does not depend on whether a comment exists.
                addressComment.setVisibility(View.INVISIBLE);
            } else {
                addressComment.setVisibility(View.VISIBLE);
                addressComment.setText(TextUtils.isEmpty(userAddress.getComment()) ? "" : userAddress.getComment());
            }

            // обработчик нажатий на вью (доставляем по данному адресу)
            cardView.setOnClickListener(view -> onItemInteractionListener.onSelectAddress(userAddress));
        }
    }

}
