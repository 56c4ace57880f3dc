/*
 * Drives the cart screen as the view side of CartPresenterRE: the presenter pushes cart contents,
 * prices, errors, recommendations and Vis products into the fragment through the CartMvpViewRE
 * callbacks, and the fragment forwards user actions from its adapters and bottom sheets back to
 * the presenter. The quantity callbacks follow one sequence: a presenter mutation, then
 * onUpdatePriceCart, then onProductCountChanged, so the price and counters refresh after every
 * change. The host Activity is captured in onAttach and cast to CheckoutListener, which receives
 * price, header-step and checkout-button updates. Several methods also cast the activity to
 * CartActivityRE to read its minimum-price error layout or reach its scroll view.
 */
package ru.quasafen.android.ui.cartRE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.ui.CheckoutButtonListener;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.adapter.RecommendationsAdapter;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.cartRE.activityCartRE.CartActivityRE;
import ru.quasafen.android.ui.compositionRE.CompositionActivityRE;
import ru.quasafen.android.ui.cutlerySausesWarning.CutleryAndSausesWarningBottomSheetDialog;
import ru.quasafen.android.ui.mainactivityRE.MainActivityMvpViewRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityRE;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;

/**
 * Implements the adapter and bottom-sheet listener interfaces itself, so every list registers this
 * fragment as its callback target instead of separate listener objects.
 */
public class CartFragmentRE extends ToolbarFragmentRE implements CartMvpViewRE, RecommendationsAdapter.OnItemInteractionListener, CartAdapterRE.OnProductGroupStateChangedListener, CartAdapterRE.OnCutleryAndSaucesChangedListener, CartVisAdapterRE.OnItemInteractionListener, CartVisAdapter.OnItemInteractionListener {

    /**
     * Takes no arguments and sets no Bundle, so all cart data comes from the injected presenter
     * rather than from fragment arguments.
     */
    public static CartFragmentRE newInstance() {
        return new CartFragmentRE();
    }

    /**
     * Holds the cart state; almost every user action and lifecycle step is forwarded here, and
     * getCart reads the cart back from it.
     */
    @Inject
    protected CartPresenterRE cartPresenter;
    @Inject
    protected CartAdapterRE cartAdapter;
    @Inject
    NavigationManager navigationManager;
    /**
     * A single injected instance that initVisRecyclerView refills with data and listeners each
     * time before its button can show it.
     */
    @Inject
    CartVisBottomSheet cartVisBottomSheet;
    /**
     * Used twice: as the two-column recommendation list in initRecommendationsRecyclerView and as
     * the adapter injected for the empty state in setStateEmpty.
     */
    @Inject
    RecommendationsAdapter recommendedCartAdapter;

    @BindView(R.id.cart_recommendations_title)
    AppCompatTextView cartRecommendationsTitle;
    @BindView(R.id.recycler_view_cart_recommended)
    RecyclerView recyclerViewCartRecommended;
    @BindView(R.id.recyclerViewCart)
    RecyclerView recyclerViewCart;
    @BindView(R.id.cardVisBanner)
    CardView cardVisBanner;
    @BindView(R.id.rvCartVis)
    RecyclerView rvCartVis;
    @BindView(R.id.tvVisTitle)
    TextView tvVisTitle;
    @BindView(R.id.tvVisBannerDescription)
    TextView tvVisBannerDescription;
    @BindView(R.id.tvVisHint)
    TextView tvVisHint;
    @BindView(R.id.buttonVisBannerAdd)
    AppCompatButton buttonVisBannerAdd;
    @BindView(R.id.visTopLine)
    View visTopLine;
    @BindView(R.id.visBottomLine)
    View visBottomLine;
    @BindView(R.id.visBottomSheetButton)
    AppCompatButton visBottomSheetButton;

