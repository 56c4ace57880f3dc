/*
 * Shows one past order as a list: a header row with address, recipient, payment, rating and
 * status, followed by one row per product group. setData rebuilds everything from an OrderInfo. It
 * collects purchasable products for the click carousel, lets parseOrderInfo move each bonus's
 * claimed groups out of the general list, and flattens bonuses and the remaining groups into
 * historyItems before notifying the list. Position 0 is the header, so product positions are
 * shifted by one. Both holders are inner classes that read the adapter's orderInfo, listener and
 * carousel list at bind time.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.PostReview;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroupIdInHistory;
import ru.quasafen.android.data.models.ProductGroupInHistory;
import ru.quasafen.android.data.models.SelectedBonusInHistory;
import ru.quasafen.android.ui.cartRE.ToppingAdapterRE;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.DateUtils;
import ru.quasafen.android.utils.Utils;

/**
 * Nothing is drawn until setData supplies an order, since getItemCount returns 0 while orderInfo
 * is null.
 */
public class OrderInfoAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows after the header, in display order; index i here is adapter position i + 1.
     */
    public List<OrderInfoAdapterRE.HistoryAdapterObject> historyItems = new ArrayList<>();
    /**
     * The click lambdas call this without a null check, so it must be set before any row can be
     * tapped.
     */
    public OrderInfoClickListener orderInfoClickListener;
    /**
     * Supplies the selected city when the header formats the delivery date.
     */
    public final DataManager dataManager;
    /**
     * Products from purchasable groups, handed over with every product tap so the receiver gets
     * the whole set and not just the tapped item.
     */
    public List<Product> productForCarousel = new ArrayList<>();

    /**
     * Null until setData runs. The header reads it without checks; this holds because no row
     * exists while it is null.
     */
    @Nullable
    public OrderInfo orderInfo;
    /**
     * When true, the pre-review rating banner is shown but not clickable; setData resets it to
     * false for each new order.
     */
    public boolean blockRateBanner = false;

    @Inject
    public OrderInfoAdapterRE(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_HEADER, unknown values included, falls through the default
        // label to the product layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            default:
            case TYPE_PRODUCT:
                return new ProductViewHolder(inflater.inflate(R.layout.item_product_in_order_info_re, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.header_order_info_re, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type comes from the position alone, so position 0 gets the header bind and every
        // other position reads historyItems at position - 1.
        if (getItemViewType(position) != TYPE_HEADER) {
            ((ProductViewHolder) holder).bind(getHistoryItem(position));
        } else {
            ((HeaderViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // Example: an order with 3 history items gives 4 rows; with an empty or null list it gives
        // 1, the header alone; a null orderInfo gives 0.
        return orderInfo == null ? 0 : (historyItems == null || historyItems.isEmpty() ? 0 : historyItems.size()) + 1;
    }

    /**
     * Subtracts one for the header row; position 0 would read index -1 and throw.
     */
    public final HistoryAdapterObject getHistoryItem(int position) {
        return historyItems.get(position - 1);
    }

    public void setOrderInfoClickListener(OrderInfoClickListener orderInfoClickListener) {
        this.orderInfoClickListener = orderInfoClickListener;
    }

    /**
     * Example trace: a bonus claiming groups g1 and g2, plus leftover groups g3 and g4, yields
     * rows g1 (bonus title as header), g2 (bonus message and discount as footer), g3 (fixed
     * header) and g4. With the header that makes 5 rows.
     */
    public void setData(@NonNull OrderInfo orderInfo) {
        // A new order starts with a clickable rating banner until blockRateBanner() is called
        // again.
        blockRateBanner = false;
        this.orderInfo = orderInfo;

        // The carousel reads the order's own group list, which parseOrderInfo does not shrink
        // because it works on a copy, so groups claimed by bonuses are still included.
        productForCarousel.clear();
        List<ProductGroupInHistory> productGroups = orderInfo.getProductGroups();
        if (!(productGroups == null || productGroups.isEmpty())) {
            for (ProductGroupInHistory productGroupInHistory : productGroups) {
                Product product = productGroupInHistory.getProduct();
                if (product != null) {
                    // An empty or missing buy status counts as purchasable, the same rule
                    // ProductViewHolder uses to enable taps; groups with any other status are left
                    // out.
                    if (TextUtils.isEmpty(productGroupInHistory.getBuyStatus()) || productGroupInHistory.getBuyStatus().equals("allow")) {
                        productForCarousel.add(product);
                    }
                }
            }
        }

        historyItems.clear();
        OrderInfoAdapterRE.OrderInfoAdapterObject orderInfoAdapterObject = parseOrderInfo(orderInfo);

        if (historyItems == null)
            historyItems = new ArrayList<>();

        // Bonus rows come first. A bonus with groups gives one row per group: the first row
        // carries the bonus title, and the last carries the message and discount.
        for (SelectedBonusInHistory mSelectedBonusesInHistory : orderInfoAdapterObject.getSelectedBonusesInHistory()) {
            if (mSelectedBonusesInHistory.getProductGroupInHistory() != null && !mSelectedBonusesInHistory.getProductGroupInHistory().isEmpty()) {
                for (int index = 0; index < mSelectedBonusesInHistory.getProductGroupInHistory().size(); index++) {
                    OrderInfoAdapterRE.HistoryAdapterObject historyAdapterObject = new OrderInfoAdapterRE.HistoryAdapterObject();
                    historyAdapterObject.setProductGroup(mSelectedBonusesInHistory.getProductGroupInHistory().get(index));
                    if (index == 0) {
                        historyAdapterObject.setHeader(mSelectedBonusesInHistory.getTitle());
                    }
                    // This is not an else branch: with a single group, index 0 is also the last
                    // index, so one row gets title, message and discount together.
                    if (index == mSelectedBonusesInHistory.getProductGroupInHistory().size() - 1) {
                        historyAdapterObject.setFooter(mSelectedBonusesInHistory.getMessage());
                        historyAdapterObject.setDiscountAmount(mSelectedBonusesInHistory.getDiscountAmount());
                    }
                    historyItems.add(historyAdapterObject);
                }
            } else {
                // A bonus that claimed no groups still gets one row with title, message and
                // discount but no product group; ProductViewHolder then blanks the product views
                // for it.
                OrderInfoAdapterRE.HistoryAdapterObject historyAdapterObject = new OrderInfoAdapterRE.HistoryAdapterObject();
                historyAdapterObject.setHeader(mSelectedBonusesInHistory.getTitle());
                historyAdapterObject.setFooter(mSelectedBonusesInHistory.getMessage());
                historyAdapterObject.setDiscountAmount(mSelectedBonusesInHistory.getDiscountAmount());
                historyItems.add(historyAdapterObject);
            }
        }

        // Groups that no bonus claimed follow the bonus rows.
        if (orderInfoAdapterObject.getProductGroups() != null && !orderInfoAdapterObject.getProductGroups().isEmpty()) {
            // The first leftover group gets the fixed header only when at least one bonus row
            // exists, which separates it from the bonus rows; the flag is cleared after one use.
            // An order without bonuses shows its groups with no header.
            boolean allProducts = orderInfoAdapterObject.getSelectedBonusesInHistory() != null && !orderInfoAdapterObject.getSelectedBonusesInHistory().isEmpty();

            for (ProductGroupInHistory productGroupInHistory : orderInfoAdapterObject.getProductGroups()) {
                OrderInfoAdapterRE.HistoryAdapterObject historyAdapterObject = new OrderInfoAdapterRE.HistoryAdapterObject();

                if (allProducts) {
                    historyAdapterObject.setHeader("Всё остальное");
                    allProducts = false;
                }

                historyAdapterObject.setProductGroup(productGroupInHistory);

                historyItems.add(historyAdapterObject);
            }
        }

        // Rebuilds every row, header included, since header content such as the product list
        // heading depends on the whole order.
        notifyDataSetChanged();
    }

    /**
     * Each bonus id is compared with every remaining group id. A match is appended to the bonus's
     * own group list and removed from the leftover list, so a group ends up in one place only, and
     * a later bonus naming the same id no longer finds it.
     */
    public final OrderInfoAdapterRE.OrderInfoAdapterObject parseOrderInfo(@NonNull OrderInfo mOrderInfo) {
        // Both getters must return non-null lists, because constructing an ArrayList from null
        // throws. Only the outer lists are new; the bonus objects are the ones held by the order.
        OrderInfoAdapterRE.OrderInfoAdapterObject orderInfoAdapterObject = new OrderInfoAdapterRE.OrderInfoAdapterObject(new ArrayList<>(mOrderInfo.getProductGroups()), new ArrayList<>(mOrderInfo.getSelectedBonusesInHistory()));
        for (SelectedBonusInHistory mSelectedBonusesInHistory : orderInfoAdapterObject.getSelectedBonusesInHistory()) {
            if (mSelectedBonusesInHistory.getProductGroupIds() != null && !mSelectedBonusesInHistory.getProductGroupIds().isEmpty()) {
                for (ProductGroupIdInHistory groupId : mSelectedBonusesInHistory.getProductGroupIds()) {
                    for (int index = 0; index < orderInfoAdapterObject.getProductGroups().size(); index++) {
                        // equals is called on the bonus side, so each ProductGroupIdInHistory must
                        // carry a non-null group id.
                        if (groupId.getGroupId().equals(orderInfoAdapterObject.getProductGroups().get(index).getGroupId())) {
                            mSelectedBonusesInHistory.getProductGroupInHistory().add(orderInfoAdapterObject.getProductGroups().get(index));
                            orderInfoAdapterObject.getProductGroups().remove(index);
                            // Steps back after the removal because the next group has shifted into
                            // this index. Example: groups [g1, g2, g3] with id g2 match at index
                            // 1, leaving [g1, g3]; the index drops to 0, and the loop increment
                            // then checks g3 at index 1.
                            index--;
                        }
                    }
                }
            }
        }

        return orderInfoAdapterObject;
    }

    /**
     * Callbacks for the header cards and product rows; the adapter only forwards taps and decides
     * nothing about what they open.
     */
    public interface OrderInfoClickListener {
        void onOrderContactUsClick();
        void onOrderRatingClick(@NonNull OrderInfo orderInfo);
        void onOrderRatedClick(@NonNull PostReview orderPostReview);
        void onProductClick(Product product, List<Product> products);
    }

    /**
     * An inner class, so bind() reads the adapter's orderInfo, listener, dataManager and
     * blockRateBanner flag directly.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rateOrderInfo)
        CardView rateOrderInfo;
        @BindView(R.id.orderInfoRatingIcon)
        AppCompatImageView orderInfoRatingIcon;
        @BindView(R.id.orderInfoRatingTitle)
        AppCompatTextView orderInfoRatingTitle;
        @BindView(R.id.orderInfoRatingDescription)
        AppCompatTextView orderInfoRatingDescription;
        @BindView(R.id.textAddressDescription)
        AppCompatTextView textAddressDescription;
        @BindView(R.id.textAddress)
        AppCompatTextView textAddress;
        @BindView(R.id.textRecipientDescription)
        AppCompatTextView textRecipientDescription;
        @BindView(R.id.textRecipient)
        AppCompatTextView textRecipient;
        @BindView(R.id.textDeliveryTimeDescription)
        AppCompatTextView textDeliveryTimeDescription;
        @BindView(R.id.textDeliveryTime)
        AppCompatTextView textDeliveryTime;
        @BindView(R.id.textPaymentTypeDescription)
        AppCompatTextView textPaymentTypeDescription;
        @BindView(R.id.textPaymentType)
        AppCompatTextView textPaymentType;
        @BindView(R.id.textOrderList)
        AppCompatTextView textOrderList;
        @BindView(R.id.textOrderSauceTitle)
        AppCompatTextView textOrderSauceTitle;
        @BindView(R.id.textOrderSauceValue)
        AppCompatTextView textOrderSauceValue;
        @BindView(R.id.textOrderCutleryTitle)
        AppCompatTextView textOrderCutleryTitle;
        @BindView(R.id.textOrderCutleryValue)
        AppCompatTextView textOrderCutleryValue;
        @BindView(R.id.textOrderCutlery)
        AppCompatTextView textOrderCutlery;
        @BindView(R.id.layoutOrderStatusActive)
        LinearLayout layoutOrderStatusActive;
        @BindView(R.id.textOrderStatusActivePrepare)
        AppCompatTextView textOrderStatusActivePrepare;
        @BindView(R.id.layoutOrderStatusActivePoints)
        LinearLayout layoutOrderStatusActivePoints;
        @BindView(R.id.groupOrderStatusFinished)
        Group groupOrderStatusFinished;
        @BindView(R.id.orderStatusColorFinished)
        View orderStatusColorFinished;
        @BindView(R.id.textOrderStatusFinished)
        TextView textOrderStatusFinished;
        @BindView(R.id.cardContactUs)
        CardView cardContactUs;
        @BindView(R.id.cardOrderStatusChanging)
        CardView cardOrderStatusChanging;
        @BindView(R.id.textOrderStatusChanging)
        AppCompatTextView textOrderStatusChanging;
        @BindView(R.id.cookingIcon)
        AppCompatImageView cookingIcon;
        @BindView(R.id.cookingPointsIcon)
        AppCompatImageView cookingPointsIcon;
        @BindView(R.id.deliveringIcon)
        AppCompatImageView deliveringIcon;
        @BindView(R.id.deliveringPointsIcon)
        AppCompatImageView deliveringPointsIcon;
        @BindView(R.id.deliveredIcon)
        AppCompatImageView deliveredIcon;

        /**
         * Fills the annotated fields from view through the matching binding class; the returned
         * Unbinder is not kept.
         */
        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Holders are recycled, so most sections set both the shown and hidden state of their
         * views rather than relying on layout defaults.
         */
        @SuppressLint("DefaultLocale")
        public void bind() {
            // address
            String address = orderInfo.getAddressString(textAddress.getContext());
            // Label and value are shown or hidden together, so an empty address leaves no label
            // standing alone.
            if (!TextUtils.isEmpty(address)) {
                textAddress.setText(address);
                textAddressDescription.setVisibility(View.VISIBLE);
                textAddress.setVisibility(View.VISIBLE);
            } else {
                textAddressDescription.setVisibility(View.GONE);
                textAddress.setVisibility(View.GONE);
            }

            // recipient
            String recipient = "";
            // The comma goes in only when both parts exist: a name alone gives the name, a phone
            // alone gives the phone, and both give name, comma, phone.
            if (!TextUtils.isEmpty(orderInfo.getReceiverName())) {
                recipient += orderInfo.getReceiverName();
            }
            if (!TextUtils.isEmpty(orderInfo.getReceiverPhone())) {
                if (!TextUtils.isEmpty(recipient))
                    recipient += ", ";
                recipient += orderInfo.getReceiverPhone();
            }
            if (!TextUtils.isEmpty(recipient)) {
                textRecipient.setText(recipient);
                textRecipientDescription.setVisibility(View.VISIBLE);
                textRecipient.setVisibility(View.VISIBLE);
            } else {
                textRecipientDescription.setVisibility(View.GONE);
                textRecipient.setVisibility(View.GONE);
            }

            // payment
            SpannableStringBuilder payment = new SpannableStringBuilder("");
            if (orderInfo.getTotalPrice() != null) {
                // Only the whole part of the total is printed, through intValue(); for example, a
                // total of 1250.9 shows as 1250 followed by the currency string.
                payment.append(String.format("%d %s", orderInfo.getTotalPrice().intValue(), textPaymentType.getContext().getString(R.string.rubble)));
                // The bold span is set while the builder holds only the price.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over text appended later, so the
                // payment label stays in normal weight.
                payment.setSpan(new StyleSpan(Typeface.BOLD), 0, payment.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(orderInfo.getPaymentType())) {
                // The separator is added only after a price, so a missing total leaves just the
                // payment label.
                if (!TextUtils.isEmpty(payment)) {
                    payment.append(", ");
                }
                if (TextUtils.equals(orderInfo.getPaymentType(), Constants.PaymentType.CASH.getPaymentTypeKey())) {
                    payment.append(textPaymentType.getContext().getString(Constants.PaymentType.CASH.getPaymentType()));
                } else if (TextUtils.equals(orderInfo.getPaymentType(), Constants.PaymentType.COURIER.getPaymentTypeKey()) || TextUtils.equals(orderInfo.getPaymentType(), Constants.PaymentType.COURIER2.getPaymentTypeKey())) {
                    payment.append(textPaymentType.getContext().getString(Constants.PaymentType.COURIER.getPaymentType()));
                } else if (TextUtils.equals(orderInfo.getPaymentType(), Constants.PaymentType.ONLINE.getPaymentTypeKey())) {
                    payment.append(textPaymentType.getContext().getString(Constants.PaymentType.ONLINE.getPaymentType()));
                } else if (TextUtils.equals(orderInfo.getPaymentType(), Constants.PaymentType.GOOGLE_PAY.getPaymentTypeKey())) {
                    payment.append(textPaymentType.getContext().getString(Constants.PaymentType.GOOGLE_PAY.getPaymentType()));
                } else if (TextUtils.equals(orderInfo.getPaymentType(), Constants.PaymentType.APPLE_PAY.getPaymentTypeKey())) {
                    payment.append(textPaymentType.getContext().getString(Constants.PaymentType.APPLE_PAY.getPaymentType()));
                } else if (TextUtils.equals(orderInfo.getPaymentType(), Constants.PaymentType.SBP.getPaymentTypeKey())) {
                    payment.append(textPaymentType.getContext().getString(Constants.PaymentType.SBP.getPaymentType()));
                } else {
                    // Any other non-empty key shows the generic unknown-type label instead of the
                    // raw key.
                    payment.append(textPaymentType.getContext().getString(R.string.unknown_payment_type));
                }
            }
            if (!TextUtils.isEmpty(payment)) {
                textPaymentType.setText(payment);
                textPaymentTypeDescription.setVisibility(View.VISIBLE);
                textPaymentType.setVisibility(View.VISIBLE);
            } else {
                textPaymentTypeDescription.setVisibility(View.GONE);
                textPaymentType.setVisibility(View.GONE);
            }

            // delivery date
            if (orderInfo.getDeliveryDate() != null) {
                // Without a date, the view keeps whatever text it already had; neither it nor its
                // label is hidden here.
                textDeliveryTime.setText(DateUtils.getDeliveryFormatDate(textDeliveryTime.getContext(), orderInfo.getDeliveryDate(), dataManager.getSelectCity()));
            }

            // products
            textOrderList.setVisibility(getItemCount() == 1 ? View.GONE : View.VISIBLE);

            // rate and preReviews
            if (orderInfo.getReview() != null) {
                // A posted review with a non-zero id takes priority over pre-reviews: its image,
                // its title and a your-review line are shown, and a tap opens that review. Failing
                // that, a non-empty pre-review list shows the rate prompt. Visibility set in this
                // block is provisional, because the status reset below changes it again.
                if (orderInfo.getReview().getPostReview() != null && orderInfo.getReview().getPostReview().getId() != 0) {
                    rateOrderInfo.setVisibility(View.VISIBLE);
                    Glide.with(orderInfoRatingIcon.getContext())
                            .load(orderInfo.getReview().getPostReview().getRateImage())
                            .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                            .into(orderInfoRatingIcon);
                    orderInfoRatingTitle.setText(orderInfo.getReview().getPostReview().getRateTitle());
                    orderInfoRatingDescription.setText(orderInfoRatingDescription.getContext().getString(R.string.your_review));
                    rateOrderInfo.setOnClickListener(v -> orderInfoClickListener.onOrderRatedClick(orderInfo.getReview().getPostReview()));
                } else if (orderInfo.getReview().getPreReviewList() != null && !orderInfo.getReview().getPreReviewList().isEmpty()) {
                    rateOrderInfo.setVisibility(View.VISIBLE);
                    // Removes any rating image a recycled holder may still show from a posted
                    // review.
                    orderInfoRatingIcon.setImageDrawable(null);
                    orderInfoRatingTitle.setText(orderInfoRatingTitle.getContext().getString(R.string.rate_order));
                    orderInfoRatingDescription.setText(orderInfoRatingDescription.getContext().getString(R.string.and_give_review));
                    // With the block on, the listener is removed rather than left over from an
                    // earlier bind.
                    if (blockRateBanner) {
                        rateOrderInfo.setOnClickListener(null);
                    } else {
                        rateOrderInfo.setOnClickListener(v -> orderInfoClickListener.onOrderRatingClick(orderInfo));
                    }
                } else {
                    rateOrderInfo.setVisibility(View.GONE);
                }
            } else {
                rateOrderInfo.setVisibility(View.GONE);
            }

            // extra options
            if (orderInfo.getCutleryStatus() == null && orderInfo.getSaucesStatus() == null) {
                textOrderCutlery.setVisibility(View.GONE);
                textOrderCutleryTitle.setVisibility(View.GONE);
                textOrderCutleryValue.setVisibility(View.GONE);
                textOrderSauceTitle.setVisibility(View.GONE);
                textOrderSauceValue.setVisibility(View.GONE);
            } else {
                textOrderCutlery.setVisibility(View.VISIBLE);
                if (orderInfo.getCutleryStatus() != null) {
                    textOrderCutleryTitle.setVisibility(View.VISIBLE);
                    textOrderCutleryValue.setVisibility(View.VISIBLE);
                    textOrderCutleryValue.setText(orderInfo.getCutleryStatus().getStringId());
                } else {
                    textOrderCutleryTitle.setVisibility(View.GONE);
                    textOrderCutleryValue.setVisibility(View.GONE);
                }
                if (orderInfo.getSaucesStatus() != null) {
                    textOrderSauceTitle.setVisibility(View.VISIBLE);
                    textOrderSauceValue.setVisibility(View.VISIBLE);
                    textOrderSauceValue.setText(orderInfo.getSaucesStatus().getStringId());
                } else {
                    textOrderSauceTitle.setVisibility(View.GONE);
                    textOrderSauceValue.setVisibility(View.GONE);
                }
            }

            // The reset must come before setOrderStatusViews, since each status branch only turns
            // its own views on. It also hides the rating banner again, so the banner shown above
            // stays visible only for an empty or delivered status.
            resetStatusVisibility();
            setOrderStatusViews(orderInfo);
        }

        /**
         * An unknown status key matches no branch and leaves every status view as the reset left
         * it.
         */
        public final void setOrderStatusViews(OrderInfo mOrderInfo) {
            if (TextUtils.isEmpty(mOrderInfo.getOrderStatus())) {
                // An order with no status shows the rating banner and no status section.
                rateOrderInfo.setVisibility(View.VISIBLE);
            } else if (mOrderInfo.getOrderStatus().equals(Constants.OrderStatus.PENDING_CALLBACK.getStatusKey()) || mOrderInfo.getOrderStatus().equals(Constants.OrderStatus.ACCEPTED.getStatusKey())) { // принят
                layoutOrderStatusActive.setVisibility(View.VISIBLE);
                layoutOrderStatusActivePoints.setVisibility(View.VISIBLE);
                // Both keys in this branch are passed through to the resource lookup, so each can
                // map to its own text.
                textOrderStatusActivePrepare.setText(Constants.OrderStatus.getStringResource(mOrderInfo.getOrderStatus()));
            } else if (mOrderInfo.getOrderStatus().equals(Constants.OrderStatus.PREORDER.getStatusKey())) { //предзаказ
                layoutOrderStatusActive.setVisibility(View.VISIBLE);
                // A preorder shows the active section without the progress points.
                layoutOrderStatusActivePoints.setVisibility(View.GONE);
                textOrderStatusActivePrepare.setText(Constants.OrderStatus.PREORDER.getStatus());
            } else if (mOrderInfo.getOrderStatus().equals(Constants.OrderStatus.DELIVERED.getStatusKey())) { // доставлен
                groupOrderStatusFinished.setVisibility(View.VISIBLE); // Group - Finished
                // Delivered and canceled share the finished group but differ in the dot drawable
                // and the extra card: delivered shows the rating banner, and canceled shows the
                // contact card.
                orderStatusColorFinished.setBackground(ContextCompat.getDrawable(orderStatusColorFinished.getContext(), R.drawable.background_circle_shape_leaf));
                textOrderStatusFinished.setText(Constants.OrderStatus.getStringResource(mOrderInfo.getOrderStatus()));
                rateOrderInfo.setVisibility(View.VISIBLE);
            } else if (mOrderInfo.getOrderStatus().equals(Constants.OrderStatus.CANCELED.getStatusKey())) { // отменен
                groupOrderStatusFinished.setVisibility(View.VISIBLE);
                orderStatusColorFinished.setBackground(ContextCompat.getDrawable(orderStatusColorFinished.getContext(), R.drawable.background_circle_shape_red));
                textOrderStatusFinished.setText(Constants.OrderStatus.getStringResource(mOrderInfo.getOrderStatus()));
                cardContactUs.setVisibility(View.VISIBLE);
                cardContactUs.setOnClickListener(view -> orderInfoClickListener.onOrderContactUsClick());
            } else if (mOrderInfo.getOrderStatus().equals(Constants.OrderStatus.PENDING_COOKING.getStatusKey())) { // готовится, ожидает начала готовки
                // Pending cooking shows the progress card with every step icon left disabled by
                // the reset.
                cardOrderStatusChanging.setVisibility(View.VISIBLE); // Card - Order Status Changing
                textOrderStatusChanging.setText(Constants.OrderStatus.PENDING_COOKING.getStatus());
            } else if (mOrderInfo.getOrderStatus().equals(Constants.OrderStatus.COOKING.getStatusKey())) { // идет готовка
                cardOrderStatusChanging.setVisibility(View.VISIBLE);
                textOrderStatusChanging.setText(Constants.OrderStatus.COOKING.getStatus());
                // Step icons build up with the status: cooking enables the cooking icons, and
                // delivering, below, enables both the cooking and delivering icons.
                cookingIcon.setImageResource(R.drawable.ic_order_status_cooking_enabled);
                cookingPointsIcon.setImageResource(R.drawable.ic_order_status_points_enabled);
            } else if (mOrderInfo.getOrderStatus().equals(Constants.OrderStatus.DELIVERING.getStatusKey())) { // отправлен
                cardOrderStatusChanging.setVisibility(View.VISIBLE);
                textOrderStatusChanging.setText(Constants.OrderStatus.DELIVERING.getStatus());
                cookingIcon.setImageResource(R.drawable.ic_order_status_cooking_enabled);
                cookingPointsIcon.setImageResource(R.drawable.ic_order_status_points_enabled);
                deliveringIcon.setImageResource(R.drawable.ic_order_status_delivering_enabled);
                deliveringPointsIcon.setImageResource(R.drawable.ic_order_status_points_enabled);
            }
        }

        /**
         * Returns every status view to its hidden or disabled state, so a recycled holder carries
         * nothing over from another order.
         */
        public final void resetStatusVisibility() {
            rateOrderInfo.setVisibility(View.GONE);

            layoutOrderStatusActivePoints.setVisibility(View.GONE);
            layoutOrderStatusActive.setVisibility(View.GONE);
            groupOrderStatusFinished.setVisibility(View.GONE);

            cardContactUs.setVisibility(View.GONE);
            cardOrderStatusChanging.setVisibility(View.GONE);

            cookingIcon.setImageResource(R.drawable.ic_order_status_cooking_disable);
            cookingPointsIcon.setImageResource(R.drawable.ic_order_status_points_disabled);
            deliveringIcon.setImageResource(R.drawable.ic_order_status_delivering_disable);
            deliveringPointsIcon.setImageResource(R.drawable.ic_order_status_points_disabled);
        }
    }

    /**
     * One product row. Header and footer are filled only on the first and last row of a bonus or
     * on the first leftover row, and productGroup is null for a bonus that claimed no groups.
     */
    public class HistoryAdapterObject {
        public String header;
        public String footer;
        public String discountAmount;
        public ProductGroupInHistory productGroup;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getFooter() {
            return footer;
        }

        public void setFooter(String footer) {
            this.footer = footer;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public ProductGroupInHistory getProductGroup() {
            return productGroup;
        }

        public void setProductGroup(ProductGroupInHistory productGroup) {
            this.productGroup = productGroup;
        }
    }

    /**
     * An inner class, so taps can reach the adapter's listener and productForCarousel.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cardViewProductInOrder)
        CardView viewProductInOrderRoot;
        @BindView(R.id.layoutProductGroup)
        LinearLayoutCompat layoutProductGroup;
        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;
        @BindView(R.id.recyclerViewToppings)
        RecyclerView recyclerViewToppings;
        @BindView(R.id.imageProduct)
        RoundedImageView imageProduct;
        @BindView(R.id.textProductCount)
        AppCompatTextView textProductCount;
        @BindView(R.id.textProductWeight)
        AppCompatTextView textProductWeight;
        @BindView(R.id.textProductPrice)
        AppCompatTextView textProductPrice;
        @BindView(R.id.giftIcon)
        AppCompatImageView giftIcon;
        @BindView(R.id.textProductFullPrice)
        AppCompatTextView textProductFullPrice;
        @BindView(R.id.product_unavailable_text)
        AppCompatTextView productUnavailableText;
        @BindView(R.id.headerTextView)
        AppCompatTextView headerTextView;
        @BindView(R.id.footerTextView)
        AppCompatTextView footerTextView;
        @BindView(R.id.headerBottomSpace)
        Space headerBottomSpace;

        /**
         * Replaced by a new adapter on every bind whose group has toppings.
         */
        @Inject
        ToppingAdapterRE toppingAdapter;

        /**
         * Amount of the bound group, refreshed on each bind of a row that has a product.
         */
        public int productCount;

        public ProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @SuppressLint("DefaultLocale")
        public void bind(OrderInfoAdapterRE.HistoryAdapterObject historyItem) {
            // header
            if (!TextUtils.isEmpty(historyItem.getHeader())) {
                headerTextView.setVisibility(View.VISIBLE);
                headerBottomSpace.setVisibility(View.VISIBLE);
                headerTextView.setText(historyItem.getHeader());
            } else {
                headerTextView.setVisibility(View.GONE);
                headerBottomSpace.setVisibility(View.GONE);
            }

            // footer
            if (!TextUtils.isEmpty(historyItem.getFooter())) {
                footerTextView.setVisibility(View.VISIBLE);
                // With a discount, the footer text is followed by a space and the amount, and only
                // the amount is bold and red. Example: a 5-character footer and a 7-character
                // amount give a 13-character text, and both spans cover characters 6 to 13.
                if (!TextUtils.isEmpty(historyItem.getDiscountAmount())) {
                    String discountAmount = String.format("%s %s", Utils.getStringPrice(historyItem.getDiscountAmount()), itemView.getResources().getString(R.string.rubble));
                    SpannableStringBuilder discountAmountRubble = new SpannableStringBuilder();
                    discountAmountRubble.append(historyItem.getFooter());
                    discountAmountRubble.append(" ");
                    discountAmountRubble.append(discountAmount);
                    discountAmountRubble.setSpan(new StyleSpan(Typeface.BOLD), discountAmountRubble.length() - discountAmount.length(), discountAmountRubble.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountAmountRubble.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.new_red)), discountAmountRubble.length() - discountAmount.length(), discountAmountRubble.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    footerTextView.setText(discountAmountRubble);
                } else {
                    footerTextView.setText(historyItem.getFooter());
                }
            } else {
                footerTextView.setVisibility(View.GONE);
            }

            ProductGroupInHistory productGroup = historyItem.getProductGroup();
            // Rows without a product clear the product views and stop here.
            if (productGroup == null || productGroup.getProduct() == null) {
                textTitle.setText("");
                textProductCount.setText("");
                textProductWeight.setVisibility(View.GONE);
                giftIcon.setVisibility(View.GONE);
                textProductPrice.setVisibility(View.GONE);
                textProductFullPrice.setVisibility(View.GONE);
                productUnavailableText.setVisibility(View.GONE);
                recyclerViewToppings.setAdapter(null);
                // Cancels any pending image load, so a recycled holder does not later receive
                // another product's picture.
                Glide.with(imageProduct.getContext()).clear(imageProduct);
                viewProductInOrderRoot.setOnClickListener(null);
                return;
            }

            productCount = productGroup.getAmount(); // count of group products

            // toppings
            if (productGroup.getToppings() != null) {
                toppingAdapter = new ToppingAdapterRE(productGroup.getToppings());
                recyclerViewToppings.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                recyclerViewToppings.setAdapter(toppingAdapter);
            } else {
                recyclerViewToppings.setAdapter(null);
            }

            // title
            if (productGroup.getProduct() != null && !TextUtils.isEmpty(productGroup.getProduct().getName())) {
                textTitle.setText(productGroup.getProduct().getName());
            } else {
                textTitle.setText("");
            }

            // weight
            if (productGroup.getWeight() != null && productGroup.getWeight().intValue() != 0) {
                textProductWeight.setText(Utils.getWeight(productGroup.getWeight(), itemView.getResources()));
                textProductWeight.setVisibility(View.VISIBLE);
            } else {
                textProductWeight.setVisibility(View.GONE);
            }

            // count
            textProductCount.setText(String.format("%d %s", productGroup.getAmount(), textProductCount.getContext().getString(R.string.count)));

            // new price
            if (productGroup.getProduct() != null && productGroup.getProduct().getPriceFromOrder() != null) {
                // A gift shows the gift icon in place of the price.
                if (productGroup.isGift()) {
                    giftIcon.setVisibility(View.VISIBLE);
                    textProductPrice.setVisibility(View.GONE);
                } else {
                    giftIcon.setVisibility(View.GONE);
                    textProductPrice.setVisibility(View.VISIBLE);
                    textProductPrice.setText(String.format("%s %s", Utils.getStringPrice(productGroup.getProduct().getPriceFromOrder()), itemView.getResources().getString(R.string.rubble)));
                }
            } else {
                giftIcon.setVisibility(View.GONE);
                textProductPrice.setVisibility(View.GONE);
            }

            // old price
            if (productGroup.getProduct() != null && productGroup.getProduct().getPrice() != null && productGroup.getProduct().getPriceFromOrder() != null) {
                // The old price appears only when the whole part of the list price exceeds that of
                // the order price: 500 against 450 shows it, while 450.9 against 450.1 compares
                // 450 with 450 and hides it.
                if (productGroup.getProduct().getPrice().intValue() > productGroup.getProduct().getPriceFromOrder().intValue()) {
                    textProductFullPrice.setVisibility(View.VISIBLE);
                    textProductFullPrice.setText(String.format("%s %s", Utils.getStringPrice(productGroup.getProduct().getPrice()), itemView.getResources().getString(R.string.rubble)));
                } else {
                    textProductFullPrice.setVisibility(View.GONE);
                }
            }

            // image
            if (productGroup.getProduct() != null) {
                // Loads the product's large image variant with the app-wide disk cache strategy
                // and memory caching left on.
                Glide.with(imageProduct.getContext())
                        .load(productGroup.getProduct().getImage().getLarge())
                        .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                        .into(imageProduct);
            }

            // The buy status decides whether the row responds to taps. Empty or allow enables the
            // tap and full opacity, while disallow and removed drop the listener, show their
            // reason and dim the row to half. Any other value changes none of these views.
            if (!TextUtils.isEmpty(productGroup.getBuyStatus()) && !productGroup.getBuyStatus().equals("allow")) {
                if (productGroup.getBuyStatus().equals("disallow")) {
                    viewProductInOrderRoot.setOnClickListener(null);
                    productUnavailableText.setVisibility(View.VISIBLE);
                    productUnavailableText.setText(R.string.product_unavailable_in_city);
                    layoutProductGroup.setAlpha(.5f);
                    imageProduct.setAlpha(.5f);
                } else if (productGroup.getBuyStatus().equals("removed")) {
                    viewProductInOrderRoot.setOnClickListener(null);
                    productUnavailableText.setVisibility(View.VISIBLE);
                    productUnavailableText.setText(R.string.product_unavailable);
                    layoutProductGroup.setAlpha(.5f);
                    imageProduct.setAlpha(.5f);
                }
            } else {
                // A tap passes the tapped product together with the whole carousel list.
                viewProductInOrderRoot.setOnClickListener(view -> orderInfoClickListener.onProductClick(productGroup.getProduct(), productForCarousel));
                productUnavailableText.setVisibility(View.GONE);
                productUnavailableText.setText("");
                layoutProductGroup.setAlpha(1f);
                imageProduct.setAlpha(1f);
            }
        }
    }

    /**
     * Result of parseOrderInfo: the groups no bonus claimed, plus the bonus list.
     */
    public class OrderInfoAdapterObject {
        /**
         * The initializer is replaced by the constructor argument.
         */
        public List<ProductGroupInHistory> productGroups = new ArrayList<>();
        public List<SelectedBonusInHistory> selectedBonusesInHistory;

        public OrderInfoAdapterObject(List<ProductGroupInHistory> productGroups, List<SelectedBonusInHistory> selectedBonusesInHistory) {
            this.productGroups = productGroups;
            this.selectedBonusesInHistory = selectedBonusesInHistory;
        }

        public List<ProductGroupInHistory> getProductGroups() {
            return productGroups;
        }

        public List<SelectedBonusInHistory> getSelectedBonusesInHistory() {
            return selectedBonusesInHistory;
        }
    }

    /**
     * The header is always at position 0; every later position is a product row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PRODUCT = 1;

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_PRODUCT;
    }

    /**
     * Sets the flag only. The header picks it up on its next bind, so the caller has to trigger a
     * rebind, and a later setData clears the flag again.
     */
    public void blockRateBanner() {
        blockRateBanner = true;
    }
}
