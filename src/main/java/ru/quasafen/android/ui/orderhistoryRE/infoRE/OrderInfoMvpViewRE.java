/*
 * Callbacks the order info presenter drives on its screen, on top of the toolbar and state
 * callbacks it inherits; OrderInfoActivityRE implements them.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import java.util.List;

import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface OrderInfoMvpViewRE extends ToolbarMvpView {

    void setData(OrderInfo orderInfo);

    void showSnackbarInternetError();

    void refreshOrderStatus();

    /**
     * The second list carries groups that cannot be repeated; the flag marks orders with a share
     * name on any group.
     */
    void showRepeatOrderBottomSheet(List<ProductGroup> productGroups,
                                    List<ProductGroup> disabledGroups,
                                    boolean isOrderWithShare);

    void onSuccessRepeat();

}