    /**
     * Recreated by initRecyclerView on every onResume; onExpandedProductClicked starts its smooth
     * scroll through this instance, so it must exist before that callback fires.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Set only when the attached context is an Activity; used for string lookups when changing the
     * checkout button text.
     */
    public Activity hostActivity;
    /**
     * The host activity cast to CheckoutListener; it stays null when the attached context is not
     * an Activity, which is why several callers check it before use.
     */
    public CheckoutListener checkoutListener;

    @Inject
    CartVisAdapterRE visCartAdapterRE;

    /**
     * Contract the host activity must satisfy; the button methods called here but not declared
     * below (setCheckoutButtonEnabled, setCheckoutButtonBlock, setCheckoutButtonText,
     * showGPayButton) come from CheckoutButtonListener.
     */
    public interface CheckoutListener extends CheckoutButtonListener {
        /**
         * Every call from this fragment passes a delivery price of 0.0, isPromo true and a gift
         * count of 0, so only the price argument varies.
         */
        void onUpdatePrice(Double deliveryPrice, Double price, boolean isPromo, int giftCount);
        void setCheckVisibility(int visibility);
        void onClickCheckout(ValidCart cart);
        /**
         * attachView marks only the first step, as in updateHeaderSteps(true, false, false).
         */
        void updateHeaderSteps(boolean firstStep, boolean secondStep, boolean thirdStep);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For a non-Activity context both hostActivity and checkoutListener keep their previous
        // values, null on first attach.
        if (context instanceof Activity) {
            hostActivity = (Activity) context;

            // A host that does not implement CheckoutListener fails here at attach time with a
            // ClassCastException naming the host, instead of later at the first listener call.
            try {
                checkoutListener = (CheckoutListener) hostActivity;
            } catch (ClassCastException e) {
                throw new ClassCastException(hostActivity.toString() + " must implement OnHeadlineSelectedListener");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 123 is the one passed when launching composition editing from
        // onEditProductCompositionClicked and onToppingsAvailableProductAdd.
        switch (requestCode) {
            case 123:
                if (resultCode == Activity.RESULT_OK) {
                    // The composition screen returns both the edited group and the group it
                    // replaces, so the presenter can swap the old entry for the new one.
                    cartPresenter.onCompositionChanged(
                            data.getParcelableExtra("ru.quasafen.android.product_group"),
                            data.getParcelableExtra("ru.quasafen.android.old_product_group")
                    );
                }
                break;
            case 203:
                if (resultCode == Activity.RESULT_OK) {
                    // Forwards a result code of 10 to the host activity's own caller; unmatched
                    // request codes fall through to the superclass.
                    getActivity().setResult(10);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
        // Runs for every request code and result, so the cart list is emptied and the cart
        // requested again even when the launched screen was cancelled.
        cartAdapter.clearItems();
        getCart();
    }

    @Override
    public void setPrice(Double price) {
        // Only the item price is forwarded; delivery is fixed at 0.0, the promo flag at true and
        // the gift count at 0.
        checkoutListener.onUpdatePrice(0.0, price, true, 0);
    }

    @Override
    public void checkout(ValidCart cart) {
        // Unavailable items are removed from the presenter before the validated cart is handed to
        // the host for checkout.
        cartPresenter.clearUnavailable();
        checkoutListener.onClickCheckout(cart);
    }


    @Override
    public void initToolbar() {
        // Existing items are cleared before inflating, so the toolbar menu holds only the cart
        // actions.
        clearMenuItems();
        setNavigationIcon(R.drawable.ic_close_blueberry);
        // Кнопка назад
        setNavigationOnClickListener(v -> finishActivity());
        inflateMenu(R.menu.cart_activity_re);
        // Кнопка очистить корзину
        setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_clear_cart) {
                CartClearConfirmBottomSheetDialog cartClearConfirmBottomSheetDialog = CartClearConfirmBottomSheetDialog.newInstance();
                cartClearConfirmBottomSheetDialog.setCartClearConfirmListener(() -> {
                    cartPresenter.logClearCart();
                    cartPresenter.clearCart();
                });
                // Shown on the child fragment manager, so the sheet belongs to this fragment
                // rather than to the activity.
                cartClearConfirmBottomSheetDialog.show(getChildFragmentManager(), CartClearConfirmBottomSheetDialog.class.getSimpleName());
                return true;
            }
            return false;
        });
        setCenteredTitle(R.string.title_cart);
    }

    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        // The presenter is attached first, then the host header shows step one only and hides the
        // check view.
        cartPresenter.attachView(this);
        checkoutListener.updateHeaderSteps(true, false, false);
        checkoutListener.setCheckVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        // Returning true makes DefaultItemAnimator animate an item change on the same ViewHolder
        // instead of cross-fading to a second holder, so quantity changes update in place.
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        // Recommendations and validation run asynchronously; their results come back through
        // setCartRecommendations and the other view callbacks.
        cartPresenter.getCartRecommendations();
        recyclerViewCart.setItemAnimator(animator);
        recyclerViewCart.setAdapter(cartAdapter);
        LayoutAnimationController animation =
                AnimationUtils.loadLayoutAnimation(
                        getContext(),
                        R.anim.layout_animation_fall_down
                );

