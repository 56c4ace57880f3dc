/*
 * Shows one product's detail page and acts as the view half of a presenter pair: user actions go
 * to ProductPresenterRE, and the presenter calls back into this fragment's setters to fill the
 * screen. initViews reads the product, an optional cart product group and an analytics source from
 * the arguments and passes them to the presenter. It then wires the recommendation, modifier and
 * topping lists and asks the presenter for details and favorite state, so injection and attachView
 * must already have run. The composition screen is started for result, and the product group it
 * returns goes back to the presenter.
 */
package ru.quasafen.android.ui.productRE;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.stfalcon.imageviewer.StfalconImageViewer;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Badge;
import ru.quasafen.android.data.models.Image;
import ru.quasafen.android.data.models.NutritionFacts;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.models.modifiers.Modifier;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.adapter.RecommendationsAdapter;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.compositionRE.CompositionActivityRE;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.productcarousel.CarouselActivityRE;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.utils.CircularImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.Utils;

/**
 * Serves three roles: the presenter's view, the listener for taps inside recommendation cards, and
 * the callback for modifier taps from the modifier adapter.
 */
public class ProductFragmentRE extends ToolbarFragmentRE implements ProductMvpViewRE, RecommendationsAdapter.OnItemInteractionListener, OnModifierClick {

    //CONST
    private final static int ADD_COMPOSITION_REQUEST_CODE = 123;
    /**
     * onActivityResult uses the two request codes to tell an edited composition for this product
     * from one for a recommended product; onToppingsAvailableProductAdd starts the screen with
     * this code.
     */
    private final static int ADD_RECOMMENDED_COMPOSITION_REQUEST_CODE = 122;
    /**
     * The inline topping grid is capped at this many items, and the "show all" button appears only
     * when the list is longer, so 7 toppings show 6 plus the button.
     */
    private final static int PRODUCT_TOPPINGS_SHOW_ALL_LIMIT = 6;

    //INJECT
    @Inject
    ProductPresenterRE productPresenter;
    @Inject
    RecommendationsAdapter recommendedProductAdapter;
    @Inject
    ProductToppingsAdapter productToppingsAdapter;
    /**
     * Opened by the "show all" button; its selection callback is set again on each click so it
     * always updates the current adapter.
     */
    @Inject
    ProductToppingsBottomSheetDialog viewAllToppingsDialog;
    /**
     * initRecyclerView registers this fragment as its click callback, so modifier taps reach
     * onModifierClick.
     */
    @Inject
    ModifierGroupProductAdapterRE modifierGroupProductAdapterRE;
    /**
     * Read only in showDescription, for the "hide_product_description" flag.
     */
    @Inject
    FirebaseRemoteConfig remoteConfig;
    @Inject
    NavigationManager navigationManager;

