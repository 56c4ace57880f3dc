/*
 * Callbacks the order history presenter makes on its view: replacing or appending list data,
 * controlling the internet error snackbar, starting sign-in, and requesting a timed refresh.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import java.util.List;

import ru.quasafen.android.data.models.OrderInList;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface OrderHistoryMvpViewRE extends ToolbarMvpView {
    void updateOrderHistoryData(List<OrderInList> orders);

    void addNewData(List<OrderInList> orders);

    void showSnackbarInternetError();

    void hideSnackbarInternetError();

    void showAuth();

    void refreshOrderHistory();
}