        // The fall-down animation plays when the cart list next lays out its children.
        recyclerViewCart.setLayoutAnimation(animation);
        cartPresenter.validate();
    }

    /**
     * Makes the title and list visible, registers this fragment as listener before setting data,
     * and lays the products out in a vertical two-column grid.
     */
    public final void initRecommendationsRecyclerView(List<Product> recommendedProducts) {
        cartRecommendationsTitle.setVisibility(View.VISIBLE);
        recyclerViewCartRecommended.setVisibility(View.VISIBLE);
        recommendedCartAdapter.setOnItemInteractionListener(this);
        recommendedCartAdapter.setData(recommendedProducts);
        recyclerViewCartRecommended.setLayoutManager(new GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false));
        recyclerViewCartRecommended.setAdapter(recommendedCartAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        cartAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout manager and adapter are reattached and the adapter listeners re-registered on
        // every resume, so the list is rebuilt after returning from another screen.
        initRecyclerView();
        cartAdapter.setOnProductGroupStateChangedListener(this);
        cartAdapter.setOnCutleryAndSaucesChangedListener(this);
        cartPresenter.getSavedCutleryAndSauces();
        Cart cart = getCart();
        // Passing true when the cart has no product groups also empties the adapter inside
        // updateClearCart.
        updateClearCart(cart.getProductGroups().isEmpty());
        cartPresenter.logCheckoutEvent(cart);
        // Each resume resets the host button to enabled and unblocked and hides the Google Pay
        // button.
        if (checkoutListener != null) {
            checkoutListener.setCheckoutButtonEnabled(true);
            checkoutListener.setCheckoutButtonBlock(false);
            checkoutListener.showGPayButton(false);
        }
        if (recommendedCartAdapter != null) {
            recommendedCartAdapter.update();
        }
    }

    public Cart getCart() {
        return cartPresenter.getCart();
    }

    @Override
    public void detachView() {
        // The cart toolbar is restored before the presenter is detached.
        initCartToolbar();
        cartPresenter.detachView();
    }

    @Override
    public void onProductGroupPlusAmount(ProductGroup productGroup) {
        // The application's current online flag is passed with the change, then price and product
        // count are refreshed.
        cartPresenter.plusProductGroupAmountInCart(productGroup, QuasafenApplication.get(getContext()).isOnline());
        cartPresenter.onUpdatePriceCart();
        cartPresenter.onProductCountChanged();
    }

    @Override
    public void onProductGroupMinusAmount(ProductGroup productGroup) {
        cartPresenter.minusProductGroupAmountInCart(productGroup, QuasafenApplication.get(getContext()).isOnline());
        cartPresenter.onUpdatePriceCart();
        cartPresenter.onProductCountChanged();
    }

    @Override
    public void onEditProductCompositionClicked(ProductGroup productGroup) {
        // Launched with request code 123, so the edited composition returns through
        // onActivityResult.
        navigationManager.startCompositionActivityFromCartForResult(this, productGroup, 123);
    }

