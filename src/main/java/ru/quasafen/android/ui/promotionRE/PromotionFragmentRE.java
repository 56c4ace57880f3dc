/*
 * Runs the promotion-choice step of checkout for a validated cart. The presenter reports
 * available, unavailable and extra bonuses, and this fragment rebuilds one card per bonus. Card
 * taps become presenter calls that edit the working cart and then request the promo list again.
 * The untouched cart stays in the arguments under VALIDATED_CART_EXTRA and is copied whenever the
 * working validCart must be reset, or when a gift bonus's required count is looked up. Local gift
 * picks and entered coupons live in two lists that are read while cards are drawn. The host
 * activity must implement CheckoutWithPromoListener, which receives header, button and price
 * updates and the final cart.
 */
package ru.quasafen.android.ui.promotionRE;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.Coupon;
import ru.quasafen.android.data.models.cart.LocalCheckedGifts;
import ru.quasafen.android.data.models.cart.LocalGift;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;
import ru.quasafen.android.ui.CheckoutButtonListener;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.cartRE.CheckBottomSheetDialog;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.DialogUtils;
import ru.quasafen.android.utils.Utils;

/**
 * Also acts as the listener for the gift, coupon and info bottom sheets; each sheet gets this
 * fragment through setListener when it is opened.
 */
