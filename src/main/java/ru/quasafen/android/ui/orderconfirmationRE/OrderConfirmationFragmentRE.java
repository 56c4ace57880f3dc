/*
 * Drives the order confirmation step of checkout as a passive view: an injected presenter decides
 * what to show and calls back into this fragment, while every user action here is forwarded to
 * that presenter. The validated cart arrives as a fragment argument. initViews builds the working
 * cart from it, and updateValidCart rebuilds it whenever routing data arrives, then re-renders
 * payment, delivery and operator confirmation. Prices and the checkout button's text, enabled
 * state and blocked state go to the host activity through CheckoutOrderListener. Other screens
 * return through onActivityResult by request code: the map for addresses, auth for the phone, and
 * a web view for online payment. The Google Pay sheet result is parsed in setGpayIntent. onAttach
 * must run before anything that uses activity or checkoutOrderListener, and initViews needs the
 * payments client and the cart before the Google Pay readiness check.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.cart.Coupon;
import ru.quasafen.android.data.models.cart.DeliveryTypeModel;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.params.sendorder.CheckRoutingParams;
import ru.quasafen.android.data.remote.responses.CheckRoutingData;
import ru.quasafen.android.data.remote.responses.OrderAdditionalContent;
import ru.quasafen.android.data.remote.responses.paymenttypes.AllowedPaymentTypesData;
import ru.quasafen.android.ui.CheckoutButtonListener;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.cartRE.CheckBottomSheetDialog;
import ru.quasafen.android.ui.mapRE.MapsActivityRE;
import ru.quasafen.android.ui.orderconfirmationRE.confirmedVM.OrderConfirmedActivityVM;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.SbpPaymentBottomSheetDialog;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.SbpPaymentStatusBottomSheetDialog;
import ru.quasafen.android.ui.orderconfirmationRE.sbpPayment.SbpWaitingPaymentBottomSheetDialog;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.utils.BlackErrorDialogFragment;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.PaymentsUtil;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class OrderConfirmationFragmentRE extends ToolbarFragmentRE implements
        OrderConfirmationMvpViewRE,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener,
        HorizontalAddressesAdapterRE.OnItemInteractionListener,
        DeliveryTypesAdapterRE.OnDeliveryTypeChangedListener,
        ChangeFromBottomSheetDialog.BottomSheetChangeFromListener,
        EmailBottomSheetDialog.BottomSheetEmailListener,
        UnavailableProductsErrorBottomSheetDialog.BottomSheetListener,
        SbpPaymentBottomSheetDialog.BottomSheetSbpPaymentListener,
        SbpWaitingPaymentBottomSheetDialog.BottomSheetSbpWaitingPaymentListener,
        SbpPaymentStatusBottomSheetDialog.BottomSheetSbpPaymentStatusListener
{

    /**
     * Bundle key for the validated cart. newInstance writes it; initViews, updateValidCart and the
     * web view result read the cart back from the arguments under it.
     */
    private static final String EXTRA_VALIDATED_CART = "ru.quasafen.android.extras.extraValidatedCart";

    /**
     * Used with String.matches, so the whole string must fit. The pattern takes 1 to 100 letters,
     * digits, dots, underscores or hyphens, then the at sign, a domain label, any number of
     * further dot-led labels, and a final dot followed by letters only. Text with no dot after the
     * at sign fails, and so does text whose last label contains a digit. The possessive {1,100}+
     * quantifiers never give back characters once matched.
     */
    private static final String EMAIL_REGEX = "[a-zA-Z0-9._-]{1,100}+@[a-zA-Z0-9-]{1,100}+([.][a-zA-Z0-9-]{1,100})*[.][a-zA-Z]{1,100}";

    /**
     * setGpayIntent walks these keys in order, paymentMethodData then tokenizationData then token,
     * to pull the token string out of the PaymentData JSON.
     */
    private static final String JSON_METHOD_DATA = "paymentMethodData";
    private static final String JSON_TOKENIZATION_DATA = "tokenizationData";
    private static final String JSON_TOKEN = "token";


    /**
     * Request codes for startActivityForResult, each with its own case in onActivityResult: the
     * map screen for picking or editing an address, the auth screen for changing the phone, and
     * the web view for online payment.
     */
    private static final int RC_MAPS = 1;
    private static final int RC_AUTH = 203;
    private static final int RC_WEB_VIEW = 207;

    /**
     * Passed to AutoResolveHelper.resolveTask with the host activity. The payment sheet result
     * therefore reaches the activity under this code, not this fragment's onActivityResult, whose
     * switch has no case for it. setGpayIntent is the method that parses that result.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;

    /**
     * Filled by inject. attachView registers this fragment as the presenter's view and detachView
     * releases it.
     */
    @Inject
    protected OrderConfirmationPresenterRE presenter;

    @BindView(R.id.contactlessDeliveryTitle)
    AppCompatTextView contactlessDeliveryTitle;
    @BindView(R.id.contactlessDeliveryMessage)
    AppCompatTextView contactlessDeliveryMessage;
    @BindView(R.id.switchOrderConfirmationViaOperator)
    CheckBox switchConfirmViaOperator;
    @BindView(R.id.switchOrderContactlessDelivery)
    CheckBox switchContactlessDelivery;

    @BindView(R.id.textReceiverPhone)
    TextView textReceiverPhone;
    @BindView(R.id.layoutReceiverPhone)
    LinearLayout layoutReceiverPhone;
    @BindView(R.id.phone_header)
    AppCompatTextView phoneHeader;
    @BindView(R.id.name_header)
    AppCompatTextView nameHeader;
    @BindView(R.id.editTextReceiverName)
    AppCompatEditText editTextReceiverName;
    @BindView(R.id.bottom_message)
    AppCompatTextView bottomMessage;

    @BindView(R.id.deliveryTypeRecyclerView)
    RecyclerView deliveryTypeRecyclerView;
    /**
     * Reports the user's picks through onDeliverySelected, onDeliveryTimeSelected and
     * clearSelectedTime, which pass them to the presenter. Its data arrives through
     * updateDeliveryTypes.
     */
    @Inject
    DeliveryTypesAdapterRE deliveryTypesAdapter;
    LinearLayoutManager deliveryTypesLayoutManager;

    @BindView(R.id.recyclerViewlistAddress)
    RecyclerView recyclerViewListAddresses;
    /**
     * Horizontal list of saved addresses. It reports taps through the OnItemInteractionListener
     * methods near the end of this class and receives the blocked list from
     * addCheckedAddressToUnavailable and removeCheckedAddressFromUnavailable.
     */
    @Inject
    HorizontalAddressesAdapterRE listAddressAdapter;
    /**
     * Animated GIF placeholder shown by showAddressesLoader while the address list loads.
     */
    @BindView(R.id.address_recycler_loader)
    AppCompatImageView addressRecyclerLoader;


    @BindView(R.id.order_scroll_view)
    NestedScrollView rootScrollView;
    @BindView(R.id.empty_error_layout)
    AppCompatTextView emptyErrorLayout;

    @BindView(R.id.paymentTitle)
    AppCompatTextView paymentTitle;
    @BindView(R.id.paymentLinearLayout)
    LinearLayout paymentLinearLayout;


    @BindView(R.id.deliveryTitle)
    AppCompatTextView deliveryTitle;
    @BindView(R.id.delivery_price_message)
    AppCompatTextView deliveryPriceMessage;
    @BindView(R.id.viewConfirmationViaOperatorPart)
    ViewGroup viewConfirmationViaOperatorPart;
    @BindView(R.id.viewContactlessDeliveryPart)
    ConstraintLayout viewContactlessDeliveryPart;

    /**
     * Whether operator confirmation is on. It is passed to the success screen and to the payment
     * web view. The switch listeners set it, and under disableSwitchWithCall it is forced to true.
     */
    private boolean savedNeedToConfirm = false;
    /**
     * The user's own last choice on the operator switch. enableSwitchWithCall restores it, so a
     * spell in forced mode does not overwrite what the user picked.
     */
    private boolean userCheckedNeedToConfirm = false;
    /**
     * The user's last choice for contactless delivery, starting as true, so the box is checked the
     * first time enableSwitchContactlessDelivery runs. disableSwitchContactlessDelivery never
     * changes it, so the choice comes back when the switch is enabled again.
     */
    private boolean userCheckedContactlessDelivery = true;
    private final int cutleryCount = 1;


    /**
     * Working cart for this screen. initViews builds it from the argument, and updateValidCart
     * replaces it when routing data arrives. The cash card and the Google Pay request read its
     * total price.
     */
    private ValidCart validCart;


    /**
     * Addresses that failed the address check during this screen's life.
     * uncheckAddressWithErrorSnackbar adds to it, and a returning map result removes by id. The
     * adapter is handed the list after each change.
     */
    private final ArrayList<RealmUserAddress> blockedAddresses = new ArrayList<>();

    /**
     * Subscription to the receiver name field. destroySubscriptions disposes it from detachView.
     */
    private Disposable contactsEditNameDisposable;

    @Inject
    NavigationManager navigationManager;


    /**
     * Host activity, set in onAttach. It supplies the fragment manager for every sheet, colors,
     * strings and the Glide context.
     */
    private AppCompatActivity activity;

    /**
     * elapsedRealtime in milliseconds of the last accepted tap. addNewAddress (1000 ms window) and
     * onCheckoutActivityClick (1500 ms window) share it, so an accepted tap on either also blocks
     * the other for that window.
     */
    private long lastClickTime = 0;

    /**
     * The one snackbar used for address errors. Each method that shows one calls dismissSnackbar
     * first, so two never stack.
     */
    private Snackbar snackbar = null;

    @Inject
    AnalyticsManager analyticsManager;


    /**
     * Host activity seen through its checkout contract. onAttach sets it, and it receives prices,
     * header step states and the checkout button's text, enabled state and blocked state.
     */
    private CheckoutOrderListener checkoutOrderListener;

    /**
     * Takes the host as both activity and CheckoutOrderListener. A host without the interface
     * fails here with a rethrown ClassCastException instead of at the first callback. A context
     * that is not an Activity leaves both fields unset.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (AppCompatActivity) context;
            try {
                checkoutOrderListener = (CheckoutOrderListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity + " must implement OnHeadlineSelectedListener");
            }
        }
    }

    /**
     * Hides the cart action on this step's toolbar and sets the step title.
     */
    @Override
    public void initToolbar() {
        removeMenuItem(R.id.action_cart);
        setTitle(R.string.order_confirmation);
    }

    /**
     * Shows no prices itself; all of them go to the host through onUpdatePrice.
     */
    @Override
    public void setOrderInfoOnScreen(ValidCart cart) {
        String deliveryMessageText = null;
        // The free delivery hint is built only when delivery costs something and some amount is
        // still missing for free delivery. That amount is truncated to whole units, so 320.75 left
        // becomes 320 in delivery_price_message. Otherwise the host gets a null message.
        if(cart.getDeliveryPrice() != null &&
            cart.getDeliveryPrice() > 0 &&
            cart.getAmountBeforeFreeDelivery() > 0){
            //Для того что бы правильно закастить результат получаем здесь Integer
            final Integer eatCardAmountBeforeFreeDelivery = cart.getAmountBeforeFreeDelivery().intValue();
            deliveryMessageText = getString(R.string.delivery_price_message, eatCardAmountBeforeFreeDelivery);
        }

        // A null delivery price reaches the host as 0.
        checkoutOrderListener.onUpdatePrice(cart.getDeliveryPrice() != null ? cart.getDeliveryPrice() : 0,
                cart.getBasketPriceWithoutDiscounts(), cart.getTotalPrice(), cart.getGiftCount(), deliveryMessageText);


    }

    /**
     * Factory. The cart is stored in the arguments, which the fragment manager keeps across
     * recreation, and initViews reads it back from there.
     */
    public static OrderConfirmationFragmentRE newInstance(ValidCart validCart) {
        OrderConfirmationFragmentRE fragment = new OrderConfirmationFragmentRE();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_VALIDATED_CART, validCart);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Routes results from the map, auth and web view screens; any other request code goes to
     * super. A map or auth result other than RESULT_OK changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RC_MAPS:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra(MapsActivityRE.RESULT_ADDRESS)) {
                        RealmUserAddress result = (RealmUserAddress) data.getSerializableExtra(MapsActivityRE.RESULT_ADDRESS);

                        // An address with an id is a saved one. It first leaves the blocked list
                        // so the adapter shows it as usable again.
                        // removeCheckedAddressFromUnavailable calls getId().equals, so it must
                        // only run once the id is known to be non-null.
                        if (result != null && result.getId() != null) {
                            removeCheckedAddressFromUnavailable(result);
                            // The adapter already holds this address, so this is an edit. The
                            // checked card and the presenter's address are replaced only when the
                            // edited address is the checked one, but the update is always passed
                            // to sendUpdatedUserAddress.
                            if (listAddressAdapter != null && listAddressAdapter.ifAddressExist(result)) {
                                if (listAddressAdapter.getCheckedAddress() != null
                                    && listAddressAdapter.getCheckedAddress().getId() != null
                                    && listAddressAdapter.getCheckedAddress().getId().equals(result.getId()))
                                {
                                    listAddressAdapter.setCheckedAddress(result);
                                    presenter.updateAddress(result);
                                }
                                presenter.sendUpdatedUserAddress(result);
                            } else {
                                // A new address becomes the checked card, the list scrolls to its
                                // first position, and the presenter both selects it and sends it
                                // as new.
                                if (listAddressAdapter != null) {
                                    listAddressAdapter.setCheckedAddress(result);
                                    recyclerViewListAddresses.scrollToPosition(0);
                                }
                                presenter.updateAddress(result);
                                presenter.sendNewUserAddress();
                            }
                        } else {
                            // No id, or no address extra at all: the selection is cleared in the
                            // adapter and the presenter, and the address list is requested again.
                            if (listAddressAdapter != null) {
                                listAddressAdapter.removeCheckedAddress();
                                presenter.removeAddress();
                            }
                            getUserAddress();
                        }

                    } else {
                        if (listAddressAdapter != null) {
                            listAddressAdapter.removeCheckedAddress();
                            presenter.removeAddress();
                        }
                        getUserAddress();
                    }
                }
                break;

            case RC_AUTH:
                if (resultCode == Activity.RESULT_OK) {
                    // After a successful login the phone is read again and the address cards are
                    // dropped. The presenter then resends the address, the host activity's own
                    // result is set to 10, and the coupon promo is rechecked with the current
                    // online flag.
                    presenter.invalidateUserPhone();

                    presenter.logOrderActionEvent("telephone");
                    if (listAddressAdapter != null) {
                        listAddressAdapter.clearData();
                    }
                    presenter.sendNewUserAddress();
                    getActivity().setResult(10);
                    presenter.invalidateCouponPromoIfNeed(
                            QuasafenApplication.get(getActivity()).isOnline());
                }
                break;

            case RC_WEB_VIEW:
                if (resultCode == Activity.RESULT_OK) {
                    // When validCart is null the cart from the arguments is used, so the success
                    // screen always gets a cart. The order id and additional content come from the
                    // web view's extras, and the payment type is fixed to "online".
                    if(validCart == null) {
                        validCart = (ValidCart) getArguments().getParcelable(EXTRA_VALIDATED_CART);
                    }
                    showOrderSuccessScreen(data.getStringExtra("ru.quasafen.android.order.id"), validCart,"online", data.getParcelableExtra("ru.quasafen.android.order.additional"), presenter.getSelectDeliveryType());

                } else if(resultCode == 102) {
                    Utils.getLongSnackBar(viewConfirmationViaOperatorPart, R.string.payment_failed).show();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    /**
     * Registers with the presenter, then tells the host that only the third header step is active
     * and shows the check element.
     */
    @Override
    public void attachView() {
        presenter.attachView(this);
        checkoutOrderListener.updateHeaderSteps(false, false,true);
        checkoutOrderListener.setCheckVisibility(View.VISIBLE);
    }

    /**
     * Builds the screen. emptyButtonClick and errorButtonClick run it again.
     */
    @Override
    public void initViews() {

        // Must exist before possiblyShowGooglePayButton, which queries it, and before any call to
        // requestGPayPayment.
        paymentsClient = PaymentsUtil.createPaymentsClient(requireActivity());


        // Must be set before possiblyShowGooglePayButton reads its payment types, and handed to
        // the presenter before initPaymentPart asks for payment options.
        validCart = new ValidCart((ValidCart) getArguments().getParcelable(EXTRA_VALIDATED_CART));



        // The readiness check is asynchronous. Until it succeeds, gPayTypeAvailability stays false
        // and updatePaymentTypes leaves the google_pay card out; its callback runs initPaymentPart
        // again.
        possiblyShowGooglePayButton();

        presenter.setValidCart(validCart);
        initContactsPart();
        initPaymentPart();
        initHorizontalAddressRecyclerView();
        initDateTimeDelivery();
        presenter.invalidateUserPhone();

        presenter.checkSavedCustomerInfo();

        getUserAddress();
        // Only the first contactless listener. enableSwitchContactlessDelivery and
        // disableSwitchContactlessDelivery replace it when they are called.
        switchContactlessDelivery.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.setContactlessDelivery(isChecked));

        // Tapping the phone row opens the auth screen, whose result comes back under RC_AUTH.
        // updateValidCart sets the same listener again.
        layoutReceiverPhone.setOnClickListener(view -> openAuth());

        settingScrollListener();
    }


    /**
     * Attaches the delivery type list with this fragment as its change listener, then asks the
     * presenter to set up delivery date and time.
     */
    private void initDateTimeDelivery() {
        deliveryTypesLayoutManager = new LinearLayoutManager(getActivity());
        deliveryTypeRecyclerView.setLayoutManager(deliveryTypesLayoutManager);

        deliveryTypesAdapter.setOnDeliveryTypeChangedListener(this);
        deliveryTypeRecyclerView.setAdapter(deliveryTypesAdapter);

        presenter.initDateTimeDelivery();
    }

    /**
     * Shows one sentence naming the missing fields, or clears and hides the line when the set is
     * empty. A set containing BLOCK_TIME shows only BLOCK_TIME's text. Otherwise the prefix
     * "Укажите " is followed by each param's text, joined with ", " and with " и " before the
     * last. For params A, B and C that gives "Укажите A, B и C"; a single param gives "Укажите A".
     * The order follows HashSet iteration, which Java does not define.
     */
    @Override
    public void checkEmptyErrors(HashSet<OrderConfirmationPresenterRE.EmptyParams> paramsHashSet) {

        final int size = paramsHashSet.size();
       if(size == 0) {
           emptyErrorLayout.setText("");
           emptyErrorLayout.setVisibility(View.GONE);
       } else {
           ArrayList<OrderConfirmationPresenterRE.EmptyParams> paramsArrayList = new ArrayList<>();
           paramsArrayList.addAll(paramsHashSet);
           final int stringBuilderSize = paramsArrayList.size();
           final StringBuilder stringBuilder = new StringBuilder();
           if(paramsArrayList.contains(OrderConfirmationPresenterRE.EmptyParams.BLOCK_TIME)) {
               stringBuilder.append(OrderConfirmationPresenterRE.EmptyParams.BLOCK_TIME.getEmptyString());
           } else {
               stringBuilder.append("Укажите ");
               for(int i = 0; i < stringBuilderSize; i++) {
                   if(i == 0) {
                       final String string = paramsArrayList.get(i).getEmptyString();
                       stringBuilder.append(string);
                   } else if (i != 0 && i == stringBuilderSize -1) {
                       stringBuilder.append(" и ");
                       final String string = paramsArrayList.get(i).getEmptyString();
                       stringBuilder.append(string);
                   } else{
                       stringBuilder.append(", ");
                       final String string = paramsArrayList.get(i).getEmptyString();
                       stringBuilder.append(string);
                   }

               }
           }
           emptyErrorLayout.setText(stringBuilder.toString());
           emptyErrorLayout.setVisibility(View.VISIBLE);
       }
    }

    /**
     * An id of 0 means there is no message, and nothing is shown.
     */
    @Override
    public void showDiifToastError(int errorId) {
        if(errorId != 0) {
            Toast.makeText(activity, errorId, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void updateDeliveryTypes(ValidCart validCart, String selectedDeliveryType, Date currentDate) {
        deliveryTypesAdapter.setDeliveryTypes(validCart,selectedDeliveryType,  currentDate);
    }

    /**
     * Rebuilds the payment section from nothing on each call, so the cards always match the latest
     * list and selection. Cards go in the fixed order sbp, cash, online, courier_card, google_pay,
     * whatever order the list has, and a code absent from the list gets no card. fromValue is the
     * cash change amount, with -1 meaning no change. email is passed to the cards that check
     * fiscalization.
     */
    @Override
    public void updatePaymentTypes(String selectedCode, List<AllowedPaymentTypesData> list, int fromValue, String email) {
        paymentLinearLayout.removeAllViews();
        AllowedPaymentTypesData sbp = getAvailablePaymentType("sbp", list);
        if (sbp != null) {
            createSbpPaymentTypeLayout(sbp, selectedCode, email);
        }

        //Добавляем наличные
        AllowedPaymentTypesData cash = getAvailablePaymentType("cash", list);
        if(cash != null) {
            createCashPaymentTypeLayout(cash, selectedCode, fromValue);
        }

        //Добавляем онлайн
        AllowedPaymentTypesData online = getAvailablePaymentType("online", list);
        if(online != null) {
            createOnlinePaymentTypeLayout(online, selectedCode, email);
        }

        //Добавляем по карте
        AllowedPaymentTypesData card = getAvailablePaymentType("courier_card", list);
        if(card != null) {
            createCardPaymentTypeLayout(card, selectedCode);
        }

        AllowedPaymentTypesData gPay = getAvailablePaymentType("google_pay", list);
        // Google Pay needs both a server entry and device readiness. Until
        // possiblyShowGooglePayButton reports ready, there is no card at all.
        if(gPay != null && gPayTypeAvailability) {
            createGPayPaymentTypeLayout(gPay, selectedCode, email);
        }
    }



    /**
     * Forwarded to the host only when a listener was attached.
     */
    @Override
    public void onCheckCouponError(ValidCart validCart, Coupon coupon) {
        if(checkoutOrderListener != null) {
            checkoutOrderListener.onAuthCheckCouponError(validCart, coupon);
        }
    }

    /**
     * updateValidCart(null) keeps the current cart and re-renders it before the button state is
     * rechecked. The isStateSaved guard skips the sheet after the state is saved, where committing
     * a dialog would throw IllegalStateException.
     */
    @Override
    public void showBottomSheetError(Throwable error) {
        updateValidCart(null);
        presenter.checkOrderButtonStatus();
        if (!isStateSaved()) {
            DialogFragment sheetDialog = ErrorBottomSheetDialog.newInstance(error);
            sheetDialog.show(getActivity().getSupportFragmentManager(), sheetDialog.getClass().getName());
        }
    }

    /**
     * Lookup by the class name works because showBottomSheetError shows the sheet with its class
     * name as tag.
     */
    @Override
    public void hideBottomSheetError() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(ErrorBottomSheetDialog.class.getName());
        if (fragment != null) {
            ((ErrorBottomSheetDialog) fragment).dismiss();
        }
    }


    /**
     * The checked address is blocked and unchecked before re-rendering. The sheet cannot be
     * cancelled, so the user has to answer through its listener, which calls toMenu.
     */
    @Override
    public void showUnavailableProductBottomSheetError() {
        uncheckAddressWithErrorSnackbar();
        updateValidCart(null);
        presenter.checkOrderButtonStatus();
        if (!isStateSaved()) {
            UnavailableProductsErrorBottomSheetDialog sheetDialog = UnavailableProductsErrorBottomSheetDialog.newInstance();
            sheetDialog.show(getActivity().getSupportFragmentManager(), sheetDialog.getClass().getName());
            sheetDialog.setListener(this);
            sheetDialog.setCancelable(false);
        }
    }

    /**
     * Passes the field validCart, so the sheet shows the cart as this screen currently holds it.
     */
    @Override
    public void showCheckBottomSheet(Cart cart, RealmUserAddress userAddress) {
        DialogFragment bottomSheetCheck = CheckBottomSheetDialog.newInstance(validCart,cart,userAddress);
        bottomSheetCheck.show(getActivity().getSupportFragmentManager(), bottomSheetCheck.getClass().getName());
        presenter.logOrderStepPromoPreviewEvent();

    }

    @Override
    public void showGPayButton() {
        checkoutOrderListener.showGPayButton(true);
    }

    @Override
    public void hideGPayButton() {
            checkoutOrderListener.showGPayButton(false);
    }

    /**
     * Opens the Google Pay sheet. The result reaches the host activity under
     * LOAD_PAYMENT_DATA_REQUEST_CODE and is parsed by setGpayIntent.
     */
    @Override
    public void requestGPayPayment() {
        // Blocked first so a second tap cannot start a second request. Every failure below
        // unblocks it, as do cancel and error in setGpayIntent.
        checkoutOrderListener.setCheckoutButtonBlock(true);
        // The amount sent is the total truncated to whole units, so a total of 1234.99 is sent as
        // "1234".
        try {
            // Create PaymentDataRequest object
            final JSONObject jsonObject = PaymentsUtil.getPaymentDataRequest(Integer.toString(validCart.getTotalPrice().intValue()),
                    getAvailablePaymentType("google_pay", validCart.getPaymentTypes()));
            if (jsonObject == null) {
                checkoutOrderListener.setCheckoutButtonBlock(false);
                showBottomSheetError(new Throwable(getString(R.string.error_with_payment_gpay)));
                return;
            }

            final PaymentDataRequest request =
                    PaymentDataRequest.fromJson(jsonObject.toString());
            if (request != null) {
                // resolveTask shows the payment sheet over the host activity and reports the
                // outcome to it with this request code.
                AutoResolveHelper.resolveTask(
                        paymentsClient.loadPaymentData(request), this.requireActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE);
            }
        } catch (Exception e) {
            checkoutOrderListener.setCheckoutButtonBlock(false);
            showBottomSheetError(new Throwable(getString(R.string.error_with_payment_gpay)));
        }
    }

    /**
     * On RESULT_OK the token is passed to the presenter and the checkout button stays blocked.
     * RESULT_CANCELED only unblocks it. RESULT_ERROR shows the returned status message, or the
     * generic Google Pay error when there is no status, and then unblocks. Any other result code
     * does nothing.
     */
    @Override
    public void setGpayIntent(Intent data, int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_OK:

                PaymentData paymentData = PaymentData.getFromIntent(data);
                if (paymentData != null && paymentData.toJson() != null) {
                    // A missing key throws JSONException and a non-string token throws
                    // ClassCastException. Both are caught, show the generic error and unblock the
                    // button.
                    try {
                        final JSONObject paymentMethodData = new JSONObject(paymentData.toJson()).getJSONObject(JSON_METHOD_DATA);
                        final JSONObject tokenData  = paymentMethodData.getJSONObject(JSON_TOKENIZATION_DATA);
                        final String token = (String) tokenData.get(JSON_TOKEN);
                        presenter.setGpayTokenData(token);
                    } catch (Exception e) {
                        showBottomSheetError(new Throwable(getString(R.string.error_with_payment_gpay)));
                        checkoutOrderListener.setCheckoutButtonBlock(false);
                    }

                }
                break;
            case Activity.RESULT_CANCELED:
                checkoutOrderListener.setCheckoutButtonBlock(false);

                break;
            case AutoResolveHelper.RESULT_ERROR:
                Status status = AutoResolveHelper.getStatusFromIntent(data);
                showBottomSheetError(status != null ? new Throwable(status.getStatusMessage())
                        : new Throwable(getString(R.string.error_with_payment_gpay)));
                checkoutOrderListener.setCheckoutButtonBlock(false);
                break;
            default:
        }
    }

    /**
     * The adapter reports an address removed from the account, so the list is loaded again.
     */
    @Override
    public void onRemoveAccountAddress(RealmUserAddress address) {
        getUserAddress();
    }

    /**
     * Cash card. It follows the pattern shared by all the card builders: an available card gets a
     * green stroke when selected and a white one otherwise, while an unavailable card gets an
     * overlay plus a red stroke if it is still the selected one. A non-empty status message
     * replaces the subtitle.
     */
    private void createCashPaymentTypeLayout(AllowedPaymentTypesData paymentType, String selectedCode, int fromValue) {

        // Inflated without a parent, so the XML root's layout_ attributes are not applied. addView
        // at the end gives the item the container's default layout params.
        FrameLayout item = (FrameLayout) getLayoutInflater().inflate(R.layout.item_payment_type_re, null);
        final AppCompatTextView titlePaymentType = item.findViewById(R.id.titlePaymentType);
        final AppCompatTextView subTitlePaymentType = item.findViewById(R.id.descriptionPaymentType);
        final AppCompatTextView tvChangeFrom = item.findViewById(R.id.changeTextView);
        final FrameLayout overlapPaymentType = item.findViewById(R.id.deliveryTypeOverlap);
        final MaterialCardView materialCardView = item.findViewById(R.id.payment_card_view);

        titlePaymentType.setText(paymentType.getTitle());
        if (paymentType.isAvailable()) {
            // Only the selected cash card shows the change line.
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode())) {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_leaf ));
                tvChangeFrom.setVisibility(View.VISIBLE);
            } else {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white ));
                tvChangeFrom.setVisibility(View.GONE);
            }
            //Если сумма заказа больше чем сумма сдачи, то будет не кратно 500, умножаем (+1) на 500, что бы получить кратное значение в большую сторону
            if (fromValue >= 0 && fromValue < validCart.getTotalPrice().intValue()) {

                // A change amount below the total becomes the next multiple of 500 above the
                // total, and the presenter is told. A total of 1230 gives (1730 / 500) * 500 =
                // 1500. An exact 1500 gives 2000, because integer division adds a full step. The
                // value -1 is excluded by the >= 0 test, and an amount at or above the total is
                // kept.
                fromValue = ((validCart.getTotalPrice().intValue() + 500) / 500) * 500;
                presenter.setChangeFrom(fromValue);
            }
            // -1 shows the no-change text; any other value is printed in need_change_from_re.
            if (fromValue == -1) {
                tvChangeFrom.setText(getString(R.string.without_change_from_re));
            } else {
                tvChangeFrom.setText(getString(R.string.need_change_from_re, fromValue));
            }

            //значение сдачи по умолчанию для диалога выбора сдачи
            final int apiChangeValue = (fromValue != -1)? fromValue : ((validCart.getTotalPrice().intValue() / 500) + 1)*500;

            // The change dialog opens with the current amount, or, when no change was chosen, the
            // same rounding: a total of 1230 gives (2 + 1) * 500 = 1500. A tap selects cash even
            // if it was already selected, and the dialog answers through setChangeFrom or
            // withoutChangeFrom.
            materialCardView.setOnClickListener(view -> {
                showChangeBottomSheet(apiChangeValue, validCart.getTotalPrice().intValue());
                presenter.setPaymentTypeTo(paymentType.getCode());
                setCheckoutButtonText(paymentType.isOnline());

            });

        } else {
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode())) {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_red ));
            }
            overlapPaymentType.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(paymentType.getStatusMessage())) {
            subTitlePaymentType.setText(paymentType.getStatusMessage());
            subTitlePaymentType.setVisibility(View.VISIBLE);
        }

        paymentLinearLayout.addView(item);
    }

    /**
     * The chosen amount or "no change" comes back to this fragment through
     * BottomSheetChangeFromListener.
     */
    private void showChangeBottomSheet(int changeValue, Integer totalPrice) {
        final ChangeFromBottomSheetDialog bottomSheet = ChangeFromBottomSheetDialog.newInstance(changeValue, totalPrice);
        bottomSheet.show(activity.getSupportFragmentManager(), bottomSheet.getClass().getName());
        bottomSheet.setListener(this);
    }

    /**
     * Created in initViews; used for the readiness check and for loadPaymentData.
     */
    private PaymentsClient paymentsClient;

    /**
     * Returns early and leaves Google Pay hidden when PaymentsUtil builds no request or the JSON
     * does not parse. The completion listener is bound to the activity, so Tasks removes it when
     * the activity stops. A successful check stores the result and runs initPaymentPart again,
     * which also resets the cash change to -1. A failed check leaves availability false.
     */
    private void possiblyShowGooglePayButton() {
        final JSONObject isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest(getAvailablePaymentType("google_pay", validCart.getPaymentTypes()));
        if (isReadyToPayJson == null) {
            return;
        }
        final IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.toString());
        if (request == null) {
            return;
        }

        Task<Boolean> task = paymentsClient.isReadyToPay(request);
        task.addOnCompleteListener(
                requireActivity(),
                new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            setGooglePayAvailable(task.getResult());
                            initPaymentPart();
                        } else {
                            task.getException();
                        }
                    }
                });
    }

    /**
     * False until the readiness check succeeds with true. updatePaymentTypes and the Google Pay
     * card builder both test it.
     */
    private boolean gPayTypeAvailability = false;

    private void setGooglePayAvailable(boolean available) {
        gPayTypeAvailability = available;
    }

    /**
     * Courier card payment. Tapping the already selected card does nothing. Tapping it when
     * another type is selected selects it and updates the checkout button text.
     */
    private void createCardPaymentTypeLayout(AllowedPaymentTypesData paymentType, String selectedCode) {
        FrameLayout item = (FrameLayout) getLayoutInflater().inflate(R.layout.item_payment_type_re, null);
        final AppCompatTextView titlePaymentType = item.findViewById(R.id.titlePaymentType);
        final AppCompatTextView subTitlePaymentType = item.findViewById(R.id.descriptionPaymentType);
        final FrameLayout overlapPaymentType = item.findViewById(R.id.deliveryTypeOverlap);
        final MaterialCardView materialCardView = item.findViewById(R.id.payment_card_view);


        titlePaymentType.setText(paymentType.getTitle());
        if (paymentType.isAvailable()) {
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode())) {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_leaf ));
                materialCardView.setOnClickListener(view -> {
               });
            } else {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white ));
                materialCardView.setOnClickListener(view -> {
                    presenter.setPaymentTypeTo(paymentType.getCode());
                    setCheckoutButtonText(paymentType.isOnline());

                });
            }
        } else {
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode())) {
                    materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_red ));
            }

            overlapPaymentType.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(paymentType.getStatusMessage())) {
            subTitlePaymentType.setText(paymentType.getStatusMessage());
            subTitlePaymentType.setVisibility(View.VISIBLE);
        }

        paymentLinearLayout.addView(item);
    }

    /**
     * Google Pay card with the bundled logo. It is usable only when the server marks it available
     * and the device reported ready.
     */
    private void createGPayPaymentTypeLayout(AllowedPaymentTypesData paymentType, String selectedCode, String email) {
        FrameLayout item = (FrameLayout) getLayoutInflater().inflate(R.layout.item_payment_type_re, null);
        final AppCompatTextView titlePaymentType = item.findViewById(R.id.titlePaymentType);
        final AppCompatTextView subTitlePaymentType = item.findViewById(R.id.descriptionPaymentType);
        final FrameLayout overlapPaymentType = item.findViewById(R.id.deliveryTypeOverlap);
        final ImageView imageView = item.findViewById(R.id.paymentInlineImageView);
        final MaterialCardView materialCardView = item.findViewById(R.id.payment_card_view);


        titlePaymentType.setText(paymentType.getTitle());

        // установка картинки платёжной системы
        imageView.setVisibility(View.VISIBLE);
        // The existing width and height are copied into LinearLayout params, and the height is
        // then fixed at 20 dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageView.getLayoutParams());
        layoutParams.height = Utils.dpToPx(20.0);
        imageView.setLayoutParams(layoutParams);

        Glide.with(activity).asBitmap()
                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                        .skipMemoryCache(false)).load(R.drawable.ic_gpay_mark).into(imageView);
        if (paymentType.isAvailable() && gPayTypeAvailability) {

            // The email appears as the subtitle only when fiscalization applies and the email
            // passes EMAIL_REGEX. A status message further down still replaces it.
            if (!TextUtils.isEmpty(email) &&
                    presenter.checkFiscalization(paymentType) &&
                    email.matches(EMAIL_REGEX))
            {
                subTitlePaymentType.setVisibility(View.VISIBLE);
                subTitlePaymentType.setText(email);
            }

            // When selected, a tap only reopens the email sheet, and only if fiscalization
            // applies. When not selected, a tap selects the type and asks for an email only when
            // it is empty or invalid.
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode()))
            {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_leaf ));
                materialCardView.setOnClickListener(view -> {
                    if (presenter.checkFiscalization(paymentType)) {
                       showEmailBottomSheet(email);
                    }

                });
            }
            else {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white ));
                materialCardView.setOnClickListener(view -> {
                    presenter.setPaymentTypeTo(paymentType.getCode());
                    if (presenter.checkFiscalization(paymentType)) {
                        if (TextUtils.isEmpty(email) || !email.matches(EMAIL_REGEX)) {
                            showEmailBottomSheet(email);
                        }
                    }
                    setCheckoutButtonText(paymentType.isOnline());


                });
            }
        } else {
            // Unavailable: the subtitle says Google Pay is unavailable unless a status message
            // replaces it below.
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode())) {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_red ));
            }
            overlapPaymentType.setVisibility(View.VISIBLE);
            subTitlePaymentType.setText(getString(R.string.g_pay_unavailable));
            subTitlePaymentType.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(paymentType.getStatusMessage())) {
            subTitlePaymentType.setText(paymentType.getStatusMessage());
            subTitlePaymentType.setVisibility(View.VISIBLE);
        }
        paymentLinearLayout.addView(item);
    }


    /**
     * Online payment card. It uses the server's image when a URL is given, otherwise the bundled
     * brand image. Taps and the email subtitle behave as on the Google Pay card.
     */
    private void createOnlinePaymentTypeLayout(AllowedPaymentTypesData paymentType, String selectedCode, String email) {
        FrameLayout item = (FrameLayout) getLayoutInflater().inflate(R.layout.item_payment_type_re, null);
        final AppCompatTextView titlePaymentType = item.findViewById(R.id.titlePaymentType);
        final AppCompatTextView subTitlePaymentType = item.findViewById(R.id.descriptionPaymentType);
        final ImageView imageView = item.findViewById(R.id.paymentInlineImageView);
        final FrameLayout overlapPaymentType = item.findViewById(R.id.deliveryTypeOverlap);
        final MaterialCardView materialCardView = item.findViewById(R.id.payment_card_view);


        titlePaymentType.setText(paymentType.getTitle());

        if(!TextUtils.isEmpty(paymentType.getImageUrl())) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(activity).asBitmap()
                    .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false)).load(paymentType.getImageUrl()).into(imageView);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(activity).asBitmap()
                    .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false)).load(R.drawable.brand).into(imageView);
        }
        if (paymentType.isAvailable()) {

            if (!TextUtils.isEmpty(email) &&
                    presenter.checkFiscalization(paymentType) &&
                    email.matches(EMAIL_REGEX)) {
                subTitlePaymentType.setVisibility(View.VISIBLE);
                subTitlePaymentType.setText(email);
            }

            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode())) {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_leaf ));
                materialCardView.setOnClickListener(view -> {
                    if (presenter.checkFiscalization(paymentType)) {
                        showEmailBottomSheet(email);
                    }

                });
            } else {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white ));
                materialCardView.setOnClickListener(view -> {
                    presenter.setPaymentTypeTo(paymentType.getCode());
                    if (presenter.checkFiscalization(paymentType)) {
                        if (TextUtils.isEmpty(email) || !email.matches(EMAIL_REGEX)) {
                            showEmailBottomSheet(email);
                        }
                    }
                    setCheckoutButtonText(paymentType.isOnline());

                });
            }
        } else {
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode())) {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_red ));
            }
            overlapPaymentType.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(paymentType.getStatusMessage())) {
            subTitlePaymentType.setText(paymentType.getStatusMessage());
            subTitlePaymentType.setVisibility(View.VISIBLE);
        }
        paymentLinearLayout.addView(item);
    }


    /**
     * Payment card for the sbp code. The layout's default title stays when the server title is
     * empty, and the bundled logo is used when no image URL is given. Taps behave as on the online
     * card.
     */
    private void createSbpPaymentTypeLayout(final AllowedPaymentTypesData paymentType, String selectedCode, String email) {
        final FrameLayout item = (FrameLayout) getLayoutInflater().inflate(R.layout.item_payment_type_re, null);
        final AppCompatTextView titlePaymentType = item.findViewById(R.id.titlePaymentType);
        final AppCompatTextView subTitlePaymentType = item.findViewById(R.id.descriptionPaymentType);

        final ImageView imageView = item.findViewById(R.id.paymentCenterImageView);
        final FrameLayout overlapPaymentType = item.findViewById(R.id.deliveryTypeOverlap);
        final MaterialCardView materialCardView = item.findViewById(R.id.payment_card_view);


        if (!TextUtils.isEmpty(paymentType.getTitle())) {
            titlePaymentType.setText(paymentType.getTitle());
        }
        if (!TextUtils.isEmpty(paymentType.getImageUrl())) {
            imageView.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                    .skipMemoryCache(false);
            Glide.with(activity).asBitmap()
                    .apply(requestOptions)
                    .load(paymentType.getImageUrl())
                    .into(imageView);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(activity).asBitmap()
                    .load(R.drawable.ic_logo_sbp)
                    .into(imageView);
        }

        if (paymentType.isAvailable()) {
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode())) {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_leaf));
                materialCardView.setOnClickListener(view -> {
                    if (presenter.checkFiscalization(paymentType)) {
                        showEmailBottomSheet(email);
                    }
                });
            } else {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white));
                materialCardView.setOnClickListener(view -> {
                    presenter.setPaymentTypeTo(paymentType.getCode());
                    if (presenter.checkFiscalization(paymentType)) {
                        if (TextUtils.isEmpty(email) ||
                                !email.matches(EMAIL_REGEX))
                        {
                            showEmailBottomSheet(email);
                        }
                    }
                    setCheckoutButtonText(paymentType.isOnline());
                });
            }
        } else {
            if (!TextUtils.isEmpty(selectedCode) && selectedCode.equals(paymentType.getCode())) {
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_red));
            }
            overlapPaymentType.setVisibility(View.VISIBLE);
        }
        // Unlike the other cards, this subtitle is always shown: the status message when there is
        // one, otherwise sbp_confirmation_description.
        if (!TextUtils.isEmpty(paymentType.getStatusMessage())) {
            subTitlePaymentType.setText(paymentType.getStatusMessage());
            subTitlePaymentType.setVisibility(View.VISIBLE);
        } else {
            subTitlePaymentType.setText(R.string.sbp_confirmation_description);
            subTitlePaymentType.setVisibility(View.VISIBLE);
        }
        paymentLinearLayout.addView(item);
    }

    /**
     * Opens prefilled with the current email. The entered value comes back through setEmail.
     */
    private void showEmailBottomSheet(String email) {
        final EmailBottomSheetDialog bottomSheetDialogFragment = EmailBottomSheetDialog.newInstance(email);
        bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), bottomSheetDialogFragment.getClass().getName());
        bottomSheetDialogFragment.setListener(this);
    }

    /**
     * Linear scan returning the first entry whose code equals typeAPI, or null when none does. It
     * returns the entry whether or not it is available; the card builders test isAvailable
     * themselves.
     */
    private AllowedPaymentTypesData getAvailablePaymentType(String typeAPI, List<AllowedPaymentTypesData> list) {

        AllowedPaymentTypesData availablePaymentType = null;
        for(AllowedPaymentTypesData element: list) {
            if(element.getCode().equals(typeAPI)) {
                availablePaymentType = element;
                break;
            }

        }
        return availablePaymentType;
    }

    private void settingScrollListener() {
        Rect scrollBounds = new Rect();
        rootScrollView.getHitRect(scrollBounds);
    }

    /**
     * Asks the presenter for the address list and passes the app's current online flag.
     */
    @Override
    public void getUserAddress() {
        presenter.getUserAddress(QuasafenApplication.get(getActivity()).isOnline());
    }

    /**
     * With more than one item already in the adapter the loader is not shown, so reloading a
     * filled list shows no spinner.
     */
    @Override
    public void showAddressesLoader() {
        if (listAddressAdapter != null && listAddressAdapter.getItemCount() > 1) return;
        addressRecyclerLoader.setVisibility(View.VISIBLE);
        Glide.with(this)
                .asGif()
                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                        .skipMemoryCache(false))
                .load(R.drawable.address_loader)
                .into(addressRecyclerLoader);
    }

    @Override
    public void hideAddressesLoader() {
        addressRecyclerLoader.setVisibility(View.GONE);
        addressRecyclerLoader.setImageDrawable(null);
        Glide.with(this)
                .asGif()
                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                        .skipMemoryCache(false))
                .load(R.drawable.address_loader)
                .into(addressRecyclerLoader);
    }

    /**
     * Shown when an edited address fails to save. The selection is cleared and an indefinite
     * snackbar offers a retry. The retry sends the update again through sendUpdatedUserAddress and
     * reselects the address only if its id matches the adapter's checked address.
     */
    @Override
    public void showUpdateAddressErrorSnackbar(RealmUserAddress realmUserAddress) {
        dismissSnackbar();
        if (listAddressAdapter != null) {
            listAddressAdapter.removeCheckedAddress();
            presenter.removeAddress();
        }
        snackbar = Utils.getIndefiniteSnackBar(viewConfirmationViaOperatorPart, R.string.save_address_error)
                .setAction(R.string.repeat, view -> {
                    if (listAddressAdapter.getCheckedAddress() != null
                        && listAddressAdapter.getCheckedAddress().getId() != null
                        && listAddressAdapter.getCheckedAddress().getId().equals(realmUserAddress.getId()))
                    {
                        listAddressAdapter.setCheckedAddress(realmUserAddress);
                        presenter.updateAddress(realmUserAddress);
                    }

                    presenter.sendUpdatedUserAddress(realmUserAddress);
                    dismissSnackbar();
                });
        snackbar.show();
    }

    /**
     * Blocks the checked address so the adapter marks it unusable, clears the selection in the
     * adapter and the presenter, and shows a short snackbar.
     */
    @Override
    public void uncheckAddressWithErrorSnackbar() {
        dismissSnackbar();
        if (listAddressAdapter != null) {
            addCheckedAddressToUnavailable(listAddressAdapter.getCheckedAddress());
            listAddressAdapter.removeCheckedAddress();
            presenter.removeAddress();
        }
        snackbar = Utils.getShortSnackBar(viewConfirmationViaOperatorPart, R.string.check_address_error);
        snackbar.show();
    }

    @Override
    public void showBlackErrorDialog(String message) {
        DialogFragment dialogFragment = BlackErrorDialogFragment.newInstance(message);
        dialogFragment.show(activity.getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    /**
     * With routing data, the cart is rebuilt from the argument and given that data, so earlier
     * routing data is not carried over. With null, the current cart is kept, or built from the
     * argument if there is none yet. Either way the presenter gets the cart and re-renders payment
     * and delivery from it.
     */
    @Override
    public void updateValidCart(final CheckRoutingData checkRoutingData) {
        if (checkRoutingData != null) {
            validCart = new ValidCart((ValidCart) getArguments().getParcelable(EXTRA_VALIDATED_CART));
            validCart.setRoutingData(checkRoutingData);

        } else {
            if (validCart == null) {
                validCart = new ValidCart((ValidCart) getArguments().getParcelable(EXTRA_VALIDATED_CART));
            }
        }
        presenter.clearEmptyErrors();

        presenter.setValidCart(validCart);




        presenter.initPaymentPart();

        presenter.initDateTimeDelivery();

        // A call-confirm cart shows the operator section with its message and forces the switch
        // on. A callback cart shows the section and lets the user choose. Any other cart hides the
        // section, and hideViewConfirmationViaOperatorPart also tells the presenter that no
        // confirmation is needed.
        if(validCart.isCallConfirm()) {
            showViewConfirmationViaOperatorPart();
            bottomMessage.setVisibility(View.VISIBLE);
            bottomMessage.setText(getString(R.string.call_confirm_message));
            disableSwitchWithCall();
        } else if(validCart.isOrderCallback()) {
            showViewConfirmationViaOperatorPart();
            bottomMessage.setVisibility(View.GONE);
            bottomMessage.setText("");
            enableSwitchWithCall();
        } else {
            hideViewConfirmationViaOperatorPart();
            bottomMessage.setVisibility(View.GONE);
            bottomMessage.setText("");
        }

        presenter.checkSavedCustomerEmail();
        presenter.checkTime(false);

        layoutReceiverPhone.setOnClickListener(view -> openAuth());


        // The adapter marks the checked address as verified or not, and the matching address
        // select event is logged.
        if (listAddressAdapter != null) {
            if (validCart.isAddressUnverified()) {
                listAddressAdapter.notifyWithAddressUnverified();
                presenter.logAddressSelectEvent("undefined");
            } else {
                listAddressAdapter.notifyWithoutAddressUnverified();
                presenter.logAddressSelectEvent("success");
            }
        }
    }


    /**
     * Horizontal address list, not reversed, with this fragment receiving its item callbacks.
     */
    private void initHorizontalAddressRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        listAddressAdapter.setOnItemInteractionListener(this);
        recyclerViewListAddresses.setLayoutManager(layoutManager);
        recyclerViewListAddresses.setAdapter(listAddressAdapter);
    }


    /**
     * Each return to this screen resets the checkout button to make_order and asks the presenter
     * to start the sbp payment status check again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(checkoutOrderListener != null) {
            checkoutOrderListener.setCheckoutButtonText(activity.getString(R.string.make_order));
        }
        presenter.startSbpPaymentStatus();
    }

    /**
     * The name subscription is disposed before the presenter is detached, so no later name change
     * reaches a presenter with no view.
     */
    @Override
    public void detachView() {
        destroySubscriptions();
        presenter.detachView();
    }

    /**
     * Dismisses only a snackbar that is on screen; null and already hidden ones are ignored.
     */
    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    private void addCheckedAddressToUnavailable(RealmUserAddress realmUserAddress) {
        blockedAddresses.add(realmUserAddress);
        listAddressAdapter.updateBlockedAddresses(blockedAddresses);
    }

    /**
     * Removes only the first blocked entry with the same id, then pushes the list to the adapter.
     * Callers pass an address whose id is non-null.
     */
    private void removeCheckedAddressFromUnavailable(RealmUserAddress realmUserAddress) {
        for (int i = 0; i < blockedAddresses.size(); i++) {
            if (realmUserAddress != null
                    && blockedAddresses.get(i) != null
                    && realmUserAddress.getId().equals(blockedAddresses.get(i).getId())) {
                blockedAddresses.remove(i);
                break;
            }
        }
        listAddressAdapter.updateBlockedAddresses(blockedAddresses);
    }

    /**
     * Resets the cash change to -1 each time, so a chosen change amount is cleared whenever this
     * runs, including after the Google Pay readiness check.
     */
    private void initPaymentPart() {
        presenter.setChangeFrom(-1);
        presenter.initPaymentPart();
    }

    /**
     * RxTextView.textChanges emits the field's current text on subscribe, so the presenter gets
     * the name at once. Every change after that clears the error colors and updates the name. Each
     * emission of two or more characters logs "user_name" again.
     */
    private void initContactsPart() {
        contactsEditNameDisposable = RxTextView.textChanges(editTextReceiverName)
                .map(CharSequence::toString)
                .subscribe(name -> {
                    showErrorReceiverName(false);
                    presenter.setCustomerName(name);
                    if (!TextUtils.isEmpty(name) && name.length() > 1){
                        presenter.logOrderActionEvent("user_name");
                    }

                });
    }

    /**
     * Red header and hint when true; normal greyish brown colors when false.
     */
    private void showErrorReceiverName(boolean show){
        if(show) {
            nameHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            editTextReceiverName.setHintTextColor(ContextCompat.getColor(getContext(), R.color.red_50));
        } else {
            nameHeader.setTextColor(ContextCompat.getColor(getContext(), R.color.greyish_brown));
            editTextReceiverName.setHintTextColor(ContextCompat.getColor(getContext(), R.color.greyish_brown_50));
        }
    }

    private void showErrorReceiverPhone(boolean show){
    }

    private void destroySubscriptions() {
        RxUtils.dispose(contactsEditNameDisposable);
    }

    @Override
    public int getDataView() {
        return R.layout.activity_order_confirmation_re;
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }

    /**
     * Posted to a Handler on the calling thread's looper, so focus moves after the current work on
     * that thread is done. A view that already has focus loses it first, so requestFocus is a real
     * focus change.
     */
    public void focusOnView(final View view){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(view.hasFocus()) { view.clearFocus(); }
                view.requestFocus();
            }
        });
    }

    /**
     * Both the empty and the error state rebuild the screen by running initViews again.
     */
    @Override
    public void emptyButtonClick() {
        initViews();
    }

    @Override
    public void errorButtonClick() {
        initViews();
    }


    /**
     * Ignores a tap within 1000 ms of the last accepted one. A null address makes
     * openDeliveryAddress start the map in "new address" mode.
     */
    private void addNewAddress() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
            return;
        presenter.openDeliveryAddress(null);
        lastClickTime = SystemClock.elapsedRealtime();
    }

    /**
     * The empty-field handlers only move focus to the matching section; the message text comes
     * from checkEmptyErrors.
     */
    @Override
    public void showPhoneEmptyError() {
        focusOnView(layoutReceiverPhone);
    }

    @Override
    public void showEmptyNameError() {
        focusOnView(editTextReceiverName);
    }

    @Override
    public void showEmptyTimeError() {
        focusOnView(deliveryTitle);
    }

    @Override
    public void showEmptyPaymentTypeError() {
        focusOnView(paymentTitle);
    }

    @Override
    public void showBlockTimeError() {
        focusOnView(deliveryTitle);
    }

    @Override
    public void showAddressEmptyError() {
        focusOnView(recyclerViewListAddresses);
    }


    /**
     * Logs the purchase, opens the order confirmed screen with the operator confirmation choice,
     * and finishes the host activity so checkout is not left behind it.
     */
    @Override
    public void showOrderSuccessScreen(String orderId, ValidCart validCart, String paymentType, OrderAdditionalContent orderAdditionalContent, String checkedDeliveryType) {
        presenter.logEPurchaseEvents(orderId, validCart, paymentType);
        startActivity(OrderConfirmedActivityVM.Companion.createStartIntent(activity, orderId, savedNeedToConfirm, orderAdditionalContent, validCart, checkedDeliveryType));
        requireActivity().finish();

    }

    /**
     * The outcome comes back under RC_WEB_VIEW: RESULT_OK opens the success screen and 102 shows a
     * payment failure snackbar.
     */
    @Override
    public void moveUserToPaymentScreen(String paymentUrl, OrderAdditionalContent additionalContent) {
        startActivityForResult(OrderWebViewActivity.createStartIntent(activity, paymentUrl, savedNeedToConfirm, additionalContent), RC_WEB_VIEW);
    }


    /**
     * Blocking and disabling are separate host states: block and unblock wrap an order in
     * progress, and enable and disable follow the presenter's form checks.
     */
    @Override
    public void blockSendOrderButton() {
        checkoutOrderListener.setCheckoutButtonBlock(true);
    }

    @Override
    public void unblockSendOrderButton() {
        checkoutOrderListener.setCheckoutButtonBlock(false);
    }

    @Override
    public void disabledOrderButton() {
        checkoutOrderListener.setCheckoutButtonEnabled(false);
    }

    @Override
    public void enabledOrderButton() {
        checkoutOrderListener.setCheckoutButtonEnabled(true);
    }

    @Override
    public void setName(String name) {
        editTextReceiverName.setText(name);
    }

    /**
     * Formats the number with Android's PhoneNumberUtils using RU as the default region.
     */
    @Override
    public void setPhone(String phone) {
        showErrorReceiverPhone(false);
        String formatPhone = PhoneNumberUtils.formatNumber(phone, "RU");
        textReceiverPhone.setText(formatPhone);
    }

    /**
     * The picker starts on currentDate, or on today if it is null, and allows only selectableDays.
     * Calendar months are zero-based and go in unchanged, and onDateSet gets the same zero-based
     * month back.
     */
    @Override
    public void openInputDateDeliveryAlert(@NonNull final Date currentDate, @NonNull final Calendar[] selectableDays) {

        Calendar date = Calendar.getInstance();
        if (currentDate != null) {
            date.setTime(currentDate);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                this,
                date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.setSelectableDays(selectableDays);
        datePickerDialog.setCancelColor(ContextCompat.getColor(activity, R.color.new_blueberry));
        datePickerDialog.setOkColor(ContextCompat.getColor(activity, R.color.new_blueberry));
        datePickerDialog.
                show(getActivity()
                        .getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * 24-hour picker limited to selectableTimes. The chosen time returns through onTimeSet.
     */
    @Override
    public void openInputTimeDeliveryAlert(final Timepoint[] selectableTimes) {

        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                this,
                true
        );
        timePickerDialog.setSelectableTimes(selectableTimes);

        timePickerDialog.setCancelColor(ContextCompat.getColor(activity, R.color.new_blueberry));
        timePickerDialog.setOkColor(ContextCompat.getColor(activity, R.color.new_blueberry));
        timePickerDialog.show(
                getActivity()
                        .getSupportFragmentManager(), "Timepickerdialog");
    }

    /**
     * Logs the phone change event and starts the auth screen; its result is handled under RC_AUTH.
     */
    public void openAuth() {
        analyticsManager.logPhoneChange();
        navigationManager.startAuthActivityForResult(this, RC_AUTH);

    }


    /**
     * Starts the map screen for a new address when address is null, otherwise for editing that
     * address. The address id goes in as an Integer only when it parses as one, and an empty
     * comment is sent as null. The result comes back under RC_MAPS.
     */
    @Override
    public void openDeliveryAddress(RealmUserAddress address, String orderSource, String orderComment) {
        Intent mapsIntent;

        if (address == null) {

            CheckRoutingParams checkRoutingParams = new CheckRoutingParams(
                    validCart,
                    0,
                    0,
                    null,
                    orderSource,
                    (TextUtils.isEmpty(orderComment)) ? null : orderComment, true);

            mapsIntent = MapsActivityRE.createStartIntent(activity,
                    checkRoutingParams, "checkout");
        } else {
            CheckRoutingParams checkRoutingParams = new CheckRoutingParams(
                    validCart,
                    0,
                    0,
                    (isInteger(address.getId()) ? Integer.parseInt(address.getId()) : null),
                    orderSource,
                    (TextUtils.isEmpty(orderComment)) ? null : orderComment, true);

            mapsIntent = MapsActivityRE.createStartIntent(activity,
                    address, checkRoutingParams, "checkout");
        }

        startActivityForResult(mapsIntent, RC_MAPS);

    }

    /**
     * "12" gives true. "abc", null, and "99999999999" (too large for an int) give false, because
     * parseInt throws NumberFormatException or NullPointerException for them.
     */
    private boolean isInteger(String trialString) {
        try {
            Integer.parseInt(trialString);
        } catch (NumberFormatException | NullPointerException nfe) {
            return false;
        }
        return true;
    }


    /**
     * Each address card is 70% of the display width in pixels, so a 1080 px wide display gives
     * cards of 756 px. The button state is rechecked because the list may now hold a usable
     * address.
     */
    @Override
    public void showListAddress(List<RealmUserAddress> addressList, City city) {
        Point size = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        listAddressAdapter.setData(city, addressList, (int) (width * (0.7)));
        presenter.checkOrderButtonStatus();
    }


    /**
     * The new listener is set before setChecked(true), so an unchecked box fires it once and the
     * presenter and savedNeedToConfirm switch to true. A later user uncheck is turned back at
     * once. The inner setChecked(true) stops there, because CompoundButton notifies only on a real
     * state change.
     */
    @Override
    public void disableSwitchWithCall() {
        switchConfirmViaOperator.setOnCheckedChangeListener((v, nextState) -> {
            presenter.logChangeControlEvent("disabled", savedNeedToConfirm);
            savedNeedToConfirm = true;
            presenter.setNeedToConfirm(true);
            switchConfirmViaOperator.setChecked(true);
        });
        switchConfirmViaOperator.setChecked(true);
        viewConfirmationViaOperatorPart.setAlpha(0.5f);
    }

    /**
     * Restores the user's last choice. setChecked runs after the new listener is set, so a change
     * of state also updates savedNeedToConfirm and the presenter.
     */
    @Override
    public void enableSwitchWithCall() {
        switchConfirmViaOperator.setOnCheckedChangeListener((v, nextState) -> {
            presenter.logChangeControlEvent("enabled", savedNeedToConfirm);
            savedNeedToConfirm = nextState;
            userCheckedNeedToConfirm = nextState;
            presenter.setNeedToConfirm(nextState);
            presenter.logOrderActionEvent("callback");
        });
        switchConfirmViaOperator.setChecked(userCheckedNeedToConfirm);
        viewConfirmationViaOperatorPart.setAlpha(1f);
    }

    /**
     * Forces contactless off and turns any later tap back, the same way disableSwitchWithCall
     * does. It dims the row, shows the explanation, and leaves userCheckedContactlessDelivery as
     * it was.
     */
    @Override
    public void disableSwitchContactlessDelivery() {
        switchContactlessDelivery.setOnCheckedChangeListener((v, nextState) -> {
            presenter.setContactlessDelivery(false);
            switchContactlessDelivery.setChecked(false);
        });
        switchContactlessDelivery.setChecked(false);
        switchContactlessDelivery.setAlpha(0.5f);
        contactlessDeliveryTitle.setAlpha(0.5f);
        contactlessDeliveryMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the user's remembered contactless choice at full opacity and hides the explanation.
     */
    @Override
    public void enableSwitchContactlessDelivery() {
        switchContactlessDelivery.setOnCheckedChangeListener((v, nextState) -> {
            userCheckedContactlessDelivery = nextState;
            presenter.setContactlessDelivery(nextState);
        });
        switchContactlessDelivery.setChecked(userCheckedContactlessDelivery);
        switchContactlessDelivery.setAlpha(1f);
        contactlessDeliveryTitle.setAlpha(1f);
        contactlessDeliveryMessage.setVisibility(View.GONE);
    }

    /**
     * Shown when a new address fails to save. The selection is cleared, and the retry reselects
     * the address, scrolls to the first position and sends it again as new.
     */
    @Override
    public void showSaveAddressErrorSnackbar(final RealmUserAddress orderAddress) {
        dismissSnackbar();
        if (listAddressAdapter != null) {
            listAddressAdapter.removeCheckedAddress();
            presenter.removeAddress();
        }
        snackbar = Utils.getIndefiniteSnackBar(viewConfirmationViaOperatorPart, R.string.save_address_error)
                .setAction(R.string.repeat, view -> {
                    if (listAddressAdapter != null) {
                        listAddressAdapter.setCheckedAddress(orderAddress);
                        if (recyclerViewListAddresses != null) {
                            recyclerViewListAddresses.scrollToPosition(0);
                        }
                    }
                    presenter.updateAddress(orderAddress);
                    presenter.sendNewUserAddress();
                    dismissSnackbar();
        });
        snackbar.show();
    }

    /**
     * Ignores a tap within 1500 ms of the last accepted one, using the same timestamp as
     * addNewAddress. Otherwise it starts the order check and prepares the sbp parameters.
     */
    @Override
    public void onCheckoutActivityClick() {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500)
            return;
        presenter.checkHistoryBeforeOrder();
        presenter.initSbpParamsForAsyncTask();
        lastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onCheckHeaderClick() {
        presenter.onCheckHeaderClick();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        presenter.selectTimeDelivery(year, monthOfYear, dayOfMonth);
    }

    /**
     * Only hour and minute reach the presenter; the seconds are ignored.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        presenter.setDateTimeDelivery(hourOfDay, minute);
    }

    /**
     * Editing an address goes through the presenter, which opens the map screen via
     * openDeliveryAddress.
     */
    @Override
    public void onEditAddress(RealmUserAddress address, String deliveryType) {
        presenter.openDeliveryAddress(address);
    }

    @Override
    public void onSelectAddress(RealmUserAddress address, String deliveryType) {
        presenter.updateAddress(address);
    }

    @Override
    public void onAddAddress() {
        addNewAddress();
    }

    /**
     * The adapter's check is cleared only when the removed address is the checked one. The
     * presenter is told about the removal in every case.
     */
    @Override
    public void onRemoveAddress(RealmUserAddress address) {
        if (listAddressAdapter != null
                && listAddressAdapter.getCheckedAddress() != null
                && listAddressAdapter.getCheckedAddress().getId() != null
                && listAddressAdapter.getCheckedAddress().getId().equals(address.getId()))
        {
            if (listAddressAdapter != null) {
                listAddressAdapter.removeCheckedAddress();
            }
        }
        presenter.removeAddress(address);
    }

    @Override
    public void addressInBlockListClicked() {
        presenter.logAddressSelectEvent("failed");
    }

    @Override
    public void onDeliverySelected(DeliveryTypeModel method) {
        presenter.setDeliveryType(method);
    }


    @Override
    public void onDeliveryTimeSelected(DeliveryTypeModel method) {
        presenter.selectDateDelivery(method);

    }


    @Override
    public void clearSelectedTime() {
        presenter.clearSelectedTime();
    }

    /**
     * Online payment types show pay_for_the_order; all others show make_order. Nothing happens
     * before a listener is attached.
     */
    public void setCheckoutButtonText(boolean isOnline){
        if(checkoutOrderListener != null) {
            if(isOnline) {
                checkoutOrderListener.setCheckoutButtonText(activity.getString(R.string.pay_for_the_order));
            } else {
                checkoutOrderListener.setCheckoutButtonText(activity.getString(R.string.make_order));
            }

        }
    }

    /**
     * Stores the amount from the change dialog and re-renders the payment cards, where
     * createCashPaymentTypeLayout may round it up to the next multiple of 500.
     */
    @Override
    public void setChangeFrom(int minChangeFrom) {

        presenter.setChangeFrom(minChangeFrom);
        presenter.initPaymentPart();
    }
    /**
     * -1 is the "no change" value that the cash card prints as without_change_from_re.
     */
    @Override
    public void withoutChangeFrom() {
        presenter.setChangeFrom(-1);
        presenter.initPaymentPart();
    }

    @Override
    public void setEmail(String email) {
        presenter.setOrderEmail(email);
    }


    /**
     * Answer from the unavailable products sheet: the presenter separates the unavailable products
     * and the host returns to step 1.
     */
    @Override
    public void toMenu() {

        presenter.splitUnavailableProducts();

        if(checkoutOrderListener != null) {
            checkoutOrderListener.showStep1();
        }

    }

    public void showViewConfirmationViaOperatorPart() {
        viewConfirmationViaOperatorPart.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding also tells the presenter no confirmation is needed; showing leaves that flag to the
     * switch listeners.
     */
    public void hideViewConfirmationViaOperatorPart() {
        viewConfirmationViaOperatorPart.setVisibility(View.GONE);
        presenter.setNeedToConfirm(false);
    }

    /**
     * The user picked a bank in the sbp sheet: the waiting sheet opens and the presenter starts
     * checking the payment status.
     */
    @Override
    public void bankIsSuccessfullyClicked() {
        showSbpWaitingPaymentBottomSheet();
        presenter.startSbpPaymentStatus();
    }

    private void showSbpWaitingPaymentBottomSheet() {
        final SbpWaitingPaymentBottomSheetDialog bottomSheetDialogFragment = SbpWaitingPaymentBottomSheetDialog.Companion.newInstance();
        bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), bottomSheetDialogFragment.getClass().getName());
        bottomSheetDialogFragment.setListener(this);
    }

    @Override
    public void openSbpPaymentStatusBottomSheet() {
         showSbpPaymentStatusBottomSheet();
     }
    private void showSbpPaymentStatusBottomSheet() {
         final SbpPaymentStatusBottomSheetDialog bottomSheetDialogFragment = SbpPaymentStatusBottomSheetDialog.Companion.newInstance();
         bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), bottomSheetDialogFragment.getClass().getName());
         bottomSheetDialogFragment.setListener(this);
     }

    @Override
    public void openSbpWaitingPaymentBottomSheet() {
        showSbpWaitingPaymentBottomSheet();
    }

    @Override
    public void showSbpWidget(String linkSbp) {
        final SbpPaymentBottomSheetDialog bottomSheetDialogFragment = SbpPaymentBottomSheetDialog.Companion.newInstance(linkSbp);
        bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), bottomSheetDialogFragment.getClass().getName());
        bottomSheetDialogFragment.setListener(this);
    }

    @Override
    public void showSbpPaymentFailed() {
        navigationManager.startOrderSbpPaymentFailedActivity(getContext());
    }

    /**
     * Dismisses whichever sbp waiting or status sheet is open. Each is found by its class name,
     * the tag used when it was shown.
     */
    @Override
    public void hideSbpPaymentAllBottomSheets() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(SbpWaitingPaymentBottomSheetDialog.class.getName());
        if (fragment != null) {
            ((SbpWaitingPaymentBottomSheetDialog) fragment).dismiss();
        }
        fragment = activity.getSupportFragmentManager().findFragmentByTag(SbpPaymentStatusBottomSheetDialog.class.getName());
        if (fragment != null) {
            ((SbpPaymentStatusBottomSheetDialog) fragment).dismiss();
        }
    }


    /**
     * Unsubscribes the presenter before the base class stops the fragment.
     */
    @Override
    public void onStop() {
        presenter.unsubscribe();
        super.onStop();
    }

    /**
     * Contract the host activity must implement; onAttach enforces it. It adds step navigation,
     * header step states, the check element's visibility, coupon error handling and price updates
     * to the checkout button calls.
     */
    public interface CheckoutOrderListener extends CheckoutButtonListener {
        void showStep1();
        void updateHeaderSteps(boolean step1Status, boolean step2Status, boolean step3Status);
        void setCheckVisibility(int visibility);
        void onAuthCheckCouponError(ValidCart validCart, Coupon coupon);
        void onUpdatePrice(Double deliveryPrice, Double basketPrice, Double totalPrice, int giftCount, String deliveryPriceMessage);
    }

}
