/*
 * Callbacks the presenter makes on the order-confirmed screen: show the back-to-menu button and
 * display the loaded order info.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedRE;

import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface OrderConfirmedMvpViewRE extends ToolbarMvpView {

    void updateButtonOrder();

    void setData(OrderInfo data);
}
