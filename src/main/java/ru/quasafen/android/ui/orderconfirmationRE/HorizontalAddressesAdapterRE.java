/*
 * Shows a horizontal row of the user's saved addresses after a fixed add-address card, and reports
 * taps to an OnItemInteractionListener. setData fills the list, and if the new list has no match
 * for the checked address, it puts that address first. Each card's colour, label and enabled state
 * come from shared adapter state: the checked address, the selected city, the blocked list and the
 * unverified flag. Every setter that changes that state, except setLocalCheckedAddress, redraws
 * the whole list. The same rules produce the colour string passed to the listener on select and
 * edit.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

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

public class HorizontalAddressesAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds only the addresses. The adapter position of items[i] is i + 1 because position 0 is
     * the add card.
     */
    private final List<RealmUserAddress> items = new ArrayList<>();

    /**
     * Width in pixels given to each address card. It starts at 240 dp converted to pixels and is
     * replaced on every setData.
     */
    private int itemWidth;
    /**
     * City chosen for the order. Addresses with another city id are dimmed and labelled as another
     * city; a null city or city id turns that check off.
     */
    private City selectCity;
    /**
     * Address the user has picked. setData may swap it for the equal element of the new list, or
     * prepend it to the list when no element matches.
     */
    private RealmUserAddress checkedAddress;
    /**
     * When true, the checked card is drawn as unverified (yellow) and the listener gets "yellow",
     * even if the address has coordinates. setData, clearData and removeCheckedAddress reset it to
     * false.
     */
    private boolean withAddressUnverified;
    /**
     * Addresses that cannot be chosen. checkIsInBlockList matches them either on all address
     * fields or on id alone.
     */
    private ArrayList<RealmUserAddress> blockedAddresses = new ArrayList<>();

    /**
     * Click handlers call this without a null check, so set it before any card can be tapped.
     */
    private OnItemInteractionListener onItemInteractionListener;

    @Inject
    public HorizontalAddressesAdapterRE(Context context) {
        // 240 dp is the card width used until setData supplies one.
        this.itemWidth = Utils.dpToPx((double) 240);
        this.withAddressUnverified = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View type 0 is the add card and 1 is an address card, matching getItemViewType.
        switch (viewType){
            case 0:
                return new HorizontalAddressesAdapterRE.AddAddressViewHolder(inflater.inflate(R.layout.item_address_add, parent, false));
            case 1:
                return new HorizontalAddressesAdapterRE.UserAddressViewHolder(inflater.inflate(R.layout.item_address_horisontal_re, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add card binds without data. Address cards bind the address at position - 1 through
        // getItem.
        if (getItemViewType(position) == 0){
            HorizontalAddressesAdapterRE.AddAddressViewHolder addAddressViewHolder = (HorizontalAddressesAdapterRE.AddAddressViewHolder)holder;
            addAddressViewHolder.bind();
        } else if (getItemViewType(position) == 1){
            HorizontalAddressesAdapterRE.UserAddressViewHolder userAddressViewHolder = (HorizontalAddressesAdapterRE.UserAddressViewHolder)holder;
            userAddressViewHolder.bind(getItem(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is the add card; every later position is an address.
        return position == 0? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add card, so the row never shows fewer than one item. For example,
        // 3 addresses give 4 items and none gives 1.
        return items != null && !items.isEmpty() ? items.size() + 1 : 1;
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        // An empty id maps to 0. A non-empty id must be a numeric string, or Long.parseLong throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(getItem(position).getId())) {
            id = Long.parseLong(getItem(position).getId());
        }
        return id;
    }

    // Position 0 holds the "add address" card, so addresses start at position 1.
    private RealmUserAddress getItem(int position){
        return items.get(position - 1);
    }

    /**
     * Replaces the list as a whole and drops any previous unverified state, then rebinds every
     * card.
     */
    public void setData(City city, List<RealmUserAddress> addresses, int itemWidth) {
        this.withAddressUnverified = false;
        this.itemWidth = itemWidth;
        this.selectCity = city;

        items.clear();
        // Example: if the checked address has no match in [a1, a2], the list becomes [checked, a1,
        // a2] and the row shows 4 items. If a match exists, the list stays [a1, a2] and
        // checkedAddress now points at the matching element.
        if (checkedAddress == null) {
            items.addAll(addresses);
        } else {
           if (checkedAddressContainsInAddresses(addresses)){
               items.addAll(addresses);
           } else {
               items.add(checkedAddress);
               items.addAll(addresses);
           }
        }

        notifyDataSetChanged();
    }

    /**
     * An address matches when street, house, township, comment, apartment, floor, intercom,
     * staircase and city id are all equal, or when the id alone is equal. On the first match,
     * checkedAddress becomes that list element, so later id checks in bind compare against it.
     * Returns false when there is no checked address or the list is null or empty.
     */
    private boolean checkedAddressContainsInAddresses(List<RealmUserAddress> addressList) {
        if (checkedAddress != null && addressList != null && !addressList.isEmpty()) {
            for (RealmUserAddress address : addressList){
                if ((checkedAddress.getStreet().equals(address.getStreet())
                            && checkedAddress.getHouse().equals(address.getHouse())
                            && checkedAddress.getTownship().equals(address.getTownship())
                            && checkedAddress.getComment().equals(address.getComment())
                            && checkedAddress.getApartment().equals(address.getApartment())
                            && checkedAddress.getFloor().equals(address.getFloor())
                            && checkedAddress.getIntercom().equals(address.getIntercom())
                            && checkedAddress.getStaircase().equals(address.getStaircase())
                            && checkedAddress.getCityId() == address.getCityId())
                        || checkedAddress.getId().equals(address.getId())
                ) {
                    checkedAddress = address;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Leaves only the add card. checkedAddress and blockedAddresses are kept.
     */
    public void clearData() {
        items.clear();
        this.withAddressUnverified = false;
        notifyDataSetChanged();
    }

    public void setOnItemInteractionListener(OnItemInteractionListener listener) {
        onItemInteractionListener = listener;
    }

    /**
     * True only when the given address and some list entry both have non-empty, equal ids. Unlike
     * the checked and blocked matches, equal address fields alone do not count here.
     */
    public boolean ifAddressExist(RealmUserAddress address) {
        if (address != null && items != null && !items.isEmpty()) {
            for (RealmUserAddress ad : items){
                if (!TextUtils.isEmpty(ad.getId()) && !TextUtils.isEmpty(address.getId())
                        && ad.getId().equals(address.getId())
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the given list as is and redraws every card, so blocked addresses turn red.
     */
    public void updateBlockedAddresses(ArrayList<RealmUserAddress> addresses) {
        this.blockedAddresses = addresses;
        notifyDataSetChanged();
    }

    /**
     * Turns the unverified look of the checked card off and redraws all cards.
     */
    public void notifyWithoutAddressUnverified(){
        this.withAddressUnverified = false;
        notifyDataSetChanged();
    }

    /**
     * Turns the unverified look of the checked card on and redraws all cards.
     */
    public void notifyWithAddressUnverified(){
        this.withAddressUnverified = true;
        notifyDataSetChanged();
    }

    /**
     * Null is ignored, so this cannot clear the selection; removeCheckedAddress does that.
     */
    public void setCheckedAddress(RealmUserAddress address){
        if (address != null) {
            this.checkedAddress = address;
            notifyDataSetChanged();
        }
    }

    /**
     * Same as setCheckedAddress but without a redraw. It is called from a card tap, so highlights
     * change only when cards are next bound.
     */
    public void setLocalCheckedAddress(RealmUserAddress address){
        if (address != null) {
            this.checkedAddress = address;
        }
    }

    /**
     * Clears both the selection and the unverified flag, so no card is highlighted after the
     * redraw.
     */
    public void removeCheckedAddress(){
        this.checkedAddress = null;
        this.withAddressUnverified = false;
        notifyDataSetChanged();
    }

    public RealmUserAddress getCheckedAddress(){
        return checkedAddress;
    }

    /**
     * Holder for the fixed add-address card at position 0.
     */
    public class AddAddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootAddAddress)
        FrameLayout rootAddAddress;
        @BindView(R.id.cardViewAddAddress)
        MaterialCardView cardView;

        private final long lastClickTime = 0;

        public AddAddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            // Margins are 8 dp start, 8 top, 4 end and 12 bottom. With the next card's 4 dp start,
            // this leaves an 8 dp gap between cards.
            param.setMargins(Utils.dpToPx(8), Utils.dpToPx(8), Utils.dpToPx(4), Utils.dpToPx(12));
            cardView.requestLayout();
            cardView.setOnClickListener(v -> {
                // Each tap calls onAddAddress, with no time-based guard.
                onItemInteractionListener.onAddAddress();
            });
        }
    }

    /**
     * Holder for one saved address. It sets the card's width, margins, stroke colour and label
     * from adapter state, and wires the card tap and the edit menu.
     */
    public class UserAddressViewHolder extends RecyclerView.ViewHolder {

        PopupMenu popupMenu;

        /**
         * Time of the last accepted Edit tap, in elapsedRealtime milliseconds. It belongs to the
         * holder, so it carries over when the holder is rebound to another address.
         */
        private long lastClickTime = 0;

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

        public UserAddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(RealmUserAddress address, int position) {
            // An address counts as located when either coordinate is non-zero. (0, 0) counts as no
            // coordinates and yields the unverified look.
            boolean withCoordinate = address.getLatitude() != 0d || address.getLongitude() != 0d;

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
            // Every address card gets the same itemWidth, whatever its content.
            layoutParams.width = itemWidth;

            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) cardView.getLayoutParams();

            int top = Utils.dpToPx(8);
            int bottom = Utils.dpToPx(12);

            int start;
            int end;

            // The last card gets 8 dp after it and the others get 4 dp. Example with 3 addresses:
            // the item count is 4, so position 3 gets an 8 dp end and positions 1 and 2 get 4 dp.
            if (getItemCount() == 1) {
                start = Utils.dpToPx(4);
                end = Utils.dpToPx(8);
            } else {
                if (position  == 0) {
                    start = Utils.dpToPx(4);
                    end = Utils.dpToPx(4);
                } else if (position == getItemCount() - 1) {
                    start = Utils.dpToPx(4);
                    end = Utils.dpToPx(8);
                } else {
                    start = Utils.dpToPx(4);
                    end = Utils.dpToPx(4);
                }
            }

            param.setMargins(start, top, end, bottom);
            // Both views request layout because the root's width and the card's margins were
            // changed in place.
            rootView.requestLayout();
            cardView.requestLayout();

            // Only the checked address, matched by id, gets a label and a coloured stroke. It
            // shows a yellow "unknown" label without coordinates or with the unverified flag on,
            // and a green "accepted" label otherwise. All other cards show the spacer and a white
            // stroke.
            if (checkedAddress != null && (checkedAddress.getId().equals(address.getId()))) {
                if (!withCoordinate || withAddressUnverified) {
                    addressSpace.setVisibility(View.GONE);
                    addressType.setVisibility(View.VISIBLE);
                    addressType.setText(R.string.address_type_unknown_title);
                    addressType.setTextColor(ContextCompat.getColor(addressType.getContext(),R.color.sunflower_yellow));
                    cardView.setStrokeColor(ContextCompat.getColor(cardView.getContext(), R.color.new_yellow));
                } else {
                    addressSpace.setVisibility(View.GONE);
                    addressType.setVisibility(View.VISIBLE);
                    addressType.setText(R.string.address_type_accepted_title);
                    addressType.setTextColor(ContextCompat.getColor(addressType.getContext(),R.color.color_accepted_address));
                    cardView.setStrokeColor(ContextCompat.getColor(cardView.getContext(), R.color.new_leaf));
                }
            } else {
                addressSpace.setVisibility(View.VISIBLE);
                addressType.setVisibility(View.GONE);
                cardView.setStrokeColor(ContextCompat.getColor(cardView.getContext(), R.color.new_white));
            }

            // An address from a city other than the selected one is dimmed, disabled and labelled
            // in red. This runs after the checked styling, so its label replaces that one.
            if (selectCity != null && selectCity.getId() != null
                    && address.getCityId() != selectCity.getId()) {
                addressType.setText(R.string.address_type_other_city);
                addressType.setTextColor(ContextCompat.getColor(addressType.getContext(), R.color.red));

                itemView.setAlpha(0.5f);
                cardView.setClickable(false);
                cardView.setEnabled(false);

                addressSpace.setVisibility(View.GONE);
                addressType.setVisibility(View.VISIBLE);

                // false makes the edit button open the delete-only menu.
                addressEdit.setOnClickListener(v -> showPopupMenu(false, withCoordinate, address));
            } else {
                itemView.setAlpha(1f);
                cardView.setClickable(true);
                cardView.setEnabled(true);

                addressEdit.setOnClickListener(v -> showPopupMenu(true, withCoordinate, address));
            }

            // The block check runs last and overrides the earlier label: red text, dimmed, full
            // menu. The card stays enabled only if the city check left it so. The else-if branch
            // restores full alpha and the enabled state for same-city or no-city addresses, which
            // also clears state left on a recycled holder.
            if (checkIsInBlockList(address)) {
                addressType.setText(R.string.cant_take_address);
                addressType.setTextColor(ContextCompat.getColor(addressType.getContext(), R.color.red));

                itemView.setAlpha(0.5f);

                addressSpace.setVisibility(View.GONE);
                addressType.setVisibility(View.VISIBLE);

                addressEdit.setOnClickListener(v -> showPopupMenu(true, withCoordinate, address));
            } else if (selectCity == null
                    || selectCity.getId() == null
                    || address.getCityId() == selectCity.getId()
            ) {
                itemView.setAlpha(1f);
                cardView.setClickable(true);
                cardView.setEnabled(true);

                addressEdit.setOnClickListener(v -> showPopupMenu(true, withCoordinate, address));
            }

            addressName.setText(TextUtils.isEmpty(address.getName()) ? "" : address.getName());
            // Joins the non-empty parts. Example: township A, street B, house 5, apartment 12
            // gives "A, B, 5, кв.12"; with an empty apartment it gives "A, B, 5".
            String full = (TextUtils.isEmpty(address.getTownship()) ? "" : address.getTownship()) + (TextUtils.isEmpty(address.getTownship()) ? "" : ", ") + (TextUtils.isEmpty(address.getStreet()) ? "" : address.getStreet()) + (TextUtils.isEmpty(address.getStreet()) ? "" : ", ") +
                    (TextUtils.isEmpty(address.getHouse()) ? "" : address.getHouse()) + (TextUtils.isEmpty(address.getApartment()) ? "" : ", кв.") + (TextUtils.isEmpty(address.getApartment()) ? "" : address.getApartment());
            addressFull.setText(full);
            if (TextUtils.isEmpty(address.getComment())) {
                // INVISIBLE keeps the comment's space in the layout, unlike GONE.
                addressComment.setVisibility(View.INVISIBLE);
            } else {
                addressComment.setVisibility(View.VISIBLE);
                addressComment.setText(TextUtils.isEmpty(address.getComment()) ? "" : address.getComment());
            }

            // The listener is told about every tap, blocked or not, together with the colour from
            // getAddressType. Only unblocked addresses become checked, and that change is not
            // redrawn here.
            cardView.setOnClickListener(v -> {
                onItemInteractionListener.onSelectAddress(address, getAddressType(withCoordinate, address));

                if (!checkIsInBlockList(address)){
                    setLocalCheckedAddress(address);
                } else {
                    onItemInteractionListener.addressInBlockListClicked();
                }
            });
        }

        /**
         * Builds a new PopupMenu on each tap: the full menu when isSelectType is true, otherwise
         * the delete-only menu. Edit is ignored if less than 1000 ms have passed since the last
         * accepted Edit on this holder; Delete has no such guard. The click listener returns false
         * in every case.
         */
        private void showPopupMenu(boolean isSelectType, boolean withCoordinate, RealmUserAddress address) {
            popupMenu = new PopupMenu(addressEdit.getContext(), addressEdit);
            popupMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.edit:
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return false;
                        }
                        onItemInteractionListener.onEditAddress(address, getAddressType(withCoordinate, address));
                        lastClickTime = SystemClock.elapsedRealtime();
                        break;
                    case R.id.delete:
                        onItemInteractionListener.onRemoveAddress(address);
                        break;
                    default:
                        break;
                }
                return false;
            });

            // setForceShowIcon exists only from API 29, so on older devices the menu shows without
            // forced icons.
            if(Build.VERSION.SDK_INT >= 29) {
                popupMenu.setForceShowIcon(true);
            }

            if (isSelectType){
                popupMenu.inflate(R.menu.popup_address_menu);
            } else {
                popupMenu.inflate(R.menu.popup_address_delete_menu);
            }
            popupMenu.show();
        }

        /**
         * Reduces the card state to the colour string sent to the listener, with later rules
         * overriding earlier ones. It starts as yellow without coordinates or when unverified,
         * otherwise green, and becomes red for another city or a blocked address. Example: a
         * located, unblocked, same-city address with the flag off gives green.
         */
        private String getAddressType(boolean withCoordinate, RealmUserAddress address) {
            String addressType;

            if (!withCoordinate || withAddressUnverified) {
                addressType = "yellow";
            } else {
                addressType = "green";
            }

            if (selectCity != null && selectCity.getId() != null
                    && address.getCityId() != selectCity.getId()
            ) {
                addressType = "red";
            }

            if (checkIsInBlockList(address)) {
                addressType = "red";
            }

            return addressType;
        }

        /**
         * True when some blocked entry equals the address on all address fields and city id, or on
         * id alone. An empty blocked list returns false without comparing anything.
         */
        private boolean checkIsInBlockList(RealmUserAddress address) {
            for (RealmUserAddress add : blockedAddresses){
                if (address != null && add != null
                        && !blockedAddresses.isEmpty()
                        && ((address.getStreet().equals(add.getStreet())
                        && address.getHouse().equals(add.getHouse())
                        && address.getTownship().equals(add.getTownship())
                        && address.getComment().equals(add.getComment())
                        && address.getApartment().equals(add.getApartment())
                        && address.getFloor().equals(add.getFloor())
                        && address.getIntercom().equals(add.getIntercom())
                        && address.getStaircase().equals(add.getStaircase())
                        && address.getCityId() == add.getCityId())
                        || address.getId().equals(add.getId())
                )) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Callbacks for card and menu taps. addressType is yellow, green or red, as chosen by
     * getAddressType.
     */
    public interface OnItemInteractionListener {
        void onAddAddress();
        void onSelectAddress(RealmUserAddress feedAddress, String addressType);
        void onEditAddress(RealmUserAddress feedAddress, String addressType);
        void onRemoveAddress(RealmUserAddress feedAddress);
        void addressInBlockListClicked();
    }
}