    @Override
    public void dropProductGroupFromCart(ProductGroup productGroup) {
        // After removal the price is refreshed and the group is also passed to
        // removeRecommendedToCart, the call used when a recommended product is taken out.
        cartPresenter.dropProductGroupFromCart(productGroup, QuasafenApplication.get(getActivity()).isOnline());
        cartPresenter.onUpdatePriceCart();
        cartPresenter.removeRecommendedToCart(productGroup);
    }

    @Override
    public void dropProductGroupFromUnavailable(ProductGroup productGroup) {
        // Unlike a cart removal, dropping an unavailable item refreshes only the price.
        cartPresenter.dropProductGroupFromUnavailable(productGroup, QuasafenApplication.get(getActivity()).isOnline());
        cartPresenter.onUpdatePriceCart();
    }


    @Override
    public void onExpandedProductClicked(ProductGroup productGroup, int position) {
        // SNAP_TO_START scrolls until the tapped item's top lines up with the top of the list; it
        // depends on layoutManager set by initRecyclerView.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

        };
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void clearUnavailable() {
        cartPresenter.clearUnavailable();
    }

    @Override
    public void onUnavailableItemsEmpty(){
        // Acts only for a CartActivityRE host: with the minimum-price error hidden the button
        // reads as a plain continue action, with it shown the button sends the user back to the
        // menu.
        if (checkoutListener != null) {
            if (hostActivity instanceof CartActivityRE) {
                if (((CartActivityRE) hostActivity).minPriceErrorLayout.getVisibility() == View.GONE) {
                    checkoutListener.setCheckoutButtonText(hostActivity.getString(R.string.action_further));
                } else {
                    checkoutListener.setCheckoutButtonText(hostActivity.getString(R.string.go_to_menu_cart));
                }
            }
        }
    }

    @Override
    public void hasUnavailableItems() {
        if (checkoutListener != null) {
            // Switches the button text to the variant for continuing with unavailable items
            // present.
            checkoutListener.setCheckoutButtonText(hostActivity.getString(R.string.action_further_with_unavailable));
        }
    }

    @Override
    public void onProductClick(ProductGroup group) {
        // The carousel receives single-element lists holding only this product and its group, then
        // the click is logged.
        Product product = group.getProduct();
        List<Product> visProducts = new ArrayList<>();
        visProducts.add(product);
        List<ProductGroup> productGroups = new ArrayList<>();
        productGroups.add(group);
        navigationManager.startCarouselActivity(requireActivity(), product.getId(), product.getCategoryId(), visProducts, productGroups, false);
        cartPresenter.logProductClick(group);
    }

    public final void initRecyclerView() {
        // A new LinearLayoutManager is created on each call, replacing the one
        // onExpandedProductClicked scrolls with.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewCart.setLayoutManager(layoutManager);
        recyclerViewCart.setAdapter(cartAdapter);
    }

    @Override
    public void onCheckHeaderClick() {
    }

    @Override
    public void onCheckoutActivityClick() {
        // Checkout starts only when the minimum-price error is hidden; otherwise emptyButtonClick
        // sends the user to the catalog or finishes the activity.
        if(getActivity() instanceof CartActivityRE) {
            if (((CartActivityRE) getActivity()).minPriceErrorLayout.getVisibility() == View.GONE) {
                cartPresenter.checkout(QuasafenApplication.get(getActivity()).isOnline());
            } else {
                emptyButtonClick();
                emptyButtonClick();
            }
        }
    }

    @Override
    public void onCutleryChanged(boolean withCutlery) {
        cartPresenter.saveCutleryChange(withCutlery);
    }

    @Override
    public void onSaucesChanged(boolean withSauces) {
        cartPresenter.saveSaucesChange(withSauces);
    }

