/*
 * Shows the details of one past order and lets the user repeat or rate it. The intent carries
 * either an order id or a parcelable order summary, and initViews hands whichever is present to
 * the presenter. Every onResume asks the presenter for the order info, and the presenter answers
 * through this view: setData fills the toolbar, the adapter and the repeat button. Repeating goes
 * from the button through presenter.repeatOrder to a bottom sheet, whose callback goes back to the
 * presenter before the no-argument onSuccessRepeat closes this screen and opens the cart. onStop
 * drops presenter subscriptions, and detachView also stops the animated title.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.PostReview;
import ru.quasafen.android.data.models.OrderInList;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.ProductGroupInHistory;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;
import ru.quasafen.android.utils.DateUtils;
import ru.quasafen.android.utils.Utils;

public class OrderInfoActivityRE extends ToolbarActivityRE implements OrderInfoMvpViewRE,
        OrderInfoAdapterRE.OrderInfoClickListener, RateBottomSheetDialog.BottomSheetRateListener,
        RepeatBottomSheetDialog.RepeatOrderClickListener {

    /**
     * Intent extra keys shared by the createStartIntent overloads and read back in initViews and
     * setData.
     */
    public static final String EXTRA_ORDER_IN_LIST =
            "ru.quasafen.android.order.in.list";
    public static final String EXTRA_ORDER_ID = "ru.quasafen.android.order.id";
    public static final String EXTRA_ORDER_FOR_REVIEW =
            "ru.quasafen.android.order.id.review";

    /**
     * Starts the screen from an already loaded order summary; because no EXTRA_ORDER_ID is set,
     * initViews takes the parcelable branch.
     */
    public static Intent createStartIntent(Context context, OrderInList orderInList) {
        Intent intent = new Intent(context, OrderInfoActivityRE.class);
        intent.putExtra(EXTRA_ORDER_IN_LIST, orderInList);
        return intent;
    }

    /**
     * Starts the screen from an id alone; initViews prefers a non-empty id over the parcelable
     * extra.
     */
    public static Intent createStartIntent(Context context, String orderId) {
        Intent intent = new Intent(context, OrderInfoActivityRE.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    /**
     * Same as the id-only intent, plus a flag that makes setData open the rating sheet once, if
     * the order's review has a non-empty pre-review list.
     */
    public static Intent createStartIntent(Context context, String orderId,
                                           boolean isFromReview) {
        Intent intent = new Intent(context, OrderInfoActivityRE.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_ORDER_FOR_REVIEW, isFromReview);
        return intent;
    }

    @Inject
    OrderInfoPresenterRE orderInfoPresenter;
    @Inject
    OrderInfoAdapterRE orderInfoAdapter;

    @Inject
    NavigationManager navigationManager;

    @BindView(R.id.repeatOrderButton)
    AppCompatButton repeatOrderButton;

    @BindView(R.id.recyclerViewOrderList)
    RecyclerView recyclerViewOrderList;

    /**
     * Kept so showSnackbarInternetError can tell whether its indefinite snackbar is still on
     * screen and avoid stacking another one.
     */
    public Snackbar snackbar = null;

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        orderInfoPresenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(v -> finishActivity());

        toolbar.inflateMenu(R.menu.order_info);
        // Menu item clicks return false, so no click is marked as handled here.
        toolbar.setOnMenuItemClickListener(item -> false);
    }

    @Override
    public void initViews() {

        // A non-empty id wins. Otherwise the parcelable extra is passed on as is, which is null
        // when that extra is absent too.
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

        if (TextUtils.isEmpty(orderId)) {
            orderInfoPresenter.setOrder(getIntent().getParcelableExtra(EXTRA_ORDER_IN_LIST));
        } else {
            orderInfoPresenter.setOrderId(orderId);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewOrderList.setLayoutManager(linearLayoutManager);
        recyclerViewOrderList.setItemAnimator(new DefaultItemAnimator());

        orderInfoAdapter.setOrderInfoClickListener(this);
        recyclerViewOrderList.setAdapter(orderInfoAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, not just the first one, so the order status is fresh after
        // returning from another screen or dialog.
        getOrderInfo();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the reload in onResume: requests still running when the screen stops are
        // dropped and started again on the next resume.
        orderInfoPresenter.unsubscribe();
    }

    @Override
    public void detachView() {
        super.detachView();
        // The title runnable reposts itself forever, so it must be removed here or the handler
        // keeps updating a detached activity.
        stopLoadingTitle();
        orderInfoPresenter.detachView();
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return new EmptyBundle(
                R.drawable.unknow_error,
                getString(R.string.unexpected_error_title),
                getString(R.string.get_order_info_error),
                getString(R.string.to_menu));
    }

    @Override
    public int getDataView() {
        return R.layout.content_order_info_re;
    }

    @Override
    public void emptyButtonClick() {
        // The empty/error screen button leads to the main screen (its label comes from
        // getEmptyBundle) and closes this one.
        navigationManager.startMainActivity(this);
        finishActivity();
    }

    @Override
    public void errorButtonClick() {
        getOrderInfo();
    }

    @Override
    public void showSnackbarInternetError() {
        // A new snackbar is built only when there is none or the last one was dismissed; its
        // action retries through errorButtonClick.
        if (snackbar == null || !snackbar.isShown()) {
            snackbar = Utils.getIndefiniteSnackBar(recyclerViewOrderList,
                    R.string.internet_error_message);
            snackbar.setAction(R.string.repeat, view -> errorButtonClick());
            snackbar.show();
        }
    }

    /**
     * Passes the current online state and the index of the child the state flipper is showing; the
     * presenter decides what to do with them.
     */
    public final void getOrderInfo() {
        orderInfoPresenter.getOrderInfo(QuasafenApplication.get(this).isOnline(),
                viewFlipperState.getDisplayedChild());
    }

    public void setToolbarData(final OrderInfo orderInfo) {

        // The title shows the order number when known; otherwise it falls back to the dot
        // animation. The subtitle is always set from the creation date, formatted with the
        // presenter's city.
        if (!TextUtils.isEmpty(orderInfo.getOrderNumber())) {
            stopLoadingTitle();
            setTitle(String.format(getString(R.string.order_number_n), orderInfo.getOrderNumber()));
        } else {
            setLoadingTitle();
        }

        setSubTitle(String.format(getString(R.string.order_info_create_date), DateUtils.getOrderCreatedFormatDate(
                this, orderInfo.getCreateDate(), orderInfoPresenter.getCity())));
    }


    /**
     * Created with the activity, so its callbacks run on the thread that built the activity, which
     * is the one the title runnable touches views from.
     */
    public final Handler handler = new Handler();

    // Animates the dots in the title while the order number is not known yet
    public Runnable runnable = new Runnable() {
        public int count = 0;

        @Override
        public void run() {

            // count cycles 1, 2, 3 and resets to 0 after 3, so the title shows ".", "..", "..."
            // and starts over every 900 ms.
            count++;
            try {
                if (count == 1) {
                    setTitle(String.format(getString(R.string.order_number_n), "."));
                } else if (count == 2) {
                    setTitle(String.format(getString(R.string.order_number_n), ".."));
                } else if (count == 3) {
                    setTitle(String.format(getString(R.string.order_number_n), "..."));
                }
                if (count == 3) {
                    count = 0;
                }
            } catch (Exception ignored) {
            }

            // Reschedules itself on every run; only removeCallbacks in stopLoadingTitle ends the
            // chain.
            handler.postDelayed(this, 300);
        }
    };

    public final void setLoadingTitle() {
        // Removing first keeps a second setLoadingTitle call from starting a parallel chain that
        // would double the update rate.
        stopLoadingTitle();
        handler.post(runnable);
    }

    public final void stopLoadingTitle() {
        handler.removeCallbacks(runnable);
    }

    public final void onRepeatClick(List<ProductGroup> productGroups,
                                    List<ProductGroup> productGroupList,
                                    boolean isPromoCart,
                                    Long orderId) {
        // Logs the repeat event before handing both group lists and the promo flag to the
        // presenter.
        orderInfoPresenter.logRepeatEvent(orderId);
        orderInfoPresenter.repeatOrder(productGroups, productGroupList, isPromoCart);
    }

    /**
     * Keeps groups that have a product and a non-empty buy status equal to "allow", and drops
     * gifts. A null or empty list gives an empty list. Example: statuses "allow", "deny", empty,
     * and a gift with "allow" yield only the first.
     */
    public List<ProductGroup> getAllowProductGroups(List<ProductGroupInHistory> historyList) {
        List<ProductGroup> productGroups = new ArrayList<>();
        if (!(historyList == null || historyList.isEmpty())) {
            for (ProductGroupInHistory productGroup : historyList) {
                if (productGroup.getProduct() != null
                        && !TextUtils.isEmpty(productGroup.getBuyStatus())) {
                    if (!productGroup.isGift()
                            && productGroup.getBuyStatus().equals("allow")) {
                        productGroups.add(productGroup);
                    }
                }

            }
        }
        return productGroups;
    }

    /**
     * Complement of getAllowProductGroups among non-gift groups with a product and a non-empty
     * status. Groups with no product or an empty status fall into neither list.
     */
    public List<ProductGroup> getDisallowProductGroups(List<ProductGroupInHistory> productGroups) {
        List<ProductGroup> historyList = new ArrayList<>();
        if (!(productGroups == null || productGroups.isEmpty())) {
            for (ProductGroupInHistory productGroup : productGroups) {
                if (productGroup.getProduct() != null
                        && !TextUtils.isEmpty(productGroup.getBuyStatus())) {
                    if (!productGroup.isGift()
                            && !productGroup.getBuyStatus().equals("allow")) {
                        historyList.add(productGroup);
                    }
                }
            }
        }
        return historyList;
    }

    @Override
    public void setData(OrderInfo orderInfo) {
        setToolbarData(orderInfo);
        orderInfoAdapter.setData(orderInfo);

        List<ProductGroup> availableForRepeatProductGroups
                = getAllowProductGroups(orderInfo.getProductGroups());

        // The repeat button is visible only when at least one group passes the allow filter.
        if (availableForRepeatProductGroups.isEmpty()) {
            repeatOrderButton.setVisibility(View.GONE);
        } else {
            repeatOrderButton.setVisibility(View.VISIBLE);
            // The click recomputes both lists and the promo flag from the orderInfo captured when
            // setData ran.
            repeatOrderButton.setOnClickListener(v -> onRepeatClick(
                    getAllowProductGroups(orderInfo.getProductGroups()),
                    getDisallowProductGroups(orderInfo.getProductGroups()),
                    hasPromoForHistoryOrder(orderInfo.getProductGroups()),
                    orderInfo.getId()));
        }

        if (getIntent().getBooleanExtra(EXTRA_ORDER_FOR_REVIEW, false) &&
                orderInfo.getReview() != null && orderInfo.getReview().getPreReviewList() != null
                && !orderInfo.getReview().getPreReviewList().isEmpty()) {
            // The flag is removed before opening the sheet. Because setData runs again after every
            // resume, this keeps the sheet from reopening.
            getIntent().removeExtra(EXTRA_ORDER_FOR_REVIEW);
            onOrderRatingClick(orderInfo);
        }
    }

    public final boolean hasPromoForHistoryOrder(List<ProductGroupInHistory> productGroups) {
        // Returns true as soon as any group has a non-empty share name. An empty list gives false.
        for (ProductGroupInHistory productGroupInHistory : productGroups) {
            if (!TextUtils.isEmpty(productGroupInHistory.getShareName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshOrderStatus() {
        // Posts the reload to the UI thread, whichever thread the presenter calls this from.
        runOnUiThread(this::getOrderInfo);
    }

    @Override
    public void showRepeatOrderBottomSheet(List<ProductGroup> productGroups,
                                           List<ProductGroup> disabledGroups,
                                           boolean isOrderWithShare) {
        RepeatBottomSheetDialog bottomSheetDialog = RepeatBottomSheetDialog.newInstance();
        bottomSheetDialog.setProducts(productGroups, disabledGroups, isOrderWithShare);
        bottomSheetDialog.setListener(this);
        bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getClass().getName());
    }

    @Override
    public void onSuccessRepeat() {
        // Reports RESULT_OK to whoever started this screen, closes it, then opens the cart for a
        // result.
        setResult(RESULT_OK);
        finishActivity();
        navigationManager.startCartActivityForResult(this,
                205);
    }

    @Override
    public void onSuccessRepeat(List<ProductGroup> productGroups) {
        // Bottom sheet callback: forwards the groups chosen in the repeat dialog to the presenter.
        orderInfoPresenter.successRepeatOrder(productGroups);
    }

    @Override
    public void setStateLoading() {
        // The state overrides only delegate to the toolbar activity, which switches what the state
        // flipper shows.
        super.setStateLoading();
    }

    @Override
    public void setStateData() {
        super.setStateData();
    }

    @Override
    public void setStateEmpty() {
        super.setStateEmpty();
    }

    @Override
    public void setStateInternetError() {
        super.setStateInternetError();
    }

    @Override
    public void setStateUnknownServerError() {
        super.setStateUnknownServerError();
    }

    @Override
    public void setStateError(String errorMessage) {
        super.setStateError(errorMessage);
    }

    @Override
    public void setStateError(@DrawableRes int image, String titleErrorMessage,
                              String errorMessage, String buttonTitle) {
        super.setStateError(image, titleErrorMessage, errorMessage, buttonTitle);
    }

    @Override
    public void onProductClick(Product product, List<Product> products) {
        // Logs the view, then opens the carousel on this product with the whole product list of
        // the order passed along.
        orderInfoPresenter.logViewProductEvent(product);

        navigationManager.startCarouselActivity(this,
                product.getId(),
                product.getCategoryId(),
                products,
                null,
                false);
    }

    @Override
    public void onOrderRatingClick(OrderInfo orderInfo) {
        // Opens the rating sheet for the order; its listener callbacks come back to
        // onOrderRatedClick, onOrderContactUsClick and updateRateBanner.
        RateBottomSheetDialog rateDialog =
                RateBottomSheetDialog.newInstance(orderInfo);
        rateDialog.show(getSupportFragmentManager(),
                rateDialog.getClass().getName());
        rateDialog.setListener(this);
    }

    @Override
    public void onOrderRatedClick(PostReview postReview) {
        // After rating, shows a separate sheet built from the submitted review.
        DialogFragment dialog = RatedBottomSheetDialog
                .newInstance(postReview);
        dialog.show(getSupportFragmentManager(),
                dialog.getClass().getName());
    }

    @Override
    public void onOrderContactUsClick() {
        navigationManager.openChatActivity(this);
    }

    @Override
    public void updateRateBanner() {
        // Reloads the order and tells the adapter to block the rate banner.
        getOrderInfo();
        orderInfoAdapter.blockRateBanner();
    }

}
