/*
 * Hosts a three-step checkout (cart, promotion, order confirmation) as fragments swapped into one
 * container, with a shared step header, price bar and checkout buttons around them. The buttons
 * and header labels do not act on their own: they find the visible step by fragment tag and
 * forward the click to it as a CartStepsMvpView. Step one's checkout goes through the presenter,
 * which opens auth or calls showStep2, and step two's promo checkout calls showStep3. Each step
 * adds one back-stack entry, so back pops one step and closes the activity at the first step.
 */
package ru.quasafen.android.ui.cartRE.activityCartRE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.TransitionManager;

import butterknife.BindView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.cart.Coupon;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.ui.CartStepsMvpView;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.cartRE.CartFragmentRE;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationFragmentRE;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationMvpViewRE;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.promotionRE.PromotionFragmentRE;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;
import ru.quasafen.android.utils.Utils;

public class CartActivityRE extends ToolbarActivityRE implements ActivityCartMvpViewRE, CartFragmentRE.CheckoutListener, PromotionFragmentRE.CheckoutWithPromoListener, OrderConfirmationFragmentRE.CheckoutOrderListener {

    /**
     * Set when auth returns RESULT_OK. onResume then replays a checkout click on the visible step
     * and clears the flag, so the flow continues after sign-in.
     */
    public boolean isResumedFromAuth = false;

    @Inject
    protected ActivityCartPresenterRE cartPresenter;

    @BindView(R.id.scene)
    LinearLayoutCompat sceneRoot;
    @BindView(R.id.price_ll)
    public LinearLayoutCompat priceLl;
    @BindView(R.id.delivery_price_ll)
    LinearLayoutCompat deliveryPriceLl;
    @BindView(R.id.delivery_price_message)
    TextView deliveryPriceMessage;
    @BindView(R.id.button_checkout)
    AppCompatButton buttonCheckout;
    /**
     * Shown by showCartCheckoutError and hidden by hideCartCheckoutError.
     */
    @BindView(R.id.min_price_error_layout)
    public View minPriceErrorLayout;
    @BindView(R.id.min_price_error_title)
    public TextView minPriceErrorTitle;

    @BindView(R.id.count_gifts_text_view)
    AppCompatTextView countGiftsTextView;
    @BindView(R.id.ic_gift_image)
    AppCompatImageView icGiftImage;

    /**
     * Touching it forwards onCheckHeaderClick to the visible step, and setCheckVisibility shows or
     * hides it.
     */
    @BindView(R.id.check_header)
    FrameLayout checkHeader;
    @Inject
    NavigationManager navigationManager;

    @BindView(R.id.total_price)
    AppCompatTextView totalPrice;

    @BindView(R.id.prev_price)
    AppCompatTextView prevPrice;

    @BindView(R.id.delivery_price_text_view)
    AppCompatTextView deliveryPriceTV;