    @Override
    public void showCartOnView(Cart activeCart, ArrayList<ProductGroup> orderedProductGroups) {
        // The total is truncated to an integer before being passed on, so a total of 499.90
        // reaches the host as 499.0.
        cartAdapter.setCart(activeCart, orderedProductGroups, this);
        checkoutListener.onUpdatePrice(0.0, (double) activeCart.getTotalPrice().intValue(), true, 0);
    }

    @Override
    public void showVis(ValidCart cart, List<ProductGroup> productGroups) {
        // The banner is set up before the Vis list and bottom sheet.
        setVisBanner(cart);
        initVisRecyclerView(cart, productGroups);
    }

    @Override
    public void hideVis() {
        // Hides every Vis view, including both separator lines and the bottom-sheet button, so no
        // part of the block remains.
        cardVisBanner.setVisibility(View.GONE);
        tvVisTitle.setVisibility(View.GONE);
        tvVisHint.setVisibility(View.GONE);
        rvCartVis.setVisibility(View.GONE);
        visTopLine.setVisibility(View.GONE);
        visBottomLine.setVisibility(View.GONE);
        visBottomSheetButton.setVisibility(View.GONE);
    }

    @Override
    public void updateClearCart(boolean isEmpty) {
        // An empty cart also empties the adapter before the host is told to show its empty state.
        if (isEmpty) {
            cartAdapter.clearItems();
        }
        if (getActivity() instanceof  CartActivityRE) {
            ((CartActivityRE) getActivity()).updateCartEmptyState(isEmpty);
        }
    }

    @Override
    public void enableCheckoutButton() {
        // Block and enabled state always change together and in opposite sense, here unblocked and
        // enabled.
        checkoutListener.setCheckoutButtonBlock(false);
        checkoutListener.setCheckoutButtonEnabled(true);
    }

    @Override
    public void disableCheckoutButton() {
        checkoutListener.setCheckoutButtonBlock(true);
        checkoutListener.setCheckoutButtonEnabled(false);
    }

    @Override
    public void showCartCheckoutError(String message) {
        // Both flags are reset to false, so updateCutleryAndSauces skips the cutlery and sauces
        // warning check.
        updateCutleryAndSauces(false, false);
        if (getActivity() instanceof CartActivityRE) {
            ((CartActivityRE) getActivity()).showCartCheckoutError(message);
        }
        if (checkoutListener != null) {
            // After an error the button text changes to the go-to-menu label, matching
            // onCheckoutActivityClick sending the user back to the catalog.
            checkoutListener.setCheckoutButtonText(hostActivity.getString(R.string.go_to_menu_cart));
        }
    }

    @Override
    public void hideCartCheckoutError() {
        if (getActivity() instanceof CartActivityRE) {
            ((CartActivityRE) getActivity()).minPriceErrorLayout.setVisibility(View.GONE);
            if (checkoutListener != null) {
                checkoutListener.setCheckoutButtonText(hostActivity.getString(R.string.action_further));
            }
        }
    }