    //VIEW
    @BindView(R.id.viewFlipperProductImage)
    ViewFlipper viewFlipperProductImage;
    @BindView(R.id.imageTransition)
    AppCompatImageView imageTransition;
    @BindView(R.id.textCarbohydrates)
    AppCompatTextView textCarbohydrates;
    @BindView(R.id.textFats)
    AppCompatTextView textFats;
    @BindView(R.id.textProteins)
    AppCompatTextView textProteins;
    @BindView(R.id.textProductCalories)
    AppCompatTextView textProductCalories;
    @BindView(R.id.textProductWeight)
    AppCompatTextView textProductWeight;
    @BindView(R.id.textViewCount)
    TextView textViewCount;
    @BindView(R.id.oldPrice)
    AppCompatTextView oldPrice;
    @BindView(R.id.textRecommendedDescriprion)
    AppCompatTextView textRecommendedDescriprion;
    @BindView(R.id.textProductName)
    AppCompatTextView textProductName;
    @BindView(R.id.textProductPrice)
    AppCompatTextView textProductPrice;
    @BindView(R.id.textProductDescription)
    AppCompatTextView textProductDescription;
    @BindView(R.id.allergens_tv)
    AppCompatTextView allergensTextView;
    @BindView(R.id.allerg_ll)
    LinearLayout allergLinearLayout;
    @BindView(R.id.viewPlusMinusButtonRoot)
    View viewPlusMinusButtonRoot;
    @BindView(R.id.buttonAddProduct)
    AppCompatButton buttonAddProduct;
    @BindView(R.id.buttonRemoveProduct)
    AppCompatImageButton buttonRemoveProduct;
    @BindView(R.id.buttonAddMoreProduct)
    AppCompatImageButton buttonAddMoreProduct;
    @BindView(R.id.imageProduct)
    RoundedImageView imageProduct;
    @BindView(R.id.imageFavorite)
    AppCompatImageView imageFavorite;
    @BindView(R.id.not_available_shape)
    View notAvailableShape;
    @BindView(R.id.not_available_in_city_image)
    AppCompatImageView notAvailableInCityImage;
    @BindView(R.id.layoutTags)
    FrameLayout layoutBadges;
    @BindView(R.id.recyclerViewProductRecommended)
    RecyclerView recyclerViewProductRecommended;
    @BindView(R.id.layoutNutritionFactsBlock)
    LinearLayoutCompat layoutNutritionFactsBlock;
    @BindView(R.id.composition_tv)
    AppCompatTextView textProductComposition;
    @BindView(R.id.composition_ll)
    LinearLayout compositionLinearLayout;
    @BindView(R.id.nutrition_ll)
    LinearLayout nutritionLinearLayout;
    @BindView(R.id.sostav_title)
    AppCompatTextView sostavTitle;
    @BindView(R.id.parentProductLayout)
    ConstraintLayout parentProductLayout;
    @BindView(R.id.recyclerViewProductToppings)
    RecyclerView productToppings;
    @BindView(R.id.textToppings)
    TextView productToppingsTextView;
    @BindView(R.id.frameProductToppings)
    FrameLayout productToppingsFrame;
    @BindView(R.id.gradientProductToppings)
    View gradientProductToppings;
    @BindView(R.id.productToppingsShowAll)
    AppCompatButton productToppingsShowAll;
    @BindView(R.id.modifiers_container)
    RecyclerView modifiersContainer;

    /**
     * Holds the open full-screen viewer so the overlay's close button can dismiss it; the click
     * listener reads this field at click time, after showFullImage has assigned it.
     */
    public StfalconImageViewer<String> viewer;