public class PromotionFragmentRE extends ToolbarFragmentRE implements PromotionMvpViewRE,
        GiftsBottomSheetDialog.BottomSheetGiftListener,
        CouponBottomSheetDialog.BottomSheetCouponListener,
        PromoInfoBottomSheetDialog.BottomSheetInfoListener {
    public final int cardSpace = Utils.dpToPx(8);
    /**
     * Bundle keys: EXTRA holds the original cart, SAVED the edited working cart, NO_ACTIONS the
     * no-promo choice, COUPON the entered coupons and IS_BUTTON_BLOCK the checkout button state.
     */
    private static final String VALIDATED_CART_EXTRA = "ru.quasafen.android.extras.extraValidatedCart";
    private static final String VALIDATED_CART_SAVED = "ru.quasafen.android.extras.extraValidatedCart.saved";
    private static final String VALIDATED_CART_NO_ACTIONS = "ru.quasafen.android.extras.extraValidatedCart.noActions";
    private static final String VALIDATED_CART_COUPON = "ru.quasafen.android.extras.extraValidatedCart.savedCoupon";
    private static final String VALIDATED_CART_IS_BUTTON_BLOCK = "ru.quasafen.android.extras.extraValidatedCart.isButtonBlock";

    /**
     * Injected fields are filled by inject(); the presenter, adapter and navigation manager stay
     * null until the activity component has injected this fragment.
     */
    @Inject
    protected PromotionPresenterRE promotionPresenter;

    @Inject
    ChooseActionPieAdapterRE chooseActionPieAdapter;

    @Inject
    protected NavigationManager navigationManager;

    /**
     * Working copy of the cart that selections modify; it is rebuilt from the EXTRA argument after
     * errors and reload buttons, and replaced by carts handed back through updateCart and
     * changeBonus.
     */
    public ValidCart validCart;
    /**
     * True once the no-promo card was chosen; while true, drawing that card gives it a green
     * stroke and enables checkout.
     */
    public boolean withNoActions = false;
    /**
     * Mirrors the last enabled state pushed to the checkout button; onCheckoutActivityClick leaves
     * the step only when it is false.
     */
    public boolean isButtonBlocked = false;
    public AppCompatActivity activity;
    /**
     * Most recently opened coupon sheet, kept so that coupon results can update it or close it
     * later.
     */
    public CouponBottomSheetDialog bottomSheetDialog;
    /**
     * Set in onAttach from the host activity; attachView calls it without a null check, so
     * onAttach must run first.
     */
    public CheckoutWithPromoListener checkoutWithPromoListener;
    /**
     * Per-bonus gift picks; the same list object is handed to the presenter's saveLocalGifts and
     * is read back when gift cards are drawn.
     */
    public final ArrayList<LocalCheckedGifts> localCheckedGifts = new ArrayList<>();
    /**
     * Coupons entered by the user; saveLocalCoupon replaces an entry with the same non-empty bonus
     * id, and initViews may swap in the list stored in the arguments.
     */
    public ArrayList<Coupon> localSavedCoupons = new ArrayList<>();

    @BindView(R.id.unavailable_promo_header_text)
    AppCompatTextView unavailablePromoHeader;
    @BindView(R.id.unavailable_promo_parent_ll)
    LinearLayoutCompat unavailablePromoLL;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.available_promo_header_text)
    AppCompatTextView availablePromoHeader;
    @BindView(R.id.available_promo_parent_ll)
    LinearLayoutCompat availablePromoLL;
    @BindView(R.id.empty_error_layout)
    AppCompatTextView emptyErrorLayout;

    @BindView(R.id.extra_bonus_lock_message)
    AppCompatTextView extraBonusLockMessage;

    @BindView(R.id.extra_promo_header_text)
    AppCompatTextView extraPromoHeaderText;

    @BindView(R.id.recyclerViewExtraProducts)
    RecyclerView recyclerViewExtraProducts;

    /**
     * Stores the cart under the EXTRA key; this argument is the baseline that every reset and
     * every gift-count lookup copies from.
     */
    public static PromotionFragmentRE newInstance(ValidCart validCart) {
        PromotionFragmentRE fragment = new PromotionFragmentRE();
        Bundle args = new Bundle();
        args.putParcelable(VALIDATED_CART_EXTRA, validCart);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts the host to BaseActivity, so any other host fails here with a ClassCastException.
     */
    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    /**
     * Flags the promo step as the current one (the middle of three header flags) and shows the
     * check control on the host.
     */
    @Override
    public void attachView() {
        promotionPresenter.attachView(this);
        checkoutWithPromoListener.updateHeaderSteps(false, true, false);
        checkoutWithPromoListener.setCheckVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Restores the flags that onCheckoutActivityClick writes into the arguments; both default
        // to false on first display.
        isButtonBlocked = getArguments().getBoolean(VALIDATED_CART_IS_BUTTON_BLOCK, false);
        withNoActions = getArguments().getBoolean(VALIDATED_CART_NO_ACTIONS, false);
        // The coupon list is replaced only when the key exists, so a first display keeps the empty
        // list.
        if(getArguments().containsKey(VALIDATED_CART_COUPON)) {
            localSavedCoupons = getArguments().getParcelableArrayList(VALIDATED_CART_COUPON);
        }

        // The SAVED key exists only after onCheckoutActivityClick ran with the button unblocked.
        // The edited cart is copied, its priority-2 bonuses are carried into the original's
        // available list, the list is reloaded, and the presenter may invalidate a coupon promo.
        if (getArguments().containsKey(VALIDATED_CART_SAVED)) {
            validCart = new ValidCart((ValidCart) getArguments().getParcelable(VALIDATED_CART_SAVED));
            replaceBonusesFirstType(validCart, ((ValidCart) getArguments().getParcelable(VALIDATED_CART_EXTRA)).getAvailableBonuses());

            promotionPresenter.getPromoActions(validCart, 1, true, true);
            promotionPresenter.invalidateCouponPromoIfNeed(validCart);
        } else {
            // First display: the working cart is a new ValidCart built from the original argument.
            validCart = new ValidCart(((ValidCart) getArguments().getParcelable(VALIDATED_CART_EXTRA)));
            promotionPresenter.getPromoActions(validCart, 1, true, true);
        }
        initRecyclerView();
        promotionPresenter.logCheckoutStepPromoEvent(validCart);

        settingScrollListener();
    }

    public final void settingScrollListener() {
        Rect scrollBounds = new Rect();
        scrollView.getHitRect(scrollBounds);

    }

    // Puts the saved second-priority bonuses into the fresh list and makes it the cart's available list
    public final void replaceBonusesFirstType(ValidCart validCart, List<Bonus> freshBonuses) {
        // Example: saved [A p1, B p2] and fresh [A', B', C'] give [A', B, C']. A priority-2 bonus
        // missing from the fresh list is dropped, and only the first id match is replaced.
        for (Bonus b : validCart.getAvailableBonuses()) {
            if (b.getActionPriority() == 2) {
                for (int i = 0; i < freshBonuses.size(); i++) {
                    if (b.getId().equals(freshBonuses.get(i).getId())) {
                        freshBonuses.set(i, b);
                        break;
                    }
                }
            }
        }
        // The fresh list is changed in place and then set, so the caller's list object becomes the
        // cart's list.
        validCart.setAvailableBonuses(freshBonuses);
    }

    @Override
    public void detachView() {
        removeMenuItem(R.id.action_clear);

        promotionPresenter.detachView();
    }

    @Override
    public void setStateError(String errorMessage) {
        // Checkout stays blocked while the base error state with its update button is shown.
        disableCheckoutButton();
        super.setStateError(R.drawable.unknow_error, "", errorMessage, getString(R.string.update));
    }

    @Override
    public void emptyButtonClick() {
        // Drops every edit by rebuilding the working cart from the original argument, then reloads
        // the list through the three-argument request.
        validCart = new ValidCart((ValidCart) getArguments().getParcelable(VALIDATED_CART_EXTRA));
        promotionPresenter.getPromoActions(validCart, 1, true);
    }

    @Override
    public void errorButtonClick() {
        // Same reset and reload as emptyButtonClick.
        validCart = new ValidCart( (ValidCart)getArguments().getParcelable(VALIDATED_CART_EXTRA));
        promotionPresenter.getPromoActions(validCart, 1, true);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Only an Activity context is captured; for any other context, activity and the listener
        // stay null, which onResume and the button helpers check for.
        if(context instanceof Activity){
            activity =(AppCompatActivity) context;
            // A host that does not implement CheckoutWithPromoListener makes this throw a
            // ClassCastException that names the activity.
            try {
                checkoutWithPromoListener= (CheckoutWithPromoListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity + " must implement OnHeadlineSelectedListener");
            }
        }
    }

    @Override
    public void initToolbar() {
        // Starts from an empty menu before setting the back icon and the title.
        clearMenuItems();
        setNavigationIcon(R.drawable.ic_back_blueberry);
        setTitle(R.string.title_select_promo);

    }

    @Override
    public void showAvailablePromos(List<Bonus> bonuses, boolean addListener) {
        // Switches to the data state, then rebuilds the available section from scratch so that
        // repeated presenter callbacks never stack duplicate cards.
        setStateData();
        availablePromoLL.removeAllViews();
        availablePromoHeader.setVisibility(View.VISIBLE);
        for (Bonus bonus : bonuses) {
            // Bonus types other than the three known strings get no card; a null type would throw
            // a NullPointerException from the string switch.
            switch (bonus.getType()) {
                case "gift_action":
                    createGiftPromoLayout(bonus);
                    break;
                case "coupon_action":
                    createCouponPromoLayout(bonus);
                    break;
                case "discount_action":
                    createDiscountPromoLayout(bonus);
                    break;
            }
        }
        // The no-promo card is always appended after all bonus cards.
        createNoPromoLayout();

        // When the presenter's checkAvailableEmptyError returns true for the working cart, the
        // screen behaves as if the no-promo card had been tapped.
        if (addListener) {
            boolean hasCoupon = false;
            for (Bonus bonus : bonuses){
               if (bonus.getType().equals("coupon_action")) {
                   hasCoupon = true;
                   break;
               }
            }
            if (promotionPresenter.checkAvailableEmptyError(validCart, withNoActions, localSavedCoupons, false)) {
                onNoPromotionClick();
            }
        }
    }

    @Override
    public void showUnavailablePromos(List<Bonus> bonuses) {
        // Unavailable bonuses get their own section, cleared and redrawn on each call; their cards
        // only open the info sheet.
        setStateData();
        unavailablePromoLL.removeAllViews();
        unavailablePromoHeader.setVisibility(View.VISIBLE);
        for(Bonus bonus : bonuses) {
            createUnavailablePromoLayout(bonus);
        }
    }

    @Override
    public void updateTotalPrice(Integer totalPrice, Integer basketPrice, int giftCount) {
        // With a total, the detailed overload receives both prices and a null error. Without one,
        // only basketPrice is sent, flagged valid. Both forms pass 0.0 as the first cost.
        if(totalPrice != null) {
            checkoutWithPromoListener.onUpdatePrice(0.0, Double.valueOf(totalPrice), Double.valueOf(basketPrice), giftCount, null);
        } else {
            checkoutWithPromoListener.onUpdatePrice(0.0, Double.valueOf(basketPrice), true, giftCount);
        }
    }

    @Override
    public void onChangeValidCart() {
        onChangeValidCart(null);
    }

    @Override
    public void onChangeValidCart(Bonus bonusChoose) {
        // Sends the working cart and an optional chosen bonus to the presenter's checkout along
        // with the current online flag; the no-argument form passes null.
        promotionPresenter.checkout(QuasafenApplication.get(activity).isOnline(), validCart, bonusChoose);
    }

    @Override
    public void showCartCheckoutError(String errorMessage) {
        // Error path: block checkout, reset to the original cart, reload the list, then show an
        // error dialog with the message.
        disableCheckoutButton();
        validCart = new ValidCart( (ValidCart)getArguments().getParcelable(VALIDATED_CART_EXTRA));
        promotionPresenter.getPromoActions(validCart, 1, true);
        DialogUtils.createDialogErrorCheckout(getContext(), errorMessage).show();
    }

    @Override
    public void updateCart(ValidCart cart, Bonus bonus) {
        // Adopts the presenter's cart. With a bonus, it adds that bonus (third argument false) and
        // reloads the list. In every case it then refreshes the empty-choice errors and the shown
        // prices.
        this.validCart = cart;
        if (bonus != null) {
            promotionPresenter.addBonus(cart, bonus, false);
            promotionPresenter.getPromoActions(cart, 1, true);
        }
        promotionPresenter.checkEmptyError(cart, withNoActions, localSavedCoupons, false);
        updateTotalPrice(validCart.getBasketPriceWithoutDiscounts().intValue(), validCart.getTotalPrice().intValue(), cart.getGiftCount());

    }

    @Override
    public void showExtraPromos(Bonus extraBonus) {
        extraPromoHeaderText.setVisibility(View.VISIBLE);

        // Pie add and remove events go to the presenter with the current working cart; adding also
        // passes the original argument's available bonuses.
        ChooseActionPieAdapterRE.OnProductStateChangedListener productStateChangedListener = new ChooseActionPieAdapterRE.OnProductStateChangedListener() {
            @Override
            public void onAddPie(Product product) {
                promotionPresenter.logPromoSelectEvent(validCart.getTotalPrice().intValue(), extraBonus, product);
                promotionPresenter.changePieBonus(validCart, ((ValidCart) getArguments().getParcelable(VALIDATED_CART_EXTRA)).getAvailableBonuses(), extraBonus, product);
                promotionPresenter.logSelectPromoGiftEvent(extraBonus, product);
            }

            @Override
            public void onRemovePie(Product product) {
                promotionPresenter.removeBonus(validCart, extraBonus);
                promotionPresenter.logPromoSelectEvent(validCart.getTotalPrice().intValue(), extraBonus, product);
                promotionPresenter.logRMPromoGiftEvent(extraBonus, product);
            }
        };

        chooseActionPieAdapter.setOnProductStateChangedListener(productStateChangedListener);

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        promotionPresenter.setFavorites(chooseActionPieAdapter);
        // Item width is the screen width divided by 2.3; on a 1080 px wide screen that is 469 px,
        // so a little over two items fit across.
        chooseActionPieAdapter.setItems(extraBonus, validCart, (int)(size.x / 2.3));

        // For a locked bonus, the message is pushed down by the item width divided by 2.2, about
        // 213 px for a 1080 px screen. The message's layout params must be FrameLayout params or
        // the cast fails.
        if(extraBonus.isCanBeApplied()) {
            extraBonusLockMessage.setVisibility(View.GONE);
        } else {
            extraBonusLockMessage.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) extraBonusLockMessage.getLayoutParams();
            layoutParams.setMargins(0, (int)((size.x / 2.3) / 2.2), 0, 0);
            extraBonusLockMessage.requestLayout();

            // A null or empty cause falls back to the default string resource.
            if(TextUtils.isEmpty(extraBonus.getCause())) {
                extraBonusLockMessage.setText(getString(R.string.default_cause_for_extra_recycler));
            } else {
                extraBonusLockMessage.setText(extraBonus.getCause());
            }

            // Tapping the lock message opens the same info sheet that an unavailable card opens.
            extraBonusLockMessage.setOnClickListener(view -> {
                showExtraBonusInfo(extraBonus);
            });
        }
    }

    public final void showExtraBonusInfo(Bonus bonus) {
        expandInfoLayout(bonus);
    }

    @Override
    public void updatePromoRecyclerView(ValidCart cart, Bonus bonus, ChooseActionAdapterRE adapter, TextView maxCountTv) {
        // Refills the gift adapter, then shows picked over maximum, using the validated bonus's
        // gift size or 0 when the cart has no validated entry for this bonus.
        adapter.setItems(bonus.getGifts());
        String text = "";
        if(cart.getValidateBonus(bonus) == null) {
            text = String.format(getString(R.string.promo_max_count_re), 0, adapter.getMaxCount());
        } else {
            text = String.format(getString(R.string.promo_max_count_re), cart.getValidateBonus(bonus).getGiftSize(), adapter.getMaxCount());
        }
        maxCountTv.setText(text);
    }

    @Override
    public void showEmptyAvailablePromos() {
        // With nothing to choose, checkout is enabled straight away.
        setStateData();
        enableCheckoutButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is null when the context was not an Activity; otherwise this hides the GPay
        // button and sets the further label.
        if (checkoutWithPromoListener != null) {
            checkoutWithPromoListener.showGPayButton(false);
            checkoutWithPromoListener.setCheckoutButtonText(activity.getString(R.string.action_further));
        }
    }

    @Override
    public void showEmptyPromos() {
        setStateEmpty();
    }

    public void enableCheckoutButton() {
        // isButtonBlocked changes only together with the real button, so without a listener it
        // keeps its old value.
        if (checkoutWithPromoListener != null) {
            checkoutWithPromoListener.setCheckoutButtonEnabled(true);
            isButtonBlocked = false;
        }
    }

    @Override
    public void disableCheckoutButton() {
        if (checkoutWithPromoListener != null) {
            checkoutWithPromoListener.setCheckoutButtonEnabled(false);
            isButtonBlocked = true;
        }
    }

    @Override
    public void saveLocalCoupon(Coupon data) {
        // Removes the first saved coupon with the same non-empty bonus id. Breaking right after
        // the removal avoids a ConcurrentModificationException from the for-each iterator. The new
        // coupon is always appended, so one with an empty bonus id is simply added alongside the
        // others.
        for(Coupon c : localSavedCoupons) {
            if (!TextUtils.isEmpty(data.getBonusId())) {
                if(!TextUtils.isEmpty(c.getBonusId())) {
                    if(data.getBonusId().equals(c.getBonusId())) {
                        localSavedCoupons.remove(c);
                        break;
                    }
                }
            }
        }
        localSavedCoupons.add(data);
    }

    @Override
    public void updateCouponBottomSheet(Coupon data) {
        // Updates only a sheet that is showing and not being removed; a sheet that was never
        // opened or is already dismissed is ignored.
        if(bottomSheetDialog != null && bottomSheetDialog.getDialog() != null
                && bottomSheetDialog.getDialog().isShowing()
                && !bottomSheetDialog.isRemoving()) {

            bottomSheetDialog.updateCouponData(data);
        }
    }

    @Override
    public void hideCouponBottomSheet() {
       // Same guard as updateCouponBottomSheet, so a second dismiss request does nothing.
       if(bottomSheetDialog != null && bottomSheetDialog.getDialog() != null
                && bottomSheetDialog.getDialog().isShowing()
                && !bottomSheetDialog.isRemoving()){

            bottomSheetDialog.dismiss();
        }
    }

    public final void initRecyclerView() {

        // Horizontal list of extra products, backed by the injected adapter that showExtraPromos
        // fills.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewExtraProducts.setLayoutManager(layoutManager);
        recyclerViewExtraProducts.setAdapter(chooseActionPieAdapter);
    }

    public final void createNoPromoLayout() {
        // Inflating with a null parent ignores the XML root's layout_ attributes; the addView at
        // the end gives the card default LinearLayout params.
        FrameLayout promoLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.item_promo_actions_in_order_re, null);
        AppCompatTextView title = (AppCompatTextView) promoLayout.findViewById(R.id.title_promo_action);
        AppCompatTextView products = (AppCompatTextView) promoLayout.findViewById(R.id.textViewGifts);
        RoundedImageView itemImage = (RoundedImageView)promoLayout.findViewById(R.id.imageViewPromoAction);
        AppCompatImageView infoImage = (AppCompatImageView)promoLayout.findViewById(R.id.imageViewInfoAction);

        MaterialCardView materialCardView = (MaterialCardView)promoLayout.findViewById(R.id.bonus_card_view);

        title.setText(getString(R.string.no_promo));
        products.setVisibility(View.GONE);
        itemImage.setVisibility(View.GONE);
        infoImage.setVisibility(View.GONE);

        // Every card drawing may enable or disable checkout, and this card is drawn last, so when
        // no-promo is chosen its enable call wins.
        if(withNoActions) {
            materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_leaf));
            enableCheckoutButton();
        } else {
            materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white));
        }

        // The log receives a new Bonus that carries only the no-promo title.
        materialCardView.setOnClickListener(view -> {
            onNoPromotionClick();
            Bonus bonus = new Bonus();
            bonus.setTitle(getString(R.string.no_promo));
            promotionPresenter.logCardPromoSelect(bonus);
        });
        availablePromoLL.addView(promoLayout);
    }

    public final void createCouponPromoLayout(Bonus bonus) {
        // A non-null validated bonus is treated as "this coupon promo is selected in the working
        // cart".
        ValidatedCartBonus validateBonusCoupon = validCart.getValidateBonus(bonus);
        FrameLayout couponPromoLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.item_promo_actions_in_order_re, null);
        AppCompatTextView title = (AppCompatTextView) couponPromoLayout.findViewById(R.id.title_promo_action);
        AppCompatTextView coupon = (AppCompatTextView) couponPromoLayout.findViewById(R.id.couponTextView);
        AppCompatTextView products = (AppCompatTextView) couponPromoLayout.findViewById(R.id.textViewGifts);
        RoundedImageView itemImage = (RoundedImageView)couponPromoLayout.findViewById(R.id.imageViewPromoAction);
        AppCompatImageView infoImage = (AppCompatImageView)couponPromoLayout.findViewById(R.id.imageViewInfoAction);;

        MaterialCardView materialCardView = (MaterialCardView)couponPromoLayout.findViewById(R.id.bonus_card_view);

        // Looked up once when the card is built; the click handler captures this value, so a
        // coupon saved later is seen only after the list is redrawn.
        Coupon savedCouponLocal = getLocalSavedCouponForBonus(bonus);
        title.setText(bonus.getTitle());
        // Selected coupon card: the stroke follows the saved coupon's result. Success lists its
        // gifts, failure shows its message, and having no saved coupon prompts the user to choose
        // one.
        if(validateBonusCoupon != null) {
            getStrokeColorForCheckedCoupon(couponPromoLayout, savedCouponLocal);
            if(savedCouponLocal != null) {
                if (!TextUtils.isEmpty(savedCouponLocal.getCoupon())) {
                    coupon.setVisibility(View.VISIBLE);
                    coupon.setText(savedCouponLocal.getCoupon());
                }
                if (savedCouponLocal.isSuccess()) {
                    String selectedGifts = getSelectedGiftsForCoupon(savedCouponLocal);
                    if (!TextUtils.isEmpty(selectedGifts)) {
                        products.setVisibility(View.VISIBLE);
                        products.setText(selectedGifts);
                    }
                } else {
                    if (!TextUtils.isEmpty(savedCouponLocal.getMessage())) {
                        products.setVisibility(View.VISIBLE);
                        products.setText(savedCouponLocal.getMessage());
                    }
                }
            } else {
                products.setVisibility(View.VISIBLE);
                products.setText(getString(R.string.choose_coupon));
            }
        } else {
            materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white));
        }

        materialCardView.setOnClickListener(view -> {
            onCouponPromotionClick(bonus, savedCouponLocal);
            promotionPresenter.logCardPromoSelect(bonus);
        });

        itemImage.setVisibility(View.GONE);
        infoImage.setVisibility(View.GONE);
        availablePromoLL.addView(couponPromoLayout);
    }

    public final void createGiftPromoLayout(Bonus bonus) {

        // Non-null when this gift promo is selected in the working cart; unselected cards get a
        // white stroke.
        ValidatedCartBonus validateBonusGift = validCart.getValidateBonus(bonus);

        FrameLayout giftPromoLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.item_promo_actions_in_order_re, null);

        AppCompatTextView title = (AppCompatTextView) giftPromoLayout.findViewById(R.id.title_promo_action);
        AppCompatTextView products = (AppCompatTextView) giftPromoLayout.findViewById(R.id.textViewGifts);

        RoundedImageView itemImage = (RoundedImageView)giftPromoLayout.findViewById(R.id.imageViewPromoAction);
        AppCompatImageView infoImage = (AppCompatImageView)giftPromoLayout.findViewById(R.id.imageViewInfoAction);

        MaterialCardView materialCardView = (MaterialCardView)giftPromoLayout.findViewById(R.id.bonus_card_view);

        title.setText(bonus.getTitle());

        // Selected gift card: shows the picked gifts, or a prompt plus a log event when there is
        // no local entry or the text is empty.
        if(validateBonusGift != null) {
            getStrokeColorForCheckedPromo(bonus, giftPromoLayout);
            String selectedGifts = getSelectedGiftsForBonus(bonus);
            if(!TextUtils.isEmpty(selectedGifts)) {
                products.setVisibility(View.VISIBLE);
                products.setText(selectedGifts);
            } else {
                products.setVisibility(View.VISIBLE);
                products.setText(getString(R.string.choose_present));
                promotionPresenter.logPromoNotSelectGiftEvent();
            }
        } else {
            materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white));
        }

        // The click handler receives this card's root view, which onGiftPromotionClick passes on
        // when it opens the gift sheet.
        materialCardView.setOnClickListener(view -> {
            onGiftPromotionClick(giftPromoLayout, bonus);
            promotionPresenter.logCardPromoSelect(bonus);
        });

        itemImage.setVisibility(View.VISIBLE);
        infoImage.setVisibility(View.GONE);
        // Glide loads the image only when the bonus has a non-empty image string; otherwise the
        // view keeps whatever the layout gives it.
        if (bonus.getImage() != null && !bonus.getImage().isEmpty()) {
            Glide.with(activity)
                    .asBitmap()
                    .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false))
                    .load(bonus.getImage())
                    .into(itemImage);

        }
        availablePromoLL.addView(giftPromoLayout);
    }

    public final void createDiscountPromoLayout(Bonus bonus){
        ValidatedCartBonus validateBonusDiscount = validCart.getValidateBonus(bonus);
        FrameLayout discountPromoLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.item_promo_actions_in_order_re, null);
        AppCompatTextView title = (AppCompatTextView) discountPromoLayout.findViewById(R.id.title_promo_action);

        RoundedImageView itemImage = (RoundedImageView)discountPromoLayout.findViewById(R.id.imageViewPromoAction);
        AppCompatImageView infoImage = (AppCompatImageView)discountPromoLayout.findViewById(R.id.imageViewInfoAction);

        MaterialCardView materialCardView = (MaterialCardView)discountPromoLayout.findViewById(R.id.bonus_card_view);

        title.setText(bonus.getTitle());
        // Discount cards have no gift text; a selected discount always gets the green stroke from
        // getStrokeColorForCheckedPromo.
        if (validateBonusDiscount != null) {
            getStrokeColorForCheckedPromo(bonus, discountPromoLayout);
        } else {
            materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white));
        }
        materialCardView.setOnClickListener(view -> {
            onDiscountPromotionClick(bonus);
            promotionPresenter.logCardPromoSelect(bonus);
        });
        itemImage.setVisibility(View.VISIBLE);
        infoImage.setVisibility(View.GONE);
        if (bonus.getImage() != null && !bonus.getImage().isEmpty()) {
            Glide.with(activity)
                    .asBitmap()
                    .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false))
                    .load(bonus.getImage())
                    .into(itemImage);


        }
        availablePromoLL.addView(discountPromoLayout);
    }

    public final void createUnavailablePromoLayout(Bonus bonus) {

        FrameLayout unavailablePromoLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.item_promo_actions_in_order_re, null);

        AppCompatTextView title = (AppCompatTextView) unavailablePromoLayout.findViewById(R.id.title_promo_action);

        RoundedImageView itemImage = (RoundedImageView)unavailablePromoLayout.findViewById(R.id.imageViewPromoAction);
        AppCompatImageView infoImage = (AppCompatImageView)unavailablePromoLayout.findViewById(R.id.imageViewInfoAction);

        MaterialCardView materialCardView = (MaterialCardView)unavailablePromoLayout.findViewById(R.id.bonus_card_view);

        title.setText(bonus.getTitle());

        // Unavailable cards never show a selection stroke and show the info icon instead of an
        // image.
        materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_white));

        materialCardView.setOnClickListener(view -> {
            onUnavailablePromotionClick(bonus);
            promotionPresenter.logCardPromoSelect(bonus);
        });
        itemImage.setVisibility(View.GONE);
        infoImage.setVisibility(View.VISIBLE);
        unavailablePromoLL.addView(unavailablePromoLayout);
    }

    public final String getSelectedGiftsForBonus(Bonus bonus){
        // Returns null when nothing is recorded for the bonus. Otherwise it builds text such as 2x
        // Pizza, Cola: counts above 1 get an Nx prefix, and separators follow list position.
        LocalCheckedGifts localCheckedGifts = getLocalCheckedGiftsForBonus(bonus);
        StringBuilder giftText = null;
        if (localCheckedGifts != null) {
            giftText = new StringBuilder();
            for (int i = 0; i < localCheckedGifts.getGifts().size(); i++) {
                LocalGift gift = localCheckedGifts.getGifts().get(i);
                if(gift.getCount() > 0) {
                    if(gift.getCount() > 1) {
                        giftText.append(gift.getCount() + "x ");
                    }
                    giftText.append(gift.getGift().getName());
                }
                if (i != localCheckedGifts.getGifts().size() - 1) {
                    giftText.append(", ");
                }
            }
        }
        return giftText != null ? giftText.toString() : null;
    }

    public final String getSelectedGiftsForCoupon(Coupon coupon){
        // Null gifts give null and an empty list gives an empty string; names are joined with a
        // comma and a space, as in A, B.
        if (coupon.getGifts() == null) {
            return null;
        }

        StringBuilder giftText;
        ArrayList<Product> gifts = new ArrayList<>(coupon.getGifts());
        giftText = new StringBuilder();
        for (int i = 0; i < gifts.size(); i++) {
            giftText.append(gifts.get(i).getName());
            if (i != gifts.size() - 1) {
                giftText.append(", ");
            }
        }
        return giftText.toString();
    }

    public final void getStrokeColorForCheckedPromo(Bonus bonus, FrameLayout giftPromoLayout) {
        // A non-gift type is complete once selected, so it gets a green stroke and enables
        // checkout.
        if (!bonus.getType().equals("gift_action")) {
            MaterialCardView materialCardView = (MaterialCardView)giftPromoLayout.findViewById(R.id.bonus_card_view);
            materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_leaf));
            enableCheckoutButton();
        } else {
            // The required gift count comes from the original argument's bonus with the same id,
            // and falls back to the bonus passed in.
            ValidCart validCartTmp = new ValidCart((ValidCart) getArguments().getParcelable(VALIDATED_CART_EXTRA));
            int count;
            if (validCartTmp.getBonusById(bonus.getId()) == null) {
                count = bonus.getGiftCount();
            } else {
                count = validCartTmp.getBonusById(bonus.getId()).getGiftCount();
            }
            LocalCheckedGifts localCheckedGifts = getLocalCheckedGiftsForBonus(bonus);

            // Example with a required count of 3: three picks give green; one or two picks, or an
            // empty pick list, give yellow; all of these enable checkout. More than three picks,
            // or no local entry, leave the stroke unchanged.
            if (localCheckedGifts != null) {
                if (!localCheckedGifts.getGifts().isEmpty()) {
                    if (localCheckedGifts.getGiftsSize() == count) {
                        MaterialCardView materialCardView = (MaterialCardView)giftPromoLayout.findViewById(R.id.bonus_card_view);
                        materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_leaf));
                        enableCheckoutButton();
                    } else if (localCheckedGifts.getGiftsSize() < count) {
                        MaterialCardView materialCardView = (MaterialCardView)giftPromoLayout.findViewById(R.id.bonus_card_view);
                        materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_yellow));
                        enableCheckoutButton();
                    }
                } else {
                    MaterialCardView materialCardView = (MaterialCardView)giftPromoLayout.findViewById(R.id.bonus_card_view);
                    materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_yellow));
                    enableCheckoutButton();
                }
            }
        }
    }

    public final void getStrokeColorForCheckedCoupon(FrameLayout couponPromoLayout, @Nullable Coupon couponLocal) {
        // Coupon stroke: success is green with checkout on, a failed check is red with checkout
        // off, and no coupon yet is yellow with checkout on.
        if(couponLocal != null) {
            if (couponLocal.isSuccess()) {
                MaterialCardView materialCardView = (MaterialCardView)couponPromoLayout.findViewById(R.id.bonus_card_view);
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_leaf));
                enableCheckoutButton();
            } else {
                MaterialCardView materialCardView = (MaterialCardView)couponPromoLayout.findViewById(R.id.bonus_card_view);
                materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_red));
                disableCheckoutButton();
            }
        } else {
            MaterialCardView materialCardView = (MaterialCardView)couponPromoLayout.findViewById(R.id.bonus_card_view);
            materialCardView.setStrokeColor(ContextCompat.getColor(activity, R.color.new_yellow));
            enableCheckoutButton();
        }
    }

    public final LocalCheckedGifts getLocalCheckedGiftsForBonus(Bonus bonus) {
        // Returns the first entry whose bonus id equals this bonus's id, or null; bonus.getId()
        // must not be null.
        for (LocalCheckedGifts g : localCheckedGifts) {
            if (bonus.getId().equals(g.getBonusId())) {
                return g;
            }
        }
        return null;
    }

    public final Coupon getLocalSavedCouponForBonus(Bonus bonus) {
        // Same first-match lookup, over the saved coupons.
        for (Coupon c : localSavedCoupons) {
            if (bonus.getId().equals(c.getBonusId())) {
                return c;
            }
        }
        return  null;
    }

    public final void onNoPromotionClick() {
        // Choosing no promo clears the priority-1 selections, reloads the list and runs checkout
        // again with no chosen bonus.
        withNoActions = true;
        clearActionsFirstType();
        promotionPresenter.getPromoActions(validCart, 1, false);
        onChangeValidCart();
    }

    public final void onCouponPromotionClick(Bonus bonus, Coupon coupon) {
        // Only a tap on a coupon promo that is not yet selected swaps it in for the current
        // priority-1 choice; later taps just reopen the sheet.
        withNoActions = false;
        if (validCart.getValidateBonus(bonus) == null) {
            clearActionsFirstType();
            promotionPresenter.addCouponBonus(validCart, bonus, getLocalSavedCouponForBonus(bonus));
            promotionPresenter.getPromoActions(validCart, 1, false);
            promotionPresenter.logPromoCouponSelectEvent(bonus, getLocalSavedCouponForBonus(bonus));
        }
        // Showing a DialogFragment after the state is saved throws IllegalStateException, so the
        // sheet is skipped in that case.
        if(!isStateSaved()) {
            expandCouponLayout(coupon, bonus, validCart);
        }
    }

    public final void onGiftPromotionClick(View giftPromoLayout, Bonus bonus) {
        withNoActions = false;
        // The first tap on an unselected gift promo replaces the priority-1 choice, records a
        // local gift entry and adds the bonus with those picks.
        if (validCart.getValidateBonus(bonus) == null) {
            clearActionsFirstType();
            promotionPresenter.saveLocalGifts(localCheckedGifts, bonus);
            promotionPresenter.addGiftBonus(validCart, bonus, getLocalCheckedGiftsForBonus(bonus));
            promotionPresenter.getPromoActions(validCart, 1, false);

            // After selecting, the sheet opens unless the saved picks already reach the required
            // count. With a count of 2: two picks keep it closed; one pick or no entry opens it.
            ValidCart validCartTmp = new ValidCart((ValidCart) getArguments().getParcelable(VALIDATED_CART_EXTRA));
            int count;
            if (validCartTmp.getBonusById(bonus.getId()) == null) {
                count = bonus.getGiftCount();
            } else {
                count = validCartTmp.getBonusById(bonus.getId()).getGiftCount();
            }
            LocalCheckedGifts localCheckedGifts = getLocalCheckedGiftsForBonus(bonus);

            if (localCheckedGifts != null && localCheckedGifts.getGiftsSize() < count) {
                expandBonusLayout(giftPromoLayout, bonus, validCart);
            } else if (localCheckedGifts == null){
                expandBonusLayout(giftPromoLayout, bonus, validCart);
            }
        } else {
            expandBonusLayout(giftPromoLayout, bonus, validCart);
        }
    }

    public final void onDiscountPromotionClick(Bonus bonus) {
        // A discount tap always clears the priority-1 choices and adds this bonus (third argument
        // true), even when it is already selected.
        withNoActions = false;
        clearActionsFirstType();
        promotionPresenter.logPromoSelectEvent(validCart.getTotalPrice().intValue(), bonus, null);
        promotionPresenter.addBonus(validCart, bonus, true);
        promotionPresenter.getPromoActions(validCart, 1, false);
    }

    public final void onUnavailablePromotionClick(Bonus bonus) {
        // An unavailable promo only opens its info sheet and logs the tap; the cart is left
        // unchanged.
        expandInfoLayout(bonus);
        promotionPresenter.logSelectNotActivePromoEvent(bonus);
    }

    public final void expandCouponLayout(Coupon coupon, Bonus bonus, ValidCart validCart) {
        // The sheet receives the working cart and a fresh copy of the original, and reports back
        // through this fragment as its listener.
        promotionPresenter.logPromoSelectEvent(validCart.getTotalPrice().intValue(), bonus, null);
        bottomSheetDialog = CouponBottomSheetDialog.newInstance(coupon, bonus, validCart, new ValidCart((ValidCart)getArguments().getParcelable(VALIDATED_CART_EXTRA)));
        bottomSheetDialog.show(activity.getSupportFragmentManager(), bottomSheetDialog.getClass().getName());
        bottomSheetDialog.setListener(this);
    }

    public final void expandInfoLayout(Bonus bonus) {
        PromoInfoBottomSheetDialog bottomSheetDialogFragment = PromoInfoBottomSheetDialog.newInstance(bonus);
        bottomSheetDialogFragment.setListener(this);
        bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), bottomSheetDialogFragment.getClass().getName());
    }

    // Drops the selected first-priority bonuses and restores the original available bonuses
    public final void clearActionsFirstType() {
        // The backup is the original argument; only its bonuses decide which selections count as
        // priority 1.
        ValidCart validCartBackup = new ValidCart((ValidCart) getArguments().getParcelable(VALIDATED_CART_EXTRA));
        // Iterator.remove is used because removing from the list inside a for-each would throw
        // ConcurrentModificationException.
        Iterator<ValidatedCartBonus> iterator = validCart.getSelectedBonuses().iterator();

        while (iterator.hasNext()) {
            ValidatedCartBonus validatedCartBonus = iterator.next();
            for(Bonus bonus : validCartBackup.getAvailableBonuses()) {
                // Selected ids are ints and available ids are strings, so each string id is
                // parsed, and a non-numeric id throws NumberFormatException. Example: selected 5
                // with available "5" at priority 1 is removed; at priority 2 it stays.
                if(validatedCartBonus.getId() == Integer.parseInt(bonus.getId())) {
                    if(bonus.getActionPriority() == 1) {
                        iterator.remove();
                    }
                }
            }
        }
        // Replacing the list also discards any priority-2 bonuses merged in earlier by
        // replaceBonusesFirstType.
        validCart.setAvailableBonuses(validCartBackup.getAvailableBonuses());
    }

    public final void expandBonusLayout(View giftPromoLayout, Bonus bonus, ValidCart validCart) {
        // The gift sheet receives the working cart plus a fresh copy of the original, and reports
        // picks back through changeBonus on this fragment.
        GiftsBottomSheetDialog bottomSheetDialogFragment = GiftsBottomSheetDialog.newInstance(bonus, validCart, new ValidCart((ValidCart)getArguments().getParcelable(VALIDATED_CART_EXTRA)));
        bottomSheetDialogFragment.show(activity.getSupportFragmentManager(), bottomSheetDialogFragment.getClass().getName());
        bottomSheetDialogFragment.setListener(this);
    }

    @Override
    public void onCheckoutActivityClick() {
        // The presenter's empty-choice check runs with its last argument true; here its result is
        // used only for an error log tagged button.
        if (promotionPresenter.checkAvailableEmptyError(validCart, withNoActions, localSavedCoupons, true)) {
            promotionPresenter.logPromoErrorEventRE("button");
        }
        // Only an unblocked button leaves the step. The working cart and flags go into the
        // arguments so that initViews restores them when this fragment is shown again, and the
        // original is rewrapped in a new ValidCart.
        if (!isButtonBlocked) {
            getArguments().putParcelable(VALIDATED_CART_EXTRA,  new ValidCart((ValidCart)getArguments().getParcelable(VALIDATED_CART_EXTRA)));
            getArguments().putParcelable(VALIDATED_CART_SAVED, validCart);
            getArguments().putBoolean(VALIDATED_CART_NO_ACTIONS, withNoActions);
            getArguments().putBoolean(VALIDATED_CART_IS_BUTTON_BLOCK, isButtonBlocked);
            // The host receives the cart after the presenter's clearEmptyGiftBonuses step.
            checkoutWithPromoListener.onCheckoutWithPromo(promotionPresenter.clearEmptyGiftBonuses(validCart));
        }
    }

    @Override
    public void onCheckHeaderClick() {
        promotionPresenter.onCheckHeaderClick();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Writes the same keys as onCheckoutActivityClick, plus the saved coupon list.
        super.onSaveInstanceState(outState);
        outState.putParcelable(VALIDATED_CART_EXTRA,  new ValidCart((ValidCart)getArguments().getParcelable(VALIDATED_CART_EXTRA)));
        outState.putParcelable(VALIDATED_CART_SAVED, validCart);
        outState.putParcelableArrayList(VALIDATED_CART_COUPON, localSavedCoupons);
        outState.putBoolean(VALIDATED_CART_NO_ACTIONS, withNoActions);
        outState.putBoolean(VALIDATED_CART_IS_BUTTON_BLOCK, isButtonBlocked);
    }

    @Override
    public void changeBonus(ValidCart cart, Bonus bonus, Product product, int count, ChooseActionAdapterRE adapter, TextView maxCount) {
        // Adopts the sheet's cart, then records the pick locally and forwards the change;
        // getStrokeColorForCheckedPromo and getSelectedGiftsForBonus read that local record.
        this.validCart = cart;
        promotionPresenter.saveLocalGifts(localCheckedGifts, bonus, product, count);
        promotionPresenter.changeBonus(validCart, bonus, product, count, adapter, maxCount);
    }

    @Override
    public void logPromoSelectEvent(Integer sum, Bonus bonus, Product product) {
        promotionPresenter.logPromoSelectEvent(sum, bonus, product);
    }

    @Override
    public void checkCoupon(Bonus bonus, String localSavedCoupon, int id) {
        // The coupon check runs against the current working cart and the current online flag.
        promotionPresenter.checkCoupon(QuasafenApplication.get(activity).isOnline(), bonus, localSavedCoupon, id, validCart);
    }

    @Override
    public void showBottomSheetError(Throwable throwable) {
        // Same reset and reload as showCartCheckoutError; the error sheet is skipped once the
        // state is saved, because showing it then would throw.
        disableCheckoutButton();
        validCart = new ValidCart( (ValidCart)getArguments().getParcelable(VALIDATED_CART_EXTRA));
        promotionPresenter.getPromoActions(validCart, 1, true);
        if (!isStateSaved()) {
            DialogFragment fragment = ErrorBottomSheetDialog.newInstance(throwable);
            fragment.show(getActivity().getSupportFragmentManager(), fragment.getClass().getName());
        }
    }

    @Override
    public void removeCoupon(Bonus bonus) {
        // Clears every saved coupon, not only this bonus's, then drops the priority-1 selections,
        // reloads the list and runs checkout again.
        localSavedCoupons.clear();
        clearActionsFirstType();
        promotionPresenter.getPromoActions(validCart, 1, false);
        onChangeValidCart();
        promotionPresenter.logPromoCouponDeleteEvent("manual", bonus.getTitle());
    }

    @Override
    public void checkEmptyErrors(HashSet<PromotionPresenterRE.EmptyParams> emptyParams) {
        // An empty set hides the message. Otherwise the phrases follow the prefix: the first one
        // alone, ", " before each middle one and " и " before the last, so A, B, C gives Выберите
        // A, B и C. HashSet order is not fixed, so the phrase order can vary.
        if (emptyParams.isEmpty()) {
            emptyErrorLayout.setText("");
            emptyErrorLayout.setVisibility(View.GONE);
        } else {
            ArrayList<PromotionPresenterRE.EmptyParams> list = new ArrayList<>();
            list.addAll(emptyParams);
            StringBuilder errorBuilder = new StringBuilder();
            errorBuilder.append("Выберите ");
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    errorBuilder.append(list.get(i).getEmptyString());
                } else if (i != 0 && i == (list.size() - 1)) {
                    errorBuilder.append(" и ");
                    errorBuilder.append(list.get(i).getEmptyString());
                } else {
                    errorBuilder.append(", ");
                    errorBuilder.append(list.get(i).getEmptyString());
                }
            }
            emptyErrorLayout.setText(errorBuilder.toString());
            emptyErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCheckBottomSheet(Cart cart) {
        // The check sheet receives the working cart together with the Cart passed in.
        DialogFragment fragment = CheckBottomSheetDialog.newInstance(validCart, cart);
        fragment.show(getActivity().getSupportFragmentManager(), fragment.getClass().getName());
        promotionPresenter.logOrderStepPromoPreviewEvent();
    }

    @Override
    public void onClickOpenMenu() {
        // Opening the menu starts a new main activity through the navigation manager.
        navigationManager.startNewMainActivity(requireActivity());
    }

    @Override
    public int getDataView() {
        return R.layout.fragment_promotion_order_re;
    }

    @Nullable
    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }


    /**
     * Contract the host activity must fulfil; the fragment calls it for the step header, check
     * visibility, button state, prices and the final cart.
     */
    public interface CheckoutWithPromoListener extends CheckoutButtonListener {
        void updateHeaderSteps(boolean basket, boolean promo, boolean checkout);

        void setCheckVisibility(int visibility);

        void onCheckoutWithPromo(ValidCart cart);

        /**
         * Detailed price update with an optional error text; this fragment passes null there.
         */
        void onUpdatePrice(Double recentCost, Double costWithoutDiscounts, Double costWithDiscounts, int giftCount, String errorMassage);

        /**
         * Short form with a validity flag; updateTotalPrice calls it with true when no total is
         * known.
         */
        void onUpdatePrice(Double recentCost, Double costWithDiscounts, boolean valid, int giftCount);
    }
}