    @Override
    public void showBottomSheetError(Throwable e) {
        // Skipped after state is saved, because showing a dialog then would throw
        // IllegalStateException.
        if (!isStateSaved()) {
            DialogFragment dialogFragment = ErrorBottomSheetDialog.newInstance(e);
            // Shown on the activity's fragment manager, unlike the other sheets here, which use
            // the child manager.
            dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getClass().getName());
        }
    }

    @Override
    public void updateCutleryAndSauces(boolean withCutlery, boolean withSauces) {
        if (cartAdapter != null) {
            cartAdapter.updateCutleryAndSauces(withCutlery, withSauces);
        }
        // The presenter checks for the warning only when at least one option is on; for example
        // (false, false) only updates the adapter.
        if (withCutlery || withSauces) cartPresenter.checkCutlerySaucesWarning();
    }

    @Override
    public void updateSavedCutleryAndSauces(boolean withCutlery, boolean withSauces) {
        if (cartAdapter != null) {
            cartAdapter.updateSavedCutleryAndSauces(withCutlery, withSauces);
        }
    }

    @Override
    public void showCutlerySaucesWarning() {
        // The tag lookup keeps a second warning sheet from stacking; showNow commits at once so
        // the next lookup finds it, and the presenter records that it was shown.
        if (getChildFragmentManager().findFragmentByTag("CutleryAndSausesWarningBottomSheetDialog") == null) {
            new CutleryAndSausesWarningBottomSheetDialog()
                    .showNow(getChildFragmentManager(), "CutleryAndSausesWarningBottomSheetDialog");
            cartPresenter.setCutleryAndSaucesShowed();
        }
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // Supplies image, an empty title, the message and the button label for the empty state;
        // its button leads to emptyButtonClick.
        return new EmptyBundle(
                R.drawable.cooking_mood,
                "",
                getString(R.string.cart_empty_message),
                getString(R.string.go_to_menu_cart)
        );
    }

    @Override
    public void setStateData() {
        super.setStateData();
    }

    @Override
    public void setStateEmpty() {
        // The empty state reuses the recommendation adapter in a two-column grid and hides the
        // minimum-price error before the base state is applied.
        injectLayoutManager(new GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false));
        injectAdapter(recommendedCartAdapter);
        hideClearButtonOnToolbar();
        if (getActivity() instanceof CartActivityRE) {
            ((CartActivityRE) getActivity()).hideCartCheckoutError();
        }
        super.setStateEmpty();
    }

    @Override
    public void setStateInternetError() {
        hideClearButtonOnToolbar();
        super.setStateInternetError();
    }

    @Override
    public void setStateUnknownServerError() {
        hideClearButtonOnToolbar();
        super.setStateUnknownServerError();
    }

    @Override
    public void setStateError(String message) {
        hideClearButtonOnToolbar();
        // Fills the generic error state with the cart error title and a refresh label, calling the
        // superclass version directly rather than this class's four-argument override.
        super.setStateError(R.drawable.unknow_error, getString(R.string.cart_error), message, getString(R.string.update));
    }

    @Override
    public void changeRecyclerTitleVisibility(int visibility) {
        setRecyclerTitleVisibility(visibility);
    }

    @Override
    public void setStateError(@DrawableRes int drawable, String title, String message, String buttonTitle) {
        hideClearButtonOnToolbar();
        super.setStateError(drawable, title, message, buttonTitle);
    }


    @Override
    public int getDataView() {
        return R.layout.content_cart_re;
    }

    public void hideClearButtonOnToolbar() {
    }

    @Override
    public void emptyButtonClick() {
        // A MainActivityRE host opens its catalog; any other host gets RESULT_OK; in both cases
        // the activity is finished afterwards.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity instanceof MainActivityRE) {
            ((MainActivityMvpViewRE)activity).openCatalog();
        } else {
            getActivity().setResult(Activity.RESULT_OK);
        }

        finishActivity();
    }

    @Override
    public void errorButtonClick() {
        // The retry button asks the presenter for the cart again.
        getCart();
    }

    @Override
    public void onRecommendClick(@NonNull Product product, @NonNull List<? extends Product> products) {
        // CartFragment DOES NOT support recommended by recommendations
    }

    @Override
    public void setCartRecommendations(List<Product> cartRecommendations) {
        initRecommendationsRecyclerView(cartRecommendations);
    }

    @Override
    public void onToppingsAvailableProductAdd(ProductGroup productGroup) {
        // A recommended product with toppings opens the composition screen under request code 123,
        // so its result is handled like an edit.
        startActivityForResult(CompositionActivityRE.createStartIntent(requireContext(), productGroup), 123);
    }

    @Override
    public void onToppingsUnavailableProductAdd(ProductGroup productGroup) {
        // Without toppings the product is added straight to the cart, then price and count
        // refresh.
        cartPresenter.addRecommendedToCart(productGroup);
        cartPresenter.onUpdatePriceCart();
        cartPresenter.onProductCountChanged();
    }

    @Override
    public void onToppingsUnavailableProductRemove(ProductGroup productGroup) {
        cartPresenter.removeRecommendedToCart(productGroup);
        cartPresenter.onUpdatePriceCart();
        cartPresenter.onProductCountChanged();
    }

    @Override
    public void modifyViewWithCart(Cart cart) {
        recommendedCartAdapter.update();
    }

    @Override
    public void updateRecommendedProducts() {
        recommendedCartAdapter.update();
    }

    public final void setVisBanner(ValidCart cart) {
        // A null or empty Vis list hides the banner; the button listener is attached only when the
        // banner goes from GONE to VISIBLE, and the subtext shows only when non-empty.
        if (cart.getVisProducts() == null || cart.getVisProducts().isEmpty()) {
            cardVisBanner.setVisibility(View.GONE);
        } else {
            if (cardVisBanner.getVisibility() == View.GONE) {
                cardVisBanner.setVisibility(View.VISIBLE);
                buttonVisBannerAdd.setOnClickListener(v -> goToVisBlock());
            }
            if (!TextUtils.isEmpty(cart.getVisBannerSubtext())) {
                tvVisBannerDescription.setVisibility(View.VISIBLE);
                tvVisBannerDescription.setText(cart.getVisBannerSubtext());
            } else {
                tvVisBannerDescription.setVisibility(View.GONE);
            }

        }
    }

    public final void goToVisBlock() {
        if (getActivity() instanceof CartActivityRE) {
            CartActivityRE activity = (CartActivityRE) getActivity();
            // Scrolls the host's scroll view to the top of visTopLine, measured in its parent's
            // coordinates, then shows both separator lines.
            int childOffset = visTopLine.getTop();
            activity.getScrollView().smoothScrollTo(0, childOffset);
        }
        visBottomLine.setVisibility(View.VISIBLE);
        visTopLine.setVisibility(View.VISIBLE);
    }

    public final void initVisRecyclerView(ValidCart cart, List<ProductGroup> productGroups) {
        tvVisTitle.setVisibility(View.VISIBLE);
        tvVisHint.setVisibility(View.VISIBLE);
        visBottomSheetButton.setVisibility(View.VISIBLE);
        rvCartVis.setVisibility(View.VISIBLE);
        visCartAdapterRE.setOnItemInteractionListener(this);
        List<Product> products = cart.getVisProducts();
        // The inline list is capped at four items: six products show the first four inline, while
        // the bottom sheet below gets all six.
        visCartAdapterRE.setData(products.size() > 4 ? products.subList(0, 4) : products, productGroups);
        // Adapter and a null animator are set only on the first call; later calls just replace the
        // data.
        if (rvCartVis.getAdapter() == null) {
            rvCartVis.setAdapter(visCartAdapterRE);
            rvCartVis.setItemAnimator(null);
        }
        // The supplier reads the cart's groups when the sheet asks, not when this method runs, so
        // the sheet sees later changes.
        cartVisBottomSheet.setProductGroups(() -> getCart().getProductGroups());
        cartVisBottomSheet.setData(products, productGroups);
        cartVisBottomSheet.setOnItemInteractionListener(this);
        // Because the inline list holds four, the button to open the full list shows only when
        // there are more than four products.
        visBottomSheetButton.setVisibility(products.size() > 4 ? View.VISIBLE : View.GONE);
        visBottomSheetButton.setOnClickListener(v -> cartVisBottomSheet.show(getChildFragmentManager(), cartVisBottomSheet.getTag()));
    }

    @Override
    public void onVisProductAdd(@Nullable ProductGroup productGroup) {
        // Same refresh sequence as the other add callbacks: presenter change, price, product
        // count.
        cartPresenter.addVisProductToCart(productGroup);
        cartPresenter.onUpdatePriceCart();
        cartPresenter.onProductCountChanged();
    }

    @Override
    public void onVisProductRemove(@Nullable ProductGroup productGroup) {
        cartPresenter.removeVisProductToCart(productGroup);
        cartPresenter.onUpdatePriceCart();
        cartPresenter.onProductCountChanged();
    }
}