    /**
     * Stores the arguments under the keys that initViews and setToppings read back; productGroup
     * and analyticsFrom may be null, and initViews supplies defaults for both.
     */
    public static ProductFragmentRE newInstance(Product product, ProductGroup productGroup, String analyticsFrom) {
        ProductFragmentRE fragment = new ProductFragmentRE();
        Bundle args = new Bundle();
        args.putParcelable("ru.quasafen.android.product", product);
        args.putParcelable("ru.quasafen.android.product_group", productGroup);
        args.putString("ru.quasafen.android.analytics_from", analyticsFrom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * state comes from the arguments Bundle.
     */
    public ProductFragmentRE() {
    }

    @Override
    public void emptyButtonClick() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public int getDataView() {
        return R.layout.content_product_re;
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // Returning null means this screen supplies no empty-state content to the base class.
        return null;
    }

    /**
     * Refreshes the recommendation cards and the cart totals each time the screen returns, so
     * counts changed on other screens while this one was paused show correctly.
     */
    @Override
    public void onResume() {
        super.onResume();
        recommendedProductAdapter.update();
        productPresenter.recalculateTotalsFromCart();
    }

    /**
     * Only RESULT_OK results are handled, and in that case data must carry the edited product
     * group under the same key that newInstance uses.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_COMPOSITION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            productPresenter.onCompositionChanged(data.getParcelableExtra("ru.quasafen.android.product_group"));
        }

        if (requestCode == ADD_RECOMMENDED_COMPOSITION_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            productPresenter.onRecommendedCompositionChanged(data.getParcelableExtra("ru.quasafen.android.product_group"));
        }
    }

    /**
     * The host must be a BaseActivity, because the cast fails with ClassCastException otherwise;
     * the injected fields stay null until this runs.
     */
    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        productPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        // The group argument is present when the screen is opened for an existing cart item, and
        // absent for a plain product.
        ProductGroup productGroup = getArguments().getParcelable("ru.quasafen.android.product_group");
        Product product = getArguments().getParcelable("ru.quasafen.android.product");
        String analyticsFrom = getArguments().getString("ru.quasafen.android.analytics_from");
        if (product != null) {
            productPresenter.setProduct(product);
        }

        // Picks the analytics source: an explicit argument wins; otherwise it is "order_cart" when
        // a group was passed and "product" when not. For example, null analytics with a group
        // gives "order_cart".
        String defaultAnalyticsFrom = "product";
        if (productGroup != null) {
            productPresenter.onCompositionChanged(productGroup);
            defaultAnalyticsFrom = "order_cart";
        }
        if (analyticsFrom == null) {
            analyticsFrom = defaultAnalyticsFrom;
        }
        // Adapters and listeners are attached before details are requested, so data the presenter
        // pushes back has lists ready to receive it.
        initRecyclerView();

        getProductDetails(analyticsFrom);
        getFavoriteInfo();

        // analyticsFrom is reassigned above, so the lambdas need this effectively final copy.
        final String capturedAnalyticsFrom = analyticsFrom;
        // Each cart button runs the press animation first; the presenter call happens only after
        // the animation ends.
        buttonAddProduct.setOnClickListener(v -> animateAddingToCart(capturedAnalyticsFrom, buttonAddProduct, true));
        buttonAddMoreProduct.setOnClickListener(v -> animateAddingToCart(capturedAnalyticsFrom, buttonAddMoreProduct, true));
        buttonRemoveProduct.setOnClickListener(v -> animateAddingToCart(capturedAnalyticsFrom, buttonRemoveProduct, false));


        imageFavorite.setOnClickListener(v -> productPresenter.onFavoriteClick());
        viewFlipperProductImage.setOnClickListener(v -> productPresenter.showFullImage());
    }

    /**
     * Shrinks the button to 70% and back on both axes over 400 ms. Both animators share the same
     * duration, so the end listener sits only on the Y animator. Adding shows the carousel
     * notification before telling the presenter; removing only calls the presenter.
     */
    public final void animateAddingToCart(String analyticsFrom, View button, boolean isAdding) {
        ObjectAnimator scaleXObjectAnimator = ObjectAnimator.ofFloat(button, View.SCALE_X, 1f, 0.7f, 1f);
        scaleXObjectAnimator.setDuration(400);
        ObjectAnimator scaleYObjectAnimator = ObjectAnimator.ofFloat(button, View.SCALE_Y, 1f, 0.7f, 1f);
        scaleYObjectAnimator.setDuration(400);
        scaleYObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Posting to the main looper runs the cart action on a later main-thread pass,
                // after the animation callback has returned.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (isAdding) {
                        showAddToCartNotification(productPresenter.getProduct());
                        productPresenter.onAddToCartClick(analyticsFrom);
                    } else {
                        productPresenter.onRemoveFromCartClick(analyticsFrom);
                    }
                });
            }
        });
        scaleXObjectAnimator.start();
        scaleYObjectAnimator.start();
    }

    /**
     * Does nothing unless the host is a CarouselActivityRE.
     */
    public final void showAddToCartNotification(Product product) {
        if (getActivity() instanceof CarouselActivityRE) {
            ((CarouselActivityRE) getActivity()).showAddedToCartNotification(product);
        }
    }

    /**
     * Sets up three lists: recommendations in a two-column grid, modifiers, and toppings in a
     * three-column grid.
     */
    public final void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(),
                2, RecyclerView.VERTICAL, false);
        recommendedProductAdapter.setOnItemInteractionListener(this);
        recyclerViewProductRecommended.setLayoutManager(layoutManager);
        recyclerViewProductRecommended.setAdapter(recommendedProductAdapter);

        modifierGroupProductAdapterRE.onModifierClick = this;
        // RecyclerView rejects setHasStableIds once an adapter has registered observers, so it
        // must be called before setAdapter below.
        modifierGroupProductAdapterRE.setHasStableIds(true);
        modifiersContainer.setAdapter(modifierGroupProductAdapterRE);

        GridLayoutManager mToppingsLayoutManager = new GridLayoutManager(requireContext(),
                3, RecyclerView.VERTICAL, false);
        productToppings.setLayoutManager(mToppingsLayoutManager);
        // With nested scrolling off, the topping grid moves with the page instead of scrolling on
        // its own.
        productToppings.setNestedScrollingEnabled(false);
        productToppings.setHorizontalScrollBarEnabled(false);
        productToppings.setAdapter(productToppingsAdapter);

        // A topping toggled in the inline grid updates the presenter's composition first and then
        // logs the change.
        productToppingsAdapter.setOnSelectedToppingsUpdate((productGroup, productToppings) -> {
            productPresenter.onCompositionChanged(productGroup);
            productPresenter.logCompositionChange(productGroup);
        });
    }

    @Override
    public void showFullImage(String path) {
        // The viewer gets a one-image array, opens with a transition from imageTransition, and
        // uses the overlay with the close button.
        String[] imageArrays = {Utils.getImageUrl(path)};
        viewer =
                new StfalconImageViewer.Builder<>
                        (requireContext(), imageArrays, (view, image) -> Glide.with(imageProduct.getContext()).load(Utils.getImageUrl(image)).into(view))
                        .withTransitionFrom(imageTransition)
                        .withOverlayView(setupOverlayView())
                        .show();
    }

    /**
     * @param productGroup - {@link ProductGroup} для данного продукта
     * @param myToppings   - список топпингов для данного продукта
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setToppings(ProductGroup productGroup, List<Topping> myToppings) {
        // Guards against being called before injection.
        if (productToppingsAdapter == null) return;
        productToppingsAdapter.setMaxVisibleToppings(PRODUCT_TOPPINGS_SHOW_ALL_LIMIT);
        // The group from the arguments, which is the cart item being edited, takes priority over
        // the group the presenter passes; the presenter's group is used only when the argument is
        // null.
        ProductGroup myProductGroup = getArguments().getParcelable("ru.quasafen.android.product_group");
        productToppings.setVisibility(View.VISIBLE);
        productToppingsFrame.setVisibility(View.VISIBLE);
        productToppingsTextView.setVisibility(View.VISIBLE);
        // The fade overlay consumes every touch, so taps on the faded edge never reach the
        // toppings beneath it.
        gradientProductToppings.setOnTouchListener((v, event) -> true);

        if (myToppings != null) {
            productToppingsAdapter.setData(Objects.requireNonNullElse(myProductGroup, productGroup), myToppings);
            // This method only ever makes the button visible, and only for lists longer than the
            // limit; null or short lists leave it as it is.
            if (myToppings.size() > PRODUCT_TOPPINGS_SHOW_ALL_LIMIT) {
                productToppingsShowAll.setVisibility(View.VISIBLE);
            }
        } else {
            productToppingsAdapter.setData(Objects.requireNonNullElse(myProductGroup, productGroup), null);
        }

        // The dialog gets the same group choice as the grid. When a selection is confirmed there,
        // the presenter is updated and logged, and the inline grid is reloaded with the new group
        // and forced to redraw so both views match.
        productToppingsShowAll.setOnClickListener(v -> {
            viewAllToppingsDialog.setData(Objects.requireNonNullElse(myProductGroup, productGroup), myToppings);
            viewAllToppingsDialog.show(getChildFragmentManager(), viewAllToppingsDialog.getClass().getSimpleName());

            viewAllToppingsDialog.setOnSelectedToppingsUpdate((newProductGroup, selectedToppings) -> {
                productPresenter.onCompositionChanged(newProductGroup);
                productPresenter.logCompositionChange(newProductGroup);
                productToppingsAdapter.setData(newProductGroup, selectedToppings);
                productToppingsAdapter.forceUpdate();
            });

        });
    }

    /**
     * Inflated with no parent because the viewer attaches it. If the layout has no close view, the
     * overlay has no dismiss button.
     */
    public final View setupOverlayView() {
        FrameLayout customOverlayView = (FrameLayout) getLayoutInflater().inflate(R.layout.full_image_overlay_view, null);

        View viewById = customOverlayView.findViewById(R.id.full_image_close);
        if (viewById != null) {
            viewById.setOnClickListener(insideView -> viewer.dismiss());
        }

        return customOverlayView;
    }

    @Override
    public void errorButtonClick() {
        // The error state's button is labelled "back", so pressing it closes the hosting activity.
        finishActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setStateUnknownServerError() {
        // Same picture and title as setStateError, but with an empty message.
        super.setStateError(R.drawable.connection_problems, "",
                getString(R.string.unknown_server_error_title), getString(R.string.back));
    }

    @Override
    public void setStateError(String message) {
        super.setStateError(R.drawable.connection_problems, message,
                getString(R.string.unknown_server_error_title), getString(R.string.back));
    }

    @Override
    public void detachView() {
        productPresenter.detachView();
    }

    public void getProductDetails(String analyticsFrom) {
        productPresenter.getProductDetails(analyticsFrom);
    }

    public void getFavoriteInfo() {
        productPresenter.getFavoriteInfo();
    }

    /**
     * The image flipper uses child 1 for offline, child 2 while loading and child 0 for the loaded
     * image. When offline, nothing is requested. With no large-image URL the flipper stays on
     * child 2.
     */
    @Override
    public void loadImage(Image image) {
        boolean isOnline = QuasafenApplication.get(requireContext()).isOnline();
        if (!isOnline) {
            viewFlipperProductImage.setDisplayedChild(1);
        } else {
            viewFlipperProductImage.setDisplayedChild(2);
            if (image == null || TextUtils.isEmpty(image.getLarge())) {
                return;
            }
            Glide.with(imageProduct.getContext())
                    .asBitmap()
                    .load(Utils.getImageUrl(image.getLarge()))
                    .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap can arrive after the fragment has been detached or its
                            // views released, so it is applied only while both are still present.
                            if (!isDetached() && imageProduct != null && viewFlipperProductImage != null) {
                                imageProduct.setImageBitmap(resource);
                                viewFlipperProductImage.setDisplayedChild(0);
                            }
                        }
                    });
        }
    }

    @Override
    public void hideBadgesBlock() {
        // Removes the badge views that showBadges creates as well as hiding the block.
        layoutBadges.removeAllViews();
        layoutBadges.setVisibility(View.GONE);
    }

    /**
     * Sorts the caller's list in place so "new" badges come first, because the comparator returns
     * -1 whenever the first argument is "new". Each badge then becomes a circular image in the
     * frame. The left margin is (count - (i + 1)) * 22 dp, so with 3 badges the margins are 44, 22
     * and 0 dp, and they overlap from right to left.
     */
    @Override
    public void showBadges(List<Badge> tags) {
        if ((tags == null) || tags.isEmpty()) {
            layoutBadges.removeAllViews();
            layoutBadges.setVisibility(View.GONE);
        } else {
            layoutBadges.removeAllViews();
            layoutBadges.setVisibility(View.VISIBLE);

            Collections.sort(tags, (o1, o2) -> {
                if (o1.getType() != null && o1.getType().equals("new")) return -1;
                return 1;
            });

            for (int i = 0; i < tags.size(); i++) {
                Badge badge = tags.get(i % tags.size());
                final boolean icon = (badge.getType() != null && badge.getType().equals("new"));
                final int defaultTagSize = 32;
                final int newTagSize = 62;
                // A "new" badge is 62 dp wide and any other is 32 dp; all are 32 dp high.
                final int badgeSize = icon ? newTagSize : defaultTagSize;
                CircularImageView imageView = new CircularImageView(layoutBadges.getContext());
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(Utils.dpToPx(badgeSize), Utils.dpToPx(32.0));
                frameLayoutParams.setMargins(Utils.dpToPx((tags.size() - (i + 1)) * 22), 0, 0, 0);

                // Only server-loaded badges are scaled to fit inside; the "new" label keeps its
                // default scaling.
                if (!icon) imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setLayoutParams(frameLayoutParams);
                imageView.setBackgroundDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.background_transparent));
                imageView.setElevation((float) Utils.dpToPx(30.0));
                imageView.setBorderWidth(0);
                imageView.setShadowColor(R.color.transparent_30);
                imageView.setShadowRadius(4.0f);
                imageView.setShadowEnable(true);
                imageView.setShadowGravity(CircularImageView.ShadowGravity.END);
                layoutBadges.addView(imageView);

                // The "new" badge uses a bundled drawable and gets elevation 1 instead of 30 dp,
                // so the other badges render above it. continue skips the network load.
                if (badge.getType() != null && badge.getType().equals("new")) {
                    imageView.setElevation(1);
                    imageView.setImageResource(R.drawable.label_new);
                    continue;
                }

                // No request is made when the badge has no image URL, so that badge view stays
                // empty.
                if (!TextUtils.isEmpty(Utils.getImageUrl(badge.getImage()))) {
                    Glide.with(layoutBadges.getContext())
                            .asBitmap()
                            .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                            .load(Utils.getImageUrl(badge.getImage()))
                            .into(imageView);
                }
            }
        }
    }

    @Override
    public void hideNameTextView() {
        textProductName.setVisibility(View.GONE);
    }

    @Override
    public void setProductName(String name) {
        textProductName.setText(name);
        textProductName.setVisibility(View.VISIBLE);
    }

    @Override
    public void setProductPrice(String price) {
        // The price string is followed by a space and the currency label.
        textProductPrice.setText(String.format("%s %s", price, getString(R.string.rubble)));
    }

    @Override
    public void hideIngredientsButtonAndTextView() {
        textProductComposition.setVisibility(View.GONE);
        compositionLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void showIngredientsButton(String content) {
        textProductComposition.setText(content);
        textProductComposition.setVisibility(View.VISIBLE);
        compositionLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDescription() {
        textProductDescription.setVisibility(View.GONE);
        sostavTitle.setVisibility(View.GONE);
    }

    @Override
    public void showDescription(String description) {
        // When remote config returns exactly "1", the description and its title stay hidden even
        // when a description exists.
        if (remoteConfig.getString("hide_product_description").equals("1")) {
            hideDescription();
        } else {
            sostavTitle.setVisibility(View.VISIBLE);
            textProductDescription.setVisibility(View.VISIBLE);
            textProductDescription.setText(description);
        }
    }

    @Override
    public void hideNutritionFactsBlock() {
        layoutNutritionFactsBlock.setVisibility(View.GONE);
        textProductCalories.setVisibility(View.GONE);
        nutritionLinearLayout.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void setNutritionFacts(int weight, NutritionFacts nutritionFacts) {
        // Nutrient values are taken per 100 g, truncated to whole numbers, and then scaled to the
        // weight. For example, protein 12.8 becomes 12, and at 250 g it shows 30 g.
        int prot = computeNutritionFactsFroProduct(nutritionFacts.getProtein().intValue(), weight);
        int carb = computeNutritionFactsFroProduct(nutritionFacts.getCarbohydrates().intValue(), weight);
        int fat = computeNutritionFactsFroProduct(nutritionFacts.getFat().intValue(), weight);
        int cal = computeNutritionFactsFroProduct(nutritionFacts.getCalories(), weight);

        textProductWeight.setText(String.format("%s%s", weight, getString(R.string.gram)));
        // INVISIBLE rather than GONE keeps the weight's space in the layout when the weight is 0.
        if (weight == 0) textProductWeight.setVisibility(View.INVISIBLE);
        else textProductWeight.setVisibility(View.VISIBLE);

        textProductCalories.setText(String.format(getString(R.string.calories_mask), cal));
        textProteins.setText(String.format("%d %s", prot, getString(R.string.gram)));
        textCarbohydrates.setText(String.format("%d %s", carb, getString(R.string.gram)));
        textFats.setText(String.format("%d %s", fat, getString(R.string.gram)));

        // The block shows if any raw value is positive, and each non-positive value is replaced
        // with "-". The checks use raw values, so fat 0.4 truncates to 0 and shows "0 g", not "-".
        if (nutritionFacts.getCalories() > 0 || nutritionFacts.getProtein() > 0 ||
                nutritionFacts.getCarbohydrates() > 0 || nutritionFacts.getFat() > 0) {
            layoutNutritionFactsBlock.setVisibility(View.VISIBLE);
            nutritionLinearLayout.setVisibility(View.VISIBLE);
            if (nutritionFacts.getCalories() <= 0) {
                textProductCalories.setText("-");
            }
            if (!(nutritionFacts.getProtein() > 0)) {
                textProteins.setText("-");
            }
            if (!(nutritionFacts.getCarbohydrates() > 0)) {
                textCarbohydrates.setText("-");
            }
            if (!(nutritionFacts.getFat() > 0)) {
                textFats.setText("-");
            }
        } else {
            layoutNutritionFactsBlock.setVisibility(View.GONE);
            nutritionLinearLayout.setVisibility(View.GONE);
        }
        // The calorie line is made visible even when the block above is hidden; only
        // hideNutritionFactsBlock hides it.
        textProductCalories.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRecommendedProductsBlock() {
        textRecommendedDescriprion.setVisibility(View.GONE);
        recyclerViewProductRecommended.setVisibility(View.GONE);
    }

    @Override
    public void setRecommendedProducts(List<Product> results) {
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Hands the list to the adapter, then shows the header and the list.
        recommendedProductAdapter.setData(results);
        textRecommendedDescriprion.setVisibility(View.VISIBLE);
        recyclerViewProductRecommended.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFavorite(boolean isFavorite) {
        if (isFavorite) {
            imageFavorite.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_fav_en_re));
        } else {
            imageFavorite.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_fav_dis_re));
        }
    }

    @Override
    public void updatePrice(double price) {
        // Utils formats the number, and setProductPrice then appends the currency.
        setProductPrice(Utils.getStringPrice(price));
    }

    @Override
    public void updateWeight(int weight) {
        // Uses the same zero-weight rule as setNutritionFacts, so changing a modifier's weight to
        // 0 hides the text but keeps its space.
        textProductWeight.setText(String.format("%s%s", weight, getString(R.string.gram)));
        if (weight == 0) textProductWeight.setVisibility(View.INVISIBLE);
        else textProductWeight.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAllergens() {
        allergLinearLayout.setVisibility(View.GONE);
    }

    @Override
    public void setAllergens(String text) {
        allergLinearLayout.setVisibility(View.VISIBLE);
        allergensTextView.setText(text);
    }

    @Override
    public void updateAddButtonText(int count) {
        // setText(int) looks the value up as a string resource id, so count must be a resource id,
        // not a number. The single add button replaces the plus/minus row; INVISIBLE keeps the
        // row's space so the swap does not shift the layout.
        buttonAddProduct.setText(count);
        buttonAddProduct.setVisibility(View.VISIBLE);
        viewPlusMinusButtonRoot.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateAddMoreButtonText(String count) {
        // Shown when the product is already in the cart: the count text and the plus/minus row
        // replace the single add button.
        this.textViewCount.setText(count);
        buttonAddProduct.setVisibility(View.INVISIBLE);
        viewPlusMinusButtonRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStateNotAvailableInCity() {
        // The empty click listener makes the shade clickable, so it swallows taps on the views
        // underneath. The add button is also disabled.
        notAvailableInCityImage.setVisibility(View.VISIBLE);
        notAvailableShape.setVisibility(View.VISIBLE);
        notAvailableShape.setOnClickListener(v -> {
        });
        buttonAddProduct.setClickable(false);
        buttonAddProduct.setEnabled(false);
    }

    @Override
    public void hideOldPrice() {
        oldPrice.setVisibility(View.GONE);
    }

    @Override
    public void showOldPrice(String price) {
        oldPrice.setVisibility(View.VISIBLE);
        // The old price is formatted through Utils and given the same currency label as the
        // current price.
        oldPrice.setText(String.format("%s %s", Utils.getStringPrice(price), oldPrice.getContext().getResources().getString(R.string.rubble)));
    }

    @Override
    public void setBigSizeImage() {
        // The flipper's parent must be a ConstraintLayout for this cast; the image height is set
        // to 370 dp.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewFlipperProductImage.getLayoutParams();
        params.height = Utils.dpToPx(370.0);
        viewFlipperProductImage.requestLayout();
    }

    @Override
    public void onToppingsAvailableProductAdd(ProductGroup productGroup) {
        // A recommended product with toppings opens the composition screen; its result comes back
        // through ADD_RECOMMENDED_COMPOSITION_REQUEST_CODE.
        Intent intent = CompositionActivityRE.createStartIntent(requireContext(), productGroup);
        startActivityForResult(intent, ADD_RECOMMENDED_COMPOSITION_REQUEST_CODE);
    }

    @Override
    public void onToppingsUnavailableProductAdd(ProductGroup productGroup) {
        // A recommended product without toppings goes straight to the cart, followed by the same
        // notification as the main add button.
        productPresenter.addRecommendedToCart(productGroup);
        showAddToCartNotification(productGroup.getProduct());
    }

    @Override
    public void onToppingsUnavailableProductRemove(ProductGroup productGroup) {
        productPresenter.removeRecommendedToCart(productGroup);
    }

    @Override
    public void onRecommendClick(Product product, List<? extends Product> products) {
        productPresenter.onRecommendClick(product);
        // Records the tap with the presenter, then opens the carousel at this product within the
        // list of recommendations it came from.
        navigationManager.startCarouselActivity(requireContext(), product.getId(), product.getCategoryId(), (List) products, null, false);
    }

    @Override
    public void addModifiers(List<Modifier> modifiers, long productId) {
        // Modifier taps come back through onModifierClick with the same productId.
        modifierGroupProductAdapterRE.setData(modifiers, productId);
    }

    @Override
    public void onModifierClick(Modifier modifier, long productId) {
        productPresenter.onModifierClick(modifier, productId);
    }

    /***
     * Метод рассчитывает значение нутриентов для данного продукта, с учетом веса
     * @param product     - нутриент продукта
     * @param weight      - активный вес продукта
     * @return - int - нутриент для данного веса
     */
    public int computeNutritionFactsFroProduct(int product, int weight) {
        // Scales a per-100 g value to the given weight and truncates toward zero. For example, 250
        // kcal per 100 g at 180 g gives 1.8 × 250 = 450, and a weight of 0 always gives 0.
        return (int) ((float) (weight / 100.0) * product);
    }

}
