/*
 * Screen shown after an order is placed: it clears the local cart, loads the order's details
 * through OrderConfirmedPresenterRE, and shows the status, the delivery time and optional promo
 * content. initViews reads the cart, order id, extra content and delivery type from Intent extras,
 * then asks the presenter for the order info. The presenter calls back setData, which picks the
 * delivery text and the title, and updateButtonOrder, which wires the button that saves the order
 * id and opens a fresh main screen. The retry buttons of the empty and error states repeat the
 * same request with the stored orderId.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedRE;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import java.util.Calendar;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.responses.OrderAdditionalContent;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;
import ru.quasafen.android.utils.DateUtils;

public class OrderConfirmedActivityRE extends ToolbarActivityRE implements OrderConfirmedMvpViewRE {

    @BindView(R.id.buttonToMainMenu)
    AppCompatButton buttonToMainMenu;
    @BindView(R.id.textOrderInfoBlock)
    AppCompatTextView textManagerCallNotifier;
    @BindView(R.id.adTextView)
    AppCompatTextView adTextView;
    @BindView(R.id.buttonWithLink)
    AppCompatButton buttonWithLink;
    @BindView(R.id.titleOrderStatus)
    TextView titleOrderStatus;
    @BindView(R.id.deliveryTime)
    TextView deliveryTime;

    @Inject
    OrderConfirmedPresenterRE orderConfirmedPresenter;

    @Inject
    NavigationManager navigationManager;

    /**
     * Set in initViews and reused by both retry handlers; null if the extra is missing.
     */
    public String orderId;
    public OrderAdditionalContent additionalContent;
    /**
     * Read by setDeliveryTime to choose its wording; only the two switch cases there produce text.
     */
    public String deliveryType;

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        orderConfirmedPresenter.attachView(this);
    }

    @Override
    public int getDataView() {
        return R.layout.content_payment_successful_re;
    }

    @Override
    public void emptyButtonClick() {
        getOrderInfo(orderId);
    }

    @Override
    public void errorButtonClick() {
        getOrderInfo(orderId);
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }

    @Override
    public void initToolbar() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white_two));
        toolbar.inflateMenu(R.menu.menu_order_confirmed_re);
        setWhiteColor();
        showToolbarLogo();
        // The exit item opens a new main screen and closes this one. Any other item returns false
        // and is left unhandled.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_exit) {
                navigationManager.startNewMainActivity(OrderConfirmedActivityRE.this);
                finishActivity();
                return true;
            }
            return false;
        });
    }

    @Override
    public void initViews() {
        ValidCart validatedCart = getIntent().getParcelableExtra("ru.quasafen.android.extras.extraValidatedCart");
        // The cart is cleared as soon as the screen sets up, whether or not the order info loads
        // later.
        orderConfirmedPresenter.clearCart(validatedCart);


        orderId = getIntent().getStringExtra("ru.quasafen.android.extras.order.id");
        additionalContent = getIntent().getParcelableExtra("ru.quasafen.android.extras.additional_content");
        deliveryType = getIntent().getStringExtra("ru.quasafen.android.extras.extraDeliveryType");
        // Does nothing while offline; see OrderConfirmedPresenterRE.getOrderInfo.
        getOrderInfo(orderId);
        // Goes through the presenter, which calls back updateButtonOrder on this activity.
        orderConfirmedPresenter.updateButtonOrder();
        // When the extra is absent, both promo views keep the visibility set in the layout.
        if (additionalContent != null) {
            if (!TextUtils.isEmpty(additionalContent.getMessage())) {
                adTextView.setVisibility(View.VISIBLE);
                adTextView.setText(additionalContent.getMessage());
            } else {
                adTextView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(additionalContent.getButtonText())) {
                buttonWithLink.setVisibility(View.VISIBLE);
                buttonWithLink.setText(additionalContent.getButtonText());
                // Without a URL the button is still shown but gets no click action.
                if (!TextUtils.isEmpty(additionalContent.getButtonUrl())) {
                    buttonWithLink.setOnClickListener(v -> openWebUrl(additionalContent.getButtonUrl()));
                }
            } else {
                buttonWithLink.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the URL in an app that handles ACTION_VIEW. If none resolves, or startActivity throws,
     * the same short toast is shown. A null or empty URL does nothing.
     */
    public final void openWebUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri webUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
            try {
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "доступное приложение не найдено", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, "доступное приложение не найдено", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void getOrderInfo(String orderId) {
        // Passes the app's current connectivity so the presenter can skip the request while
        // offline.
        orderConfirmedPresenter.getOrderInfo(QuasafenApplication.get(this).isOnline(), orderId);
    }

    @Override
    public void detachView() {
        super.detachView();
        orderConfirmedPresenter.detachView();
    }

    @Override
    public void updateButtonOrder() {
        buttonToMainMenu.setVisibility(View.VISIBLE);
        buttonToMainMenu.setOnClickListener(v -> {
            // Reads the id from the Intent again instead of using the orderId field; both come
            // from the same extra.
            orderConfirmedPresenter.saveLastOrder(getIntent().getStringExtra("ru.quasafen.android.extras.order.id"));
            navigationManager.startNewMainActivity(OrderConfirmedActivityRE.this);
            finishActivity();
        });
    }

    @Override
    public void setData(OrderInfo data) {
        // Defaults to true when the extra is absent, which selects the manager-call text below.
        boolean needToConfirm = getIntent()
                .getBooleanExtra("ru.quasafen.android.extras.extraNeedToConfirm", true);
        // For example, payment type "sbp" gives true and the paid title; "cash" or an empty type
        // gives false.
        boolean isPaymentTypeOnline = !TextUtils.isEmpty(data.getPaymentType())
                && (data.getPaymentType().equals("online")
                || data.getPaymentType().equals("google_pay")
                || data.getPaymentType().equals("sbp"));
        if (!needToConfirm) {
            // Without a delivery date the delivery text is left unchanged.
            if (data.getDeliveryDate() != null) {
                setDeliveryTime(data);
            }
        } else {
            // Fills the format string with the text "5".
            deliveryTime.setText(
                    String.format(
                            getString(R.string.order_is_confirmed_manager_call),
                            Integer.toString(5)
                    )
            );
        }
        setTitleOrderStatus(isPaymentTypeOnline);
    }

    public final void setDeliveryTime(OrderInfo data) {
        // Any deliveryType other than the two cases leaves both strings empty, so the view gets
        // empty text.
        String timeStampString = "";
        String additionalString = "";
        String deliveryTimeString = "";
        // This local Calendar shadows the deliveryTime view field, which is why the view is
        // reached below through this.deliveryTime.
        Calendar deliveryTime = Calendar.getInstance();
        deliveryTime.setTime(data.getDeliveryDate());

        switch (deliveryType) {
            case "certain_time":
                timeStampString = getString(R.string.order_is_confirmed_delivery_time_certain);
                // certain_time combines date-with-month and time, both formatted for the
                // presenter's current city, into one argument for the template.
                additionalString = getString(
                        R.string.order_is_confirmed_delivery_time_certain_format,
                        DateUtils.getUserReadableDateMonthFrom(deliveryTime, orderConfirmedPresenter.getCurrentCity()),
                        DateUtils.getUserReadableTimeFrom(deliveryTime, orderConfirmedPresenter.getCurrentCity())
                );
                break;
            case "nearest_time":
                timeStampString = getString(R.string.order_is_confirmed_delivery_time_nearest);
                additionalString = DateUtils.getUserReadableTimeFrom(deliveryTime, orderConfirmedPresenter.getCurrentCity());
                break;
        }
        // Inserts additionalString into the timeStampString template. For nearest_time the
        // inserted text is only the time.
        deliveryTimeString = String.format(timeStampString, additionalString);
        this.deliveryTime.setText(deliveryTimeString);
    }

    public final void setTitleOrderStatus(boolean isPaymentTypeOnline) {
        if (isPaymentTypeOnline) {
            titleOrderStatus.setText(R.string.order_is_confirmed_successfully_and_paid);
        } else {
            titleOrderStatus.setText(R.string.order_is_confirmed_successfully);
        }
    }


}
