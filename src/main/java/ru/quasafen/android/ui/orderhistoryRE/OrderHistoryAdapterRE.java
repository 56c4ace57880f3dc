/*
 * Shows a paged list of orders in one RecyclerView, with active orders grouped above finished ones
 * under header rows. Each item's view type comes from the item itself: its header code if it
 * carries one, else 0 for an order with a status or 3 for one without. onCreateViewHolder and
 * onBindViewHolder both switch on that code to pick one of three holder classes. On the first
 * page, addNewItemsSorted sorts the list with OrderInListComparator and addTitles inserts header
 * items into it before the paging base class receives it.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.OrderInList;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.DateUtils;
import ru.quasafen.android.utils.Utils;
import ru.quasafen.android.utils.pagination.PagingRecyclerViewAdapter;

public class OrderHistoryAdapterRE extends PagingRecyclerViewAdapter<OrderInList> {

    /**
     * Supplies only the selected city, which both order holders pass to the date formatter.
     */
    public final DataManager dataManager;
    /**
     * Card spacing from Utils.dpToPx(8.0), computed once per adapter and applied as margins on
     * every order bind.
     */
    public int cardSpace = Utils.dpToPx(8.0);

    /**
     * Called with the bound order when an order card is tapped; header rows get no click listener.
     */
    public OnOrderClickListener onOrderClickListener;

    @Inject
    public OrderHistoryAdapterRE(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public int getRealItemCount() {
        // Counts only order rows (types 0 and 3), so header rows never add to the count; for
        // [title, A, A, title, F] it returns 3.
        int count = 0;
        for (int i=0; i<items.size(); i++) {
            if (getItemViewType(i) == 0 || getItemViewType(i) == 3) {
                count++;
            }
        }

        // Returns 0 whenever the base class reports no real items, even if orders were counted.
        return super.getRealItemCount() > 0 ? count : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0: {
                return new OrderViewHolder(inflater.inflate(R.layout.item_order_re, parent, false));
            }
            // Types 1 and 2 share one header layout; onBindViewHolder decides which text it shows.
            case 1:
            case 2: {
                return new TitleViewHolder(inflater.inflate(R.layout.item_order_history_title, parent, false));
            }
            case 3: {
                return new OrderWithoutStatusViewHolder(inflater.inflate(R.layout.item_order_without_status, parent, false));
            }

            default: {
                throw new RuntimeException("OrderHistoryAdapterRE - didn't recognize item's viewType");
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed for the position, so each cast matches the holder that
        // onCreateViewHolder built for that same type.
        switch (getItemViewType(position)) {
            case 0: {
                ((OrderViewHolder) holder).bind(getItem(position));
                break;
            }
            case 1: {
                ((TitleViewHolder) holder).bind(R.string.order_history_title_active);
                break;
            }
            case 2: {
                ((TitleViewHolder) holder).bind(R.string.order_history_title_finished);
                break;
            }
            case 3: {
                ((OrderWithoutStatusViewHolder) holder).bind(getItem(position));
                break;
            }
        }
    }

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 0 to 3 pass straight through as view types, and any other code becomes 0.
        switch (mapIntegerOrderStatusToInt(position)) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            default: return 0; // по дефолту orderDetail активный
        }
    }

    public interface OnOrderClickListener{
        void onOrderClick(OrderInList order);
    }

    @Override
    public void addNewItems(List<OrderInList> items) {
        super.addNewItems(items);
    }

    @Override
    public int getItemCount() {
        // Reports the raw list size including header rows, and 0 while the list is still null.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    /** При загрузке первой страницы сортирует заказы и добавляет заголовки групп **/
    public void addNewItemsSorted(List<OrderInList> items, boolean fromFirstPage){
        // Later pages are appended as they come, unsorted and without headers, so grouping applies
        // to the first page only.
        if (fromFirstPage) {
            // Sorts the caller's list in place: active orders first, newest first within each
            // group.
            Collections.sort(items, new OrderInListComparator());

            // An empty first page gets no headers, which also keeps addTitles from reading
            // items.get(0) on an empty list.
            if (items.size() > 0) {
                addTitles(items);
            }
        }

        addNewItems(items);
    }

    /**
     * Returns the item's header code when it has one; otherwise a non-empty status gives 0 and a
     * null or empty status gives 3.
     */
    public final int mapIntegerOrderStatusToInt(int position) {
        return getItem(position).getTitleOrderForHistory() != null? getItem(position).getTitleOrderForHistory()
                : !TextUtils.isEmpty(getItem(position).getOrderStatus())? 0 : 3;
    }

    /** Если первый заказ активный, добавляет заголовок активных заказов
     * и заголовок перед первым завершённым заказом **/
    public final void addTitles(List<OrderInList> items) {
        // After sorting, a finished first item means no order is active, so no headers are added
        // at all.
        if (!isFinishedOrder(items.get(0).getOrderStatus())) { // Active
            int index = 0;
            // Iterates over a copy because the loop inserts into items. The loop stops at the
            // first finished order, so index is that order's position.
            for (OrderInList item : new ArrayList<>(items)){
                if (isFinishedOrder(item.getOrderStatus())){
                    items.add(index, new OrderInList(2));
                    break;
                }
                ++index;
            }

            // The active header is inserted last so that the earlier index stays valid. For
            // example, sorted [A1, A2, F1] becomes [A1, A2, T2, F1] and then [T1, A1, A2, T2, F1].
            // With no finished order, only T1 is added.
            items.add(0, new OrderInList(1));
        }
    }

    /**
     * A null or empty status counts as finished, so orders without a status sort and group with
     * delivered and canceled ones.
     */
    public final boolean isFinishedOrder(String orderStatus) {
        return TextUtils.isEmpty(orderStatus)
                || orderStatus.equals(Constants.OrderStatus.DELIVERED.getStatusKey())
                || orderStatus.equals(Constants.OrderStatus.CANCELED.getStatusKey());
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textTitleOrderStatus) TextView textTitleOrderStatus;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int titleStringRes) {
            textTitleOrderStatus.setText(textTitleOrderStatus.getContext().getString(titleStringRes));
        }

    }

    /**
     * Card for an order with a status. Delivered and canceled orders show groupOrderStatusPrev;
     * other statuses show layoutOrderStatusActive.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layoutRootOrder) CardView layoutRootOrder;

        @BindView(R.id.textOrderNumber) TextView textOrderNumber;
        @BindView(R.id.textOrderDate) TextView textOrderDate;
        @BindView(R.id.textPrice) TextView textPrice;

        @BindView(R.id.textOrderStatusPrev) TextView textOrderStatusPrev;

        @BindView(R.id.orderStatusColorPrev) View orderStatusColorPrev;
        @BindView(R.id.groupOrderStatusPrev) View groupOrderStatusPrev;

        @BindView(R.id.layoutOrderStatusActive) View layoutOrderStatusActive;
        @BindView(R.id.layoutOrderStatusActivePoints) LinearLayout layoutOrderStatusActivePoints;
        @BindView(R.id.textOrderStatusActive) TextView textOrderStatusActive;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final OrderInList order) {

            final int layoutMarginLeft = cardSpace;
            // Half the spacing above and below gives stacked cards a full cardSpace gap between
            // them. With cardSpace 8, a card gets 8 on the left and right, 4 on the top and
            // bottom, and 8 between cards.
            final int layoutMarginTop = cardSpace / 2;
            final int layoutMarginRight = cardSpace;
            final int layoutMarginBottom = cardSpace / 2;

            final RecyclerView.LayoutParams layoutParams
                    = (RecyclerView.LayoutParams) layoutRootOrder.getLayoutParams();
            layoutParams.setMargins(layoutMarginLeft, layoutMarginTop, layoutMarginRight, layoutMarginBottom);
            layoutRootOrder.requestLayout();

            if (!TextUtils.isEmpty(order.getOrderNumber())) {
                textOrderNumber.setText(String.format(textOrderNumber.getContext().getString(R.string.order_number_n),
                        order.getOrderNumber()));
            } else {
                // An order with no number yet shows the new_order text instead of a formatted
                // number.
                textOrderNumber.setText(R.string.new_order);
            }

            // Reset on every bind because a recycled holder may still have it hidden from a
            // preorder.
            layoutOrderStatusActivePoints.setVisibility(View.VISIBLE);

            // Delivered and canceled orders hide the active layout and paint only the colour view:
            // leaf for delivered, red for canceled.
            if (order.getOrderStatus().equals(Constants.OrderStatus.DELIVERED.getStatusKey())) {
                setOrderStatusDraw(groupOrderStatusPrev, layoutOrderStatusActive, R.drawable.background_circle_shape_leaf, orderStatusColorPrev);
                textOrderStatusPrev.setText(Constants.OrderStatus.DELIVERED.getStatus());
            }
            else if (order.getOrderStatus().equals(Constants.OrderStatus.CANCELED.getStatusKey())) {
                setOrderStatusDraw(groupOrderStatusPrev, layoutOrderStatusActive, R.drawable.background_circle_shape_red, orderStatusColorPrev);
                textOrderStatusPrev.setText(Constants.OrderStatus.CANCELED.getStatus());
            }
            else {
                // These statuses get the yellow background on the active layout itself, because
                // colorView is null here. A preorder also hides the points row.
                if (order.getOrderStatus().equals(Constants.OrderStatus.PENDING_CALLBACK.getStatusKey())
                        || order.getOrderStatus().equals(Constants.OrderStatus.PREORDER.getStatusKey())
                        || order.getOrderStatus().equals(Constants.OrderStatus.ACCEPTED.getStatusKey())) {

                    setOrderStatusDraw(layoutOrderStatusActive, groupOrderStatusPrev, R.drawable.background_rounded_yellow_new, null);

                    if (order.getOrderStatus().equals(Constants.OrderStatus.PREORDER.getStatusKey()))
                        layoutOrderStatusActivePoints.setVisibility(View.GONE);
                }
                else if (order.getOrderStatus().equals(Constants.OrderStatus.COOKING.getStatusKey())
                        || order.getOrderStatus().equals(Constants.OrderStatus.PENDING_COOKING.getStatusKey())
                        || order.getOrderStatus().equals(Constants.OrderStatus.DELIVERING.getStatusKey())) {

                    setOrderStatusDraw(layoutOrderStatusActive, groupOrderStatusPrev, R.drawable.background_rounded_leaf_new, null);

                }

                // Every status other than delivered or canceled takes its text from
                // getStringResource, whichever background branch ran.
                textOrderStatusActive.setText(Constants.OrderStatus.getStringResource(order.getOrderStatus()));
            }

            // intValue drops the fraction and %,d groups the thousands, with commas turned into
            // spaces where the default locale uses commas. For example, 12345.6 becomes "12,345",
            // then "12 345", followed by the rubble string.
            if (order.getTotalPrice() != null)
                textPrice.setText(String.format("%s %s",
                        String.format("%,d", order.getTotalPrice().intValue()).replace(",", " "),
                        textPrice.getContext().getString(R.string.rubble)));

            // The date is formatted for the city selected in dataManager.
            if (order.getCreateDate() != null)
                textOrderDate.setText(DateUtils.getOrderCreatedFormatDate(textOrderDate.getContext(), order.getCreateDate(), dataManager.getSelectCity()));

            // The listener captures this bind's order, so a recycled card reports the order it
            // currently shows.
            itemView.setOnClickListener(v -> onOrderClickListener.onOrderClick(order));
        }

        /**
         * Shows one view and hides the other, then sets the drawable on colorView when one is
         * given and on the shown view otherwise.
         */
        public final void setOrderStatusDraw(View one, View another, int background, View colorView) {
            another.setVisibility(View.GONE);
            one.setVisibility(View.VISIBLE);
            if (colorView == null) one.setBackground(ContextCompat.getDrawable(one.getContext(), background));
            else colorView.setBackground(ContextCompat.getDrawable(one.getContext(), background));
        }

    }

    /**
     * Card for an order with a null or empty status. It has the same margins, number, price, date
     * and click handling as OrderViewHolder, but no status area.
     */
    public class OrderWithoutStatusViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layoutRootOrder) CardView layoutRootOrder;

        @BindView(R.id.textOrderNumber) TextView textOrderNumber;
        @BindView(R.id.textOrderDate) TextView textOrderDate;
        @BindView(R.id.textPrice) TextView textPrice;

        public OrderWithoutStatusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final OrderInList order) {

            final int layoutMarginLeft = cardSpace;
            final int layoutMarginTop = cardSpace / 2;
            final int layoutMarginRight = cardSpace;
            final int layoutMarginBottom = cardSpace / 2;

            final RecyclerView.LayoutParams layoutParams
                    = (RecyclerView.LayoutParams) layoutRootOrder.getLayoutParams();
            layoutParams.setMargins(layoutMarginLeft, layoutMarginTop, layoutMarginRight, layoutMarginBottom);
            layoutRootOrder.requestLayout();

            if (!TextUtils.isEmpty(order.getOrderNumber())) {
                textOrderNumber.setText(String.format(textOrderNumber.getContext().getString(R.string.order_number_n),
                        order.getOrderNumber()));
            } else {
                textOrderNumber.setText(R.string.new_order);
            }

            // Same price formatting as OrderViewHolder: the fraction is dropped and comma
            // separators become spaces.
            if (order.getTotalPrice() != null)
                textPrice.setText(String.format("%s %s",
                        String.format("%,d", order.getTotalPrice().intValue()).replace(",", " "),
                        textPrice.getContext().getString(R.string.rubble)));

            if (order.getCreateDate() != null)
                textOrderDate.setText(DateUtils.getOrderCreatedFormatDate(textOrderDate.getContext(), order.getCreateDate(), dataManager.getSelectCity()));

            itemView.setOnClickListener(v -> onOrderClickListener.onOrderClick(order));
        }

    }

    public class OrderInListComparator implements Comparator<OrderInList> {
        @Override
        public int compare(OrderInList o1, OrderInList o2) {
            String statuso1 = o1.getOrderStatus();
            String statuso2 = o2.getOrderStatus();

            Date dateo1 = o1.getCreateDate();
            // Comparing o2's date to o1's gives descending order, so an order created later sorts
            // before an earlier one.
            int comparedDate = o2.getCreateDate().compareTo(dateo1);

            int comparedStatus = 0;
            // Status decides first: finished against active gives 1, active against finished gives
            // -1, and two orders in the same group fall through to the date.
            if (isFinishedOrder(statuso1)) {
                if (!isFinishedOrder(statuso2)) {
                    comparedStatus = 1;
                }
            } else if (isFinishedOrder(statuso2)) {
                comparedStatus = -1;
            }

            if (comparedStatus != 0) return comparedStatus;
            else return comparedDate;
        }
    }

}
