/*
 * Contract between the order-confirmation presenter and its screen, extending CartStepsMvpView.
 * Through these methods the presenter pushes data and error states into the view: receiver name
 * and phone, addresses, delivery and payment types, and cart totals. It also asks the view to open
 * date and time pickers, bottom sheets, payment flows and the success screen. Only signatures are
 * declared, so all behaviour lives in the implementing class.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.cart.Coupon;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.responses.CheckRoutingData;
import ru.quasafen.android.data.remote.responses.OrderAdditionalContent;
import ru.quasafen.android.data.remote.responses.paymenttypes.AllowedPaymentTypesData;
import ru.quasafen.android.ui.CartStepsMvpView;

public interface OrderConfirmationMvpViewRE extends CartStepsMvpView {

    void moveUserToPaymentScreen(String dataUrl, OrderAdditionalContent additionalContent);

    void showOrderSuccessScreen(String noteOrder,
                                ValidCart validCart,
                                String deliveryOption,
                                OrderAdditionalContent additionalContent, String cityPhone);

    void showPhoneEmptyError();

    void showEmptyNameError();

    void setPhone(String userPhone);

    void setName(String userName);

    void disabledOrderButton();

    void enabledOrderButton();

    void showAddressesLoader();

    void hideAddressesLoader();

    void setOrderInfoOnScreen(ValidCart validCart);

    void showCheckBottomSheet(Cart cart, RealmUserAddress address);

    void getUserAddress();

    void openDeliveryAddress(RealmUserAddress userAddress, String city, String street);

    void updateValidCart(CheckRoutingData data);

    void updateDeliveryTypes(ValidCart validCart, String time, Date selectedDate);

    /**
     * Payment options arrive in one call together with an icon, a minimum payment sum as an int
     * and the delivery type they belong to.
     */
    void updatePaymentTypes(String paymentIcon, List<AllowedPaymentTypesData> list, int minPaymentSum,
                            String deliveryType);

    /**
     * Takes the presenter's nested EmptyParams values as a HashSet, so each missing field appears
     * at most once, however many checks reported it.
     */
    void checkEmptyErrors(HashSet<OrderConfirmationPresenterRE.EmptyParams> errors);

    void showDiifToastError(int value);

    void showEmptyPaymentTypeError();

    void showEmptyTimeError();

    void showListAddress(List<RealmUserAddress> addresses, City city);

    void showAddressEmptyError();

    void onRemoveAccountAddress(RealmUserAddress deleteAddress);

    void showUpdateAddressErrorSnackbar(RealmUserAddress userAddress);

    void showSaveAddressErrorSnackbar(RealmUserAddress userAddress);

    void showBottomSheetError(Throwable throwable);

    void hideSbpPaymentAllBottomSheets();

    void showBlackErrorDialog(String errorCode);

    void showGPayButton();

    void hideGPayButton();

    void unblockSendOrderButton();

    void blockSendOrderButton();

    void showSbpPaymentFailed();

    void uncheckAddressWithErrorSnackbar();

    /**
     * The Intent comes paired with an int code. requestGPayPayment is declared separately, so
     * setting the intent and starting the payment are two distinct calls.
     */
    void setGpayIntent(Intent intent, int code);

    void requestGPayPayment();

    void showSbpWidget(String url);

    void showBlockTimeError();

    void hideBottomSheetError();

    void enableSwitchWithCall();

    void disableSwitchWithCall();

    void showUnavailableProductBottomSheetError();

    void onCheckCouponError(ValidCart validCart, Coupon coupon);

    void enableSwitchContactlessDelivery();

    void disableSwitchContactlessDelivery();

    void openInputDateDeliveryAlert(@NonNull Date minDate, Calendar[] calendar);

    void openInputTimeDeliveryAlert(Timepoint[] availableTimeDelivery);
}
