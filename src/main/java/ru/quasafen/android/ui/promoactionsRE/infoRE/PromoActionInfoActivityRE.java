/*
 * Shows one promo action's details: the intent carries either a full promo action or just its id,
 * the activity hands that to the presenter, and the presenter fills the screen through the show
 * and hide calls for image and title, description, legal text, and the participant and recommended
 * product carousels. Taps in either carousel go back to the presenter, and cart changes come back
 * through respondToAddingItemInCart so both carousels show the same cart. initViews must give the
 * presenter its promo action before getPromoActionInfo runs, which is why that call comes last.
 * Each "go to menu" control ends the screen with RESULT_OK.
 */
package ru.quasafen.android.ui.promoactionsRE.infoRE;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.productRE.HorizontalProductAdapterRE;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.TransparentToolbarActivityRE;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.MovementCheck;
import ru.quasafen.android.utils.Utils;

/**
 * Acts as the presenter's view and as the item and recommend listener for both carousel adapters,
 * so every product tap lands here and is forwarded.
 */
public class PromoActionInfoActivityRE extends TransparentToolbarActivityRE
implements PromoActionInfoMvpViewRE, HorizontalProductAdapterRE.OnItemInteractionListener,
HorizontalProductAdapterRE.OnRecommendClick {

    @BindView(R.id.imagePromo)
    RoundedImageView imagePromo;
    @BindView(R.id.textPromoTitle)
    AppCompatTextView textPromoTitle;
    @BindView(R.id.textPromoDate)
    AppCompatTextView textPromoDate;
    @BindView(R.id.textPromoDescription)
    AppCompatTextView textPromoDescription;

    @BindView(R.id.legalDescription)
    AppCompatTextView legalDescription;
    @BindView(R.id.showLegal)
    AppCompatButton showLegal;

    @BindView(R.id.open_menu_button)
    AppCompatButton openMenuButton;

    @BindView(R.id.layoutParticipantsAction)
    RelativeLayout layoutParticipantsAction;
    @BindView(R.id.textGoToMenuParticipantsAction)
    AppCompatTextView textGoToMenuParticipantsAction;
    @BindView(R.id.recyclerViewParticipantsAction)
    RecyclerView recyclerViewParticipantsAction;

    @BindView(R.id.layoutRecommended)
    RelativeLayout layoutRecommended;
    @BindView(R.id.textGoToMenuRecommended)
    AppCompatTextView textGoToMenuRecommended;
    @BindView(R.id.recyclerViewPromoRecommended)
    RecyclerView recyclerViewPromoRecommended;

    @Inject
    PromoActionInfoPresenterRE promoActionInfoPresenter;

    /**
     * Feeds the participants carousel; recommendedAdapter feeds the second carousel, and both get
     * this activity as listener in initViews.
     */
    @Inject
    HorizontalProductAdapterRE participantsActionAdapter;

    @Inject
    HorizontalProductAdapterRE recommendedAdapter;

    /**
     * Holds the cart last pushed by the presenter through setCart and is passed on in
     * onOrderStepCartClick; it stays null until setCart is called.
     */
    public Cart cart;

    /**
     * Starts the screen with the whole parcelable promo action, so the presenter can use it
     * without looking it up by id.
     */
    public static Intent createStartIntent(Context context, PromoActionBase promoActionBase) {
        Intent intent = new Intent(context, PromoActionInfoActivityRE.class);
        intent.putExtra("ru.quasafen.android.promo.action", promoActionBase);
        return intent;
    }


    /**
     * Starts the screen with only a promo id under "DL_PROMO_ID", leaving the presenter to resolve
     * it; initViews checks this extra only when the parcelable one is absent.
     */
    public static Intent createStartIntent(Context context, String promoId) {
        Intent intent = new Intent(context, PromoActionInfoActivityRE.class);
        intent.putExtra("DL_PROMO_ID", promoId);
        return intent;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the cart to the screen on every resume, so counts changed on another screen
        // show up when the user returns.
        promoActionInfoPresenter.modifyViewWithCart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 0 that returned RESULT_OK, passing the returned product
        // group to the presenter as the changed composition.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            promoActionInfoPresenter.onCompositionChanged((ProductGroup) data.getParcelableExtra("ru.quasafen.android.product_group"));
        }
    }

    @Override
    public void onDestroy() {
        // Logs the close event before the base teardown runs.
        promoActionInfoPresenter.logCloseItemEvent();
        super.onDestroy();
    }

    @Override
    public int getDataView() {
        return R.layout.content_promo_action_info_re;
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // Returns null, so this screen supplies no empty-state content.
        return null;
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void emptyButtonClick() {

    }

    @Override
    public void attachView() {
        promoActionInfoPresenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        toolbar.setNavigationOnClickListener(view -> finishActivity());
    }

    @Override
    public void initViews() {
        // The parcelable extra wins when both extras are present; with neither, the screen is
        // finished.
        if (getIntent().hasExtra("ru.quasafen.android.promo.action")) {
            promoActionInfoPresenter.setPromoAction((PromoActionBase) getIntent().getParcelableExtra("ru.quasafen.android.promo.action"));
        }
        else if (getIntent().hasExtra("DL_PROMO_ID")) {
            promoActionInfoPresenter.setPromoAction(getIntent().getStringExtra("DL_PROMO_ID"));
        }
        else {
            finishActivity();
        }
        // Each RecyclerView gets its own LayoutManager, because one LayoutManager instance cannot
        // be attached to two RecyclerViews.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerViewParticipantsAction.setLayoutManager(manager);
        recyclerViewParticipantsAction.setAdapter(participantsActionAdapter);

        participantsActionAdapter.setOnItemInteractionListener(this);
        participantsActionAdapter.onRecommendClick = this;

        LinearLayoutManager manager1 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerViewPromoRecommended.setLayoutManager(manager1);
        recyclerViewPromoRecommended.setAdapter(recommendedAdapter);

        recommendedAdapter.setOnItemInteractionListener(this);
        recommendedAdapter.onRecommendClick = this;

        // Finishes with RESULT_OK and no data, telling the caller the user chose to go to the
        // menu.
        openMenuButton.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finishActivity();
        });

        // Runs after the adapters and listeners are wired, so data the presenter sends back lands
        // in ready lists.
        getPromoActionInfo();

    }

    @Override
    public void detachView() {
        super.detachView();
        // The base class detaches first, then the presenter drops its reference to this view.
        promoActionInfoPresenter.detachView();
    }

    @Override
    public void showMainData(PromoActionBase promoActionBase) {

        // Loads the promo image as a bitmap through Glide, using the app's disk cache setting with
        // the memory cache enabled, and sizes the view once the bitmap is ready.
        Glide.with(this)
                .asBitmap()
                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                        .skipMemoryCache(false))
                .load(Utils.getImageUrl(promoActionBase.getImage()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Scale the image height to the screen width, keeping the aspect ratio
                        Display display  = getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);
                        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) imagePromo.getLayoutParams();
                        // The height scales with the screen width. For an 800×400 bitmap on a
                        // 1080-pixel-wide screen: 400 × 1080 = 432000, and 432000 / 800 = 540.
                        // Multiplying before dividing keeps this integer math exact enough.
                        params.height = (int) (resource.getHeight() * size.x/resource.getWidth());
                        // The layout params were changed in place, so a new layout pass is
                        // requested before the bitmap is set.
                        imagePromo.requestLayout();
                        imagePromo.setImageBitmap(resource);
                    }
                });

        textPromoTitle.setText(promoActionBase.getTitle());
    }


    @Override
    public void hideDescription() {
        textPromoDescription.setVisibility(View.GONE);
    }

    @Override
    public void showDescription(String descriptionHtml) {
        // The description arrives as HTML and is turned into styled text first; the movement
        // method set right after handles clicks on that text.
        textPromoDescription.setText(Utils.fromHtml(descriptionHtml));
        textPromoDescription.setVisibility(View.VISIBLE);
        textPromoDescription.setMovementMethod(MovementCheck.getNewInstance());
    }

    @Override
    public void hideLegal() {
        showLegal.setVisibility(View.GONE);
        legalDescription.setVisibility(View.GONE);
    }

    @Override
    public void showLegal(String legalHtml) {
        // The legal text is loaded but stays hidden. Tapping the button hides the button and shows
        // the text, so the text is revealed once.
        showLegal.setVisibility(View.VISIBLE);
        showLegal.setOnClickListener(view -> {
            showLegal.setVisibility(View.GONE);
            legalDescription.setVisibility(View.VISIBLE);
        });
        legalDescription.setText(Utils.fromHtml(legalHtml));
        legalDescription.setMovementMethod(MovementCheck.getNewInstance());
        legalDescription.setVisibility(View.GONE);
    }

    @Override
    public void hideParticipantsActionBlock() {
        layoutParticipantsAction.setVisibility(View.GONE);
        recyclerViewParticipantsAction.setVisibility(View.GONE);
    }

    @Override
    public void showParticipantsActionBlock(List<Product> participantsActionProducts) {
        // Tapping the header text closes the screen with RESULT_OK, the same as openMenuButton.
        textGoToMenuParticipantsAction.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finishActivity();
        });
        Display display  = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Cards are sized so about 2.3 fit across the screen. On a 1080-pixel screen, 1080 / 2.3 =
        // 469.56, which truncates to 469 pixels per card.
        participantsActionAdapter.setData(participantsActionProducts, (int) (size.x / 2.3));
        layoutParticipantsAction.setVisibility(View.VISIBLE);
        recyclerViewParticipantsAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRecommendedBlock() {
        layoutRecommended.setVisibility(View.GONE);
        recyclerViewPromoRecommended.setVisibility(View.GONE);
    }

    @Override
    public void showRecommendedBlock(List<Product> recommendedProducts) {
        textGoToMenuRecommended.setOnClickListener(view -> {
            setResult(RESULT_OK);
            finishActivity();
        });
        Display display  = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Uses the same width rule as the participants carousel, so cards in both lists are the
        // same size.
        recommendedAdapter.setData(recommendedProducts, (int) (size.x / 2.3));
        layoutRecommended.setVisibility(View.VISIBLE);
        recyclerViewPromoRecommended.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCart(Cart cart) {
        this.cart = cart;
    }

    @Override
    public void respondToAddingItemInCart(Cart cart) {
        // Both adapters get the same cart, so a product shown in both carousels has the same count
        // in each.
        participantsActionAdapter.setCart(cart);
        recommendedAdapter.setCart(cart);

    }

    @Override
    public void updateRecommendedProducts() {
        // Fully rebinds both lists. It is used after cart or favorite state changes that may
        // affect any visible card.
        recommendedAdapter.notifyDataSetChanged();
        participantsActionAdapter.notifyDataSetChanged();
    }

    public final void getPromoActionInfo() {
        // Tells the presenter whether the device is online, so it can choose how to load the promo
        // data.
        promoActionInfoPresenter.getPromoActionInfo(QuasafenApplication.get(this).isOnline());
    }

    @Override
    public void onToppingsUnavailableProductAdd(ProductGroup productGroup) {
        // These callbacks cover products that have no toppings to choose, so they go straight to
        // the cart without an extra screen.
        promoActionInfoPresenter.addItemToCart(productGroup);
    }

    @Override
    public void onToppingsUnavailableProductRemove(ProductGroup productGroup) {
        promoActionInfoPresenter.removeOrUpdateProduct(productGroup);
    }

    @Override
    public void onFavoriteClick(Product product) {
        promoActionInfoPresenter.onFavoriteClick(product);
    }

    @Override
    public void onRecommendClick(Product product, List<Product> recommendedList) {
        // Only the tapped product is forwarded; the list the adapter passes is not used here.
        promoActionInfoPresenter.onRecommendClick(product);

    }

    @Override
    public void onOrderStepCartClick() {
        // Passes the inherited cart totals and the cart stored by setCart to the presenter's
        // open-cart logging.
        promoActionInfoPresenter.logOpenOrderCartEvent(cartTotalPrice, cartProductCount, cart);
    }

    @Override
    public void errorButtonClick() {

    }
}
