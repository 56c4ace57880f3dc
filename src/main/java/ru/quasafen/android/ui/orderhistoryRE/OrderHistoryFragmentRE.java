/*
 * Shows the signed-in user's order history as a list and hands all loading to
 * OrderHistoryPresenterRE. Dagger fills the navigation manager, adapter and presenter in inject(),
 * and initViews connects the recycler view to the adapter, opening one order at once when an id
 * was passed as an argument. On each resume the fragment asks the presenter either to page orders
 * in or, once a non-empty page has arrived, to reload the rows already shown. The presenter
 * answers through the OrderHistoryMvpViewRE callbacks, which rewrite the adapter and switch the
 * screen state. Order details and sign-in are started for result and handled in onActivityResult.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.models.OrderInList;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.utils.Utils;

public class OrderHistoryFragmentRE extends ToolbarFragmentRE
        implements OrderHistoryMvpViewRE, OrderHistoryAdapterRE.OnOrderClickListener {

    @Inject
    NavigationManager navigationManager;
    @Inject
    OrderHistoryAdapterRE orderHistoryAdapter;
    @Inject
    OrderHistoryPresenterRE orderHistoryPresenter;

    @BindView(R.id.recyclerViewOrderHistory)
    RecyclerView recyclerViewOrderHistory;

    /**
     * Order id read from the arguments in initViews. It stays null when the fragment was created
     * without arguments.
     */
    public String lastOrderId;

    /**
     * Internet error snackbar that is on screen or was last shown, or null when there is none.
     * This lets showSnackbarInternetError keep at most one at a time.
     */
    public Snackbar snackbar = null;

    public static OrderHistoryFragmentRE newInstance() {
        return new OrderHistoryFragmentRE();
    }

    /**
     * Stores the id under LAST_ORDER_ID so that initViews opens that order's details as soon as
     * the views are set up.
     */
    public static OrderHistoryFragmentRE newInstance(String lastOrderId) {
        OrderHistoryFragmentRE orderHistoryFragment = new OrderHistoryFragmentRE();
        Bundle args = new Bundle();
        args.putString("LAST_ORDER_ID", lastOrderId);
        orderHistoryFragment.setArguments(args);
        return orderHistoryFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 206 comes from openLastOrder and onOrderClick, and 210 comes from showAuth.
        // An OK result from order details finishes the activity. After sign-in, an OK result sets
        // the activity result to 10, and any other result finishes the host activity.
        switch (requestCode) {
            case 206: {
                if (resultCode == Activity.RESULT_OK)
                    finishActivity();
                break;
            }
            case 210: {
                if (resultCode == Activity.RESULT_OK)
                    requireActivity().setResult(10);
                else
                    ((ToolbarActivityRE) requireActivity()).finishActivity();
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public int getDataView() {
        return R.layout.fragment_order_history_re;
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // Builds the empty state from an image, an empty title, a description and the label of the
        // button whose click goes to emptyButtonClick.
        return new EmptyBundle(R.drawable.no_history, "",
                getString(R.string.order_history_empty_description), getString(R.string.go_to_menu_from_history));
    }

    /**
     * Requires the host to be a BaseActivity, because its activity component performs the field
     * injection.
     */
    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        orderHistoryPresenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        setWhiteColor();
        setTitle(R.string.title_order_history);
    }

    @Override
    public void initViews() {
        // getString falls back to an empty string when the key is missing, and TextUtils.isEmpty
        // also rejects null, so only a non-empty id opens order details. The assignment inside the
        // condition keeps that id in lastOrderId.
        if (getArguments() != null && !TextUtils.isEmpty(lastOrderId = getArguments().getString("LAST_ORDER_ID", "")))
            openLastOrder(lastOrderId);

        //OrderHistoryAdapterRE
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewOrderHistory.setLayoutManager(linearLayoutManager);
        orderHistoryAdapter.setOnOrderClickListener(this);
        recyclerViewOrderHistory.setAdapter(orderHistoryAdapter);

        //Analytics
        orderHistoryPresenter.logScreenViewEvent();
    }

    public final void openLastOrder(String orderId) {
        navigationManager.startOrderInfoActivityForResult(this, orderId, 206);
    }

    @Override
    public void detachView() {
        orderHistoryPresenter.detachView();
    }

    @Override
    public void onStop() {
        // Cancels in-flight requests and the presenter's refresh timer while the fragment is not
        // visible. onResume starts loading again.
        orderHistoryPresenter.unsubscribe();
        super.onStop();
    }

    @Override
    public void emptyButtonClick() {
        navigationManager.startMainActivity(requireActivity());
    }

    /**
     * Retrying from the error state, or from the snackbar action, repeats the paging load.
     */
    @Override
    public void errorButtonClick() {
        getOrderHistory();
    }

    /**
     * Passes the connectivity flag, the list and the flipper's displayed child. The presenter uses
     * the last two to decide between showing the loading state and keeping the current rows
     * visible.
     */
    public void getOrderHistory() {
        orderHistoryPresenter.getOrderHistory(
                QuasafenApplication.get(requireContext()).isOnline(),
                recyclerViewOrderHistory,
                viewFlipperState.getDisplayedChild());
    }

    /**
     * Also called back by the presenter's refresh timer. It reloads the rows already shown instead
     * of paging.
     */
    @Override
    public void refreshOrderHistory() {
        orderHistoryPresenter.refreshOrderHistory(
                QuasafenApplication.get(requireContext()).isOnline(),
                recyclerViewOrderHistory,
                viewFlipperState.getDisplayedChild());
    }

    @Override
    public void updateOrderHistoryData(List<OrderInList> orders) {
        // Replaces the whole list after a refresh. A null or empty list switches to the empty
        // state only when the adapter has no rows. When rows are present, the adapter is cleared
        // and refilled from the new list, so an empty reply empties the list while the screen
        // stays in the data state.
        if (orders == null || orders.isEmpty()) {
            if (orderHistoryAdapter.getItemCount() == 0) {
                setStateEmpty();
                return;
            }
        }

        orderHistoryAdapter.clear();
        // Passes the presenter's check flag unchanged, whereas addNewData passes its negation.
        orderHistoryAdapter.addNewItemsSorted(orders, orderHistoryPresenter.getIsCheckEnabled());
        orderHistoryAdapter.notifyDataSetChanged();

        setStateData();
    }

    @Override
    public void addNewData(List<OrderInList> orders) {
        // Appends a page without clearing the adapter, so earlier pages stay in the list. The
        // empty check works the same way as in updateOrderHistoryData.
        if (orders == null || orders.isEmpty()) {
            if (orderHistoryAdapter.getItemCount() == 0) {
                setStateEmpty();
                return;
            }
        }

        orderHistoryAdapter.addNewItemsSorted(orders, !orderHistoryPresenter.getIsCheckEnabled());
        orderHistoryAdapter.notifyDataSetChanged();

        setStateData();
    }

    @Override
    public void showSnackbarInternetError() {
        // Builds a new snackbar only when none is on screen, so repeated offline results do not
        // stack. Its repeat action retries through errorButtonClick.
        if (snackbar == null || !snackbar.isShown()) {
            snackbar = Utils.getIndefiniteSnackBar(recyclerViewOrderHistory, R.string.internet_error_message);
            snackbar.setAction(R.string.repeat, v -> errorButtonClick());
            snackbar.show();
        }
    }

    @Override
    public void hideSnackbarInternetError() {
        // Dismisses the snackbar only if it is visible, but always drops the reference so the next
        // error builds a fresh one.
        if (snackbar != null) {
            if (snackbar.isShown())
                snackbar.dismiss();
            snackbar = null;
        }
    }

    @Override
    public void showAuth() {
        navigationManager.startAuthActivityForResult(this, 210);
    }

    @Override
    public void onOrderClick(OrderInList order) {
        // Uses the same request code as openLastOrder, so closing details with OK also finishes
        // the activity.
        navigationManager.startOrderInfoActivityForResult(this, order, 206);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the first non-empty page arrives, the presenter's flag is false and orders are
        // paged in. After that, each resume reloads the number of orders already loaded.
        if (orderHistoryPresenter.getIsCheckEnabled())
            refreshOrderHistory();
        else
            getOrderHistory();
    }
}