    /**
     * Its background is swapped per step by showHeaderSteps.
     */
    @BindView(R.id.order_steps_ll)
    LinearLayoutCompat layoutSteps;
    @BindView(R.id.text_step_1)
    TextView textStep1;
    @BindView(R.id.text_step_2)
    TextView textStep2;
    @BindView(R.id.text_step_3)
    TextView textStep3;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.google_pay_button)
    View googlePayButton;

    public static Intent createStartIntent(Context context) {
        Intent intent = new Intent(context, CartActivityRE.class);
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one, and
        // that route lands in onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Step one is also on the back stack, so a count of one means only the cart is showing.
        // Back then closes the activity instead of leaving the container empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishActivity();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        navigationManager.startCartActivity(this);
        finish();
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        cartPresenter.attachView(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Results for request 991 go to the visible confirmation fragment's setGpayIntent with
            // the raw data and result code, and nothing happens if another step is showing.
            case 991:
                Fragment currentFragment = getCurrentFragment();
                if (getCurrentFragment() != null && currentFragment instanceof OrderConfirmationMvpViewRE) {
                    ((OrderConfirmationMvpViewRE) currentFragment).setGpayIntent(data, resultCode);
                }
                break;
            // 210 is the request code that openAuth passes when starting authentication.
            case 210:
                if (resultCode == RESULT_OK) {
                    // Only a successful result sets the flag. The replay happens in onResume,
                    // which Android runs after this callback; setResult(10) is passed back to this
                    // activity's caller.
                    isResumedFromAuth = true;
                    setResult(10);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void initToolbar() {
        setWhiteColor();
        hideToolbarLogo();
        // The up button uses the same one-step pop as onBackPressed.
        toolbar.setNavigationOnClickListener(v -> {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                getSupportFragmentManager().popBackStack();
            } else {
                finishActivity();
            }
        });
    }

    @Override
    public void initViews() {

        setStateData();

        // Step one is pushed here, so it becomes the first back-stack entry that the back logic
        // counts.
        showStep1();
        buttonCheckout.setOnClickListener(v -> onCheckoutActivityClick());
        // The Google Pay button forwards the same checkout click as the regular button.
        googlePayButton.setOnClickListener(v -> {
            Fragment currentFragment = getCurrentFragment();
            if (getCurrentFragment() != null && currentFragment instanceof CartStepsMvpView) {
                ((CartStepsMvpView) currentFragment).onCheckoutActivityClick();
            }
        });
        checkHeader.setOnTouchListener((v, event) -> {
            // The touch is forwarded and consumed at ACTION_DOWN, so the header reacts when the
            // finger goes down, not on release; other actions return false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Fragment currentFragment = getCurrentFragment();
                if (getCurrentFragment() != null && currentFragment instanceof CartStepsMvpView) {
                    ((CartStepsMvpView) currentFragment).onCheckHeaderClick();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Shared by the checkout button and the header step labels. Nothing happens when no step
     * fragment is visible or the visible one is not a CartStepsMvpView.
     */
    public final void onCheckoutActivityClick() {
        Fragment currentFragment = getCurrentFragment();
        if (getCurrentFragment() != null && currentFragment instanceof CartStepsMvpView) {
            ((CartStepsMvpView) currentFragment).onCheckoutActivityClick();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unavailable products are merged before the presenter detaches, after the base class's
        // detach.
        cartPresenter.concatUnavailableProducts();
        cartPresenter.detachView();
    }

    @Override
    public void showStep1() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // These tag strings are what getCurrentFragment searches for; a tag changed here but not
        // there breaks all click forwarding.
        transaction.replace(R.id.fragment_container, navigationManager.getCartFragment(), "ru.quasafen.android.ui.cartRE.CartFragmentRE");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void showStep2(ValidCart validCart) {
        // Logged before the switch. The presenter logs against its stored cart, which
        // onClickCheckout set to the same cart it passes here.
        cartPresenter.logOpenOrderCardPromo(validCart.getTotalPrice(), validCart.getOrderedProductsAmountInCart());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On push the cart slides down and out while the promotion step appears with no animation;
        // on back the cart slides up again and the promotion step leaves with no animation.
        transaction.setCustomAnimations(0, R.animator.slide_down, R.animator.slide_up, 0);
        transaction.replace(R.id.fragment_container, navigationManager.getPromotionFragment(validCart), "ru.quasafen.android.ui.promotionRE.PromotionFragmentRE");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void showStep3(ValidCart validCart) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Going forward, confirmation enters from the right while promotion exits left; popping
        // reverses both directions.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.fragment_container, navigationManager.getOrderConfirmationFragment(validCart), "ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationFragmentRE");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Replaced steps stay in the fragment manager while on the back stack, so only a visible match
     * counts. Tags are checked in step order, and null is returned when none of the three is
     * visible, which every caller here treats as a no-op.
     */
    public final Fragment getCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ru.quasafen.android.ui.cartRE.CartFragmentRE");
        if (fragment != null && fragment.isVisible()) {
            return fragment;
        }
        fragment = getSupportFragmentManager().findFragmentByTag("ru.quasafen.android.ui.promotionRE.PromotionFragmentRE");
        if (fragment != null && fragment.isVisible()) {
            return fragment;
        }
        fragment = getSupportFragmentManager().findFragmentByTag("ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationFragmentRE");
        if (fragment != null && fragment.isVisible()) {
            return fragment;
        }
        return null;
    }

    @Override
    public int getDataView() {
        return R.layout.content_activity_cart_re;
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }

    @Override
    public void emptyButtonClick() {

    }

    @Override
    public void errorButtonClick() {

    }

    /**
     * Each label is bold only when its own flag is true. The background follows the last true
     * flag, so with both the second and third flags true the step-three background wins.
     */
    public final void showHeaderSteps(boolean firstStep, boolean secondStep, boolean thirdStep) {
        overrideStepsClickListeners(firstStep, secondStep, thirdStep);
        if (firstStep) {
            layoutSteps.setBackground(ContextCompat.getDrawable(this, R.drawable.order_step_1_re));
            textStep1.setTextAppearance(this, R.style.SmallTextCaptionBold);
        } else {
            textStep1.setTextAppearance(this, R.style.SmallTextCaption);
        }

        if (secondStep) {
            layoutSteps.setBackground(ContextCompat.getDrawable(this, R.drawable.order_step_2_re));
            textStep2.setTextAppearance(this, R.style.SmallTextCaptionBold);
        } else {
            textStep2.setTextAppearance(this, R.style.SmallTextCaption);
        }
        if (thirdStep) {
            layoutSteps.setBackground(ContextCompat.getDrawable(this, R.drawable.order_step_3_re));
            textStep3.setTextAppearance(this, R.style.SmallTextCaptionBold);
        } else {
            textStep3.setTextAppearance(this, R.style.SmallTextCaption);
        }
    }

    /**
     * Only the first true flag picks the listeners: the current label does nothing, the next label
     * acts as checkout, and earlier labels go back. With all flags false no listener changes.
     */
    public final void overrideStepsClickListeners(boolean firstStep, boolean secondStep, boolean thirdStep) {
        if (firstStep) {
            textStep1.setOnClickListener(null);
            textStep2.setOnClickListener(v -> onCheckoutActivityClick());
            textStep3.setOnClickListener(null);
        } else if (secondStep) {
            textStep1.setOnClickListener(v -> {
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finishActivity();
                }
            });
            textStep2.setOnClickListener(null);
            textStep3.setOnClickListener(v -> onCheckoutActivityClick());

        } else if (thirdStep) {
            textStep1.setOnClickListener(v -> {
                // With cart, promotion and confirmation stacked, the count is 3 and two pops land
                // on the cart; with 2 or fewer entries the activity closes.
                if (getSupportFragmentManager().getBackStackEntryCount() > 2) {
                    getSupportFragmentManager().popBackStack();
                    getSupportFragmentManager().popBackStack();
                } else {
                    finishActivity();
                }
            });

            textStep2.setOnClickListener(v -> {
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finishActivity();
                }
            });
            textStep3.setOnClickListener(null);
        }
    }

    @Override
    public void onClickCheckout(ValidCart validCart) {
        cartPresenter.onClickCheckout(validCart);
    }

    @Override
    public void onUpdatePrice(Double deliveryPrice, Double price, boolean isPromo, int countGifsts) {
        // price must be non-null. intValue truncates, so 0.5 counts as zero and hides the price
        // row.
        if (price.intValue() == 0) {
            totalPrice.setText("");
            priceLl.setVisibility(View.GONE);
        } else {
            totalPrice.setText(String.format("%s %s", Utils.getStringPrice(price), getString(R.string.rubble)));
            priceLl.setVisibility(View.VISIBLE);
        }

        // In this overload prevPrice is only cleared for promo; otherwise it keeps whatever an
        // earlier update set.
        if (isPromo) {
            prevPrice.setText("");
            prevPrice.setVisibility(View.INVISIBLE);
        }

        // The delivery price is shown in whole units via intValue, e.g. 149.9 shows 149. A null or
        // non-positive value hides the row and resets its text to 0.
        if (deliveryPrice != null && deliveryPrice > 0) {
            deliveryPriceLl.setVisibility(View.VISIBLE);
            deliveryPriceTV.setText(getString(R.string.price, deliveryPrice.intValue()));
        } else {
            deliveryPriceLl.setVisibility(View.GONE);
            deliveryPriceTV.setText(getString(R.string.price, 0));
        }

        // A gift count of zero or less hides both the gift text and its icon.
        if (countGifsts < 1) {
            clearCountGigts();
        } else {
            showCountGifts(countGifsts);
        }
    }

    public final void showCountGifts(int countGifsts) {
        countGiftsTextView.setText(getString(R.string.text_gift_count, countGifsts));
        countGiftsTextView.setVisibility(View.VISIBLE);
        icGiftImage.setVisibility(View.VISIBLE);
    }

    /**
     * Only works on the cart step with at least one product group; any other visible step, or
     * none, returns early. Only the first line of the error is shown, trimmed, so "Min 500\n
     * details" shows "Min 500".
     */
    public void showCartCheckoutError(String error) {
        if (!(getCurrentFragment() instanceof CartFragmentRE) || ((CartFragmentRE) getCurrentFragment()).getCart().getProductGroups().isEmpty()) {
            return;
        }
        minPriceErrorLayout.setVisibility(View.VISIBLE);
        String[] errorText = error.split("\n");
        minPriceErrorTitle.setText(errorText[0].trim());
    }

    public void hideCartCheckoutError() {
        minPriceErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onUpdatePrice(Double deliveryPrice, Double prevPrice, Double price, int countGifsts, String message) {
        // prevPrice must be non-null whenever price is non-zero.
        if (price.intValue() == 0) {
            totalPrice.setText("");
            priceLl.setVisibility(View.GONE);
        } else {
            totalPrice.setText(String.format("%s %s", Utils.getStringPrice(price), getString(R.string.rubble)));
            priceLl.setVisibility(View.VISIBLE);
            // The old price shows only when it is non-zero and above the current one: prev 1200
            // with price 990 shows both, prev 990 with price 990 hides it.
            if (prevPrice.intValue() == 0 || prevPrice <= price) {
                this.prevPrice.setText("");
                this.prevPrice.setVisibility(View.INVISIBLE);
            } else {
                this.prevPrice.setText(String.format("%s %s", Utils.getStringPrice(prevPrice), getString(R.string.rubble)));
                this.prevPrice.setVisibility(View.VISIBLE);
            }
        }

        if (deliveryPrice != null && deliveryPrice > 0) {
            deliveryPriceLl.setVisibility(View.VISIBLE);
            deliveryPriceTV.setText(getString(R.string.price, deliveryPrice.intValue()));
        } else {
            deliveryPriceLl.setVisibility(View.GONE);
            deliveryPriceTV.setText(getString(R.string.price, 0));
        }

        // A null or empty message hides the delivery message line.
        if (TextUtils.isEmpty(message)) {
            deliveryPriceMessage.setText("");
            deliveryPriceMessage.setVisibility(View.GONE);
        } else {
            deliveryPriceMessage.setText(message);
            deliveryPriceMessage.setVisibility(View.VISIBLE);
        }

        if (countGifsts < 1) {
            clearCountGigts();
        } else {
            showCountGifts(countGifsts);
        }
    }

    public final void clearCountGigts() {
        countGiftsTextView.setText("");
        countGiftsTextView.setVisibility(View.GONE);
        icGiftImage.setVisibility(View.GONE);
    }

    @Override
    public void updateHeaderSteps(boolean firstStep, boolean secondStep, boolean thirdStep) {
        showHeaderSteps(firstStep, secondStep, thirdStep);
    }

    @Override
    @SuppressLint("CheckResult")
    public void setCheckVisibility(int visibility) {
        // Showing waits 400 ms on the computation scheduler, then on the main thread animates the
        // header in with a delayed transition on sceneRoot and a fixed height. Hiding is
        // immediate, so a hide that arrives within those 400 ms is followed by the pending show.
        if (visibility == View.VISIBLE) {
            Completable.timer(400, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            () -> {
                                TransitionManager.beginDelayedTransition(sceneRoot);
                                ViewGroup.LayoutParams layoutParams = checkHeader.getLayoutParams();
                                layoutParams.height = Utils.dpToPx(24.0);
                                checkHeader.setVisibility(visibility);
                                checkHeader.setLayoutParams(layoutParams);
                            }, Throwable::printStackTrace);
        } else {
            checkHeader.setVisibility(visibility);
        }
    }

    @Override
    public void onAuthCheckCouponError(ValidCart validCart, Coupon coupon) {
        // Both arguments are ignored; a coupon failure after auth steps back one step, the same
        // way back does.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishActivity();
        }
    }

    @Override
    public void onCheckoutWithPromo(ValidCart validCart) {
        onCheckoutWithAuthPromo(validCart);
    }

    public void onCheckoutWithAuthPromo(ValidCart validCart) {
        showStep3(validCart);
    }

    @Override
    public void openAuth() {
        // onActivityResult matches this request code to set isResumedFromAuth.
        navigationManager.startAuthActivityForResult(this, 210);
    }

    @Override
    public void setCheckoutButtonEnabled(boolean isEnabled) {
        // Only appearance changes here (button background and Google Pay alpha); whether clicks
        // get through is set separately by setCheckoutButtonBlock.
        if (isEnabled) {
            buttonCheckout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.re_background_button_blueberry));
            googlePayButton.setAlpha(1f);
        } else {
            buttonCheckout.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.re_background_button_blueberry_30));
            googlePayButton.setAlpha(0.7f);
        }
    }

    @Override
    public void setCheckoutButtonBlock(boolean isBlock) {
        if (isBlock) {
            buttonCheckout.setEnabled(false);
            googlePayButton.setClickable(false);
        } else {
            buttonCheckout.setEnabled(true);
            googlePayButton.setClickable(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The checkout click is replayed once after returning from auth, and the flag is cleared
        // even when no step fragment is visible to receive it.
        if (isResumedFromAuth) {
            Fragment currentFragment = getCurrentFragment();
            if (getCurrentFragment() != null && currentFragment instanceof CartStepsMvpView) {
                ((CartStepsMvpView) currentFragment).onCheckoutActivityClick();
            }
            isResumedFromAuth = false;
        }
    }

    @Override
    public void setCheckoutButtonText(String _text) {
        buttonCheckout.setText(_text);
    }

    @Override
    public void showGPayButton(boolean isShow) {
        // Exactly one of the two checkout controls is visible after each call.
        if(isShow) {
            googlePayButton.setVisibility(View.VISIBLE);
            buttonCheckout.setVisibility(View.GONE);
        } else {
            googlePayButton.setVisibility(View.GONE);
            buttonCheckout.setVisibility(View.VISIBLE);
        }
    }

    public NestedScrollView getScrollView() {
        return scrollView;
    }

    public void updateCartEmptyState(boolean isEmpty) {
        // No-op when the toolbar or the clear-cart menu item is missing; an empty cart gets the
        // empty icon and a disabled item.
        if (toolbar != null) {
            MenuItem clearItem = toolbar.getMenu().findItem(R.id.action_clear_cart);
            if (clearItem == null) return;
            clearItem.setIcon(isEmpty ? R.drawable.ic_clear_cart_empty : R.drawable.ic_clear_cart);
            clearItem.setEnabled(!isEmpty);
        }
    }


}
