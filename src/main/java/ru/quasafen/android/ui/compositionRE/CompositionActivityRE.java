/*
 * Lets the user change a product's composition, meaning its excluded ingredients and toppings, and
 * returns the edited ProductGroup to the caller. initViews reads the group from the intent, keeps
 * a snapshot of it, and asks CompositionPresenterRE either for toppings or to handle the group
 * directly; setItems fills the adapter and the header from one group. Apply hands the adapter's
 * current selections to the presenter. The two result methods compare the edited group with the
 * snapshot to log success or fail and to build the result intent.
 */
package ru.quasafen.android.ui.compositionRE;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.Utils;

public class CompositionActivityRE extends ToolbarActivityRE implements CompositionMvpViewRE {
    @Inject
    protected CompositionPresenterRE compositionPresenter;
    @Inject
    protected CompositionAdapterRE compositionAdapter;
    @Inject
    AnalyticsManager analyticsManager;
    @BindView(R.id.recyclerViewIngredients)
    protected RecyclerView recyclerViewIngredients;
    @BindView(R.id.buttonApply)
    protected AppCompatButton buttonApply;
    @BindView(R.id.buttonCancel)
    protected AppCompatButton buttonCancel;
    @BindView(R.id.imageProduct)
    protected ImageView imageProduct;
    @BindView(R.id.textProductName)
    protected AppCompatTextView textProductName;
    @BindView(R.id.textProductWeight)
    protected AppCompatTextView textProductWeight;
    @BindView(R.id.textProductPrice)
    protected AppCompatTextView textProductPrice;
    @BindView(R.id.oldPrice)
    protected AppCompatTextView oldPrice;
    /**
     * productGroup is the group from the intent and is what Apply sends to the presenter;
     * oldProductGroup is built at start and only read by the result methods to tell whether
     * anything changed.
     */
    public ProductGroup productGroup;
    public ProductGroup oldProductGroup;

    public static Intent createStartIntent(Context context, ProductGroup productGroup) {
        Intent intent = new Intent(context, CompositionActivityRE.class);
        intent.putExtra("ru.quasafen.android.product_group", productGroup);
        return intent;
    }

    /**
     * Same as the overload above but also sets INTENT_KEY_REQUEST_FROM_BASKET; without it, the
     * Apply handler reads the flag as false.
     */
    public static Intent createStartIntent(Context context, ProductGroup productGroup, boolean needBasket) {
        Intent intent = new Intent(context, CompositionActivityRE.class);
        intent.putExtra("ru.quasafen.android.product_group", productGroup);
        intent.putExtra("INTENT_KEY_REQUEST_FROM_BASKET", needBasket);
        return intent;
    }

    @Override
    public void initToolbar() {
        toolbar.inflateMenu(R.menu.composition_re);
        setWhiteColor();
        hideToolbarLogo();
        // Only action_close is consumed; any other item returns false so it falls through to
        // default handling.
        toolbar.setOnMenuItemClickListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case R.id.action_close: {
                    finishActivity();
                    return true;
                }
            }
            return false;
        });
        setTitle(R.string.title_composition_re);
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        compositionPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        initRecyclerView();

        // Requires the product_group extra that both createStartIntent overloads put; without it,
        // the next line has no group to read from.
        productGroup = getIntent().getParcelableExtra("ru.quasafen.android.product_group");
        // The snapshot is built from the same product, toppings and excluded ingredients before
        // any editing, so equals against it later tells whether Apply changed anything.
        oldProductGroup = new ProductGroup(productGroup.getProduct(), productGroup.getToppings(), productGroup.getExcludedIngridients());

        // Products with toppings first need a toppings request; others go straight to handleExtra.
        if (productGroup.getProduct().isToppingsAvaliable()) {
            compositionPresenter.getToppings(productGroup);
        } else {
            compositionPresenter.handleExtra(productGroup);
        }

        // The adapter is read at click time, so the presenter gets the selections as they are when
        // Apply is pressed, together with whether the screen was opened from the basket.
        buttonApply.setOnClickListener((v) -> compositionPresenter.applyComposition(compositionAdapter.getExcludedInigridients(),
                compositionAdapter.getSelectedToppings(),
                compositionAdapter.getAllToppings(),
                productGroup,
                getIntent().getBooleanExtra("INTENT_KEY_REQUEST_FROM_BASKET", false)));

        buttonCancel.setOnClickListener((v) -> finishActivity());
    }

    @Override
    public int getDataView() {
        return R.layout.content_composition_re;
    }

    @Override
    public EmptyBundle getEmptyBundle(){
        return null;
    }

    @Override
    public void emptyButtonClick() {

    }

    @Override
    public void errorButtonClick() {

    }

    @Override
    public void detachView() {
        super.detachView();
        compositionPresenter.detachView();
    }

    public final void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewIngredients.setLayoutManager(mLayoutManager);
        recyclerViewIngredients.setItemAnimator(new DefaultItemAnimator());
        recyclerViewIngredients.setAdapter(compositionAdapter);
    }

    @Override
    public void setItems(ProductGroup productGroup, List<Topping> toppings) {
        compositionAdapter.setItems(productGroup, toppings);
        initHeader(productGroup);
    }

    public final void initHeader(ProductGroup productGroup) {
        // Loads the medium-size image with the disk cache strategy from Constants while keeping
        // the memory cache enabled.
        Glide.with(this).load(productGroup.getProduct().getImage().getMedium())
                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                .into(imageProduct);

        textProductName.setText(productGroup.getProduct().getName());
        // For weight 250 this gives "250" followed by the gram string with no space; a weight of 0
        // is still formatted but hidden below.
        String weight = String.format("%d%s", productGroup.getProduct().getWeight(), getString(R.string.gram));
        textProductWeight.setText(weight);

        if(productGroup.getProduct().getWeight() == 0){
            // INVISIBLE rather than GONE keeps the view's space, so the header layout does not
            // shift for weightless products.
            textProductWeight.setVisibility(View.INVISIBLE);
        }else {
            textProductWeight.setVisibility(View.VISIBLE);
        }
        textProductPrice.setText(String.format("%s %s", Utils.getStringPrice(productGroup.getProduct().getPrice()), getString(R.string.rubble)));
        // A null or empty old price clears the text, so a value from an earlier header fill does
        // not stay shown.
        if (!TextUtils.isEmpty(productGroup.getProduct().getOldPrice())) {
            oldPrice.setText(String.format("%s %s", Utils.getStringPrice(productGroup.getProduct().getOldPrice()), getString(R.string.rubble)));
        } else {
            oldPrice.setText("");
        }
    }

    @Override
    public void setResultAndFinish(ProductGroup productGroup, String source, String modifiers) {
        // An unchanged composition is logged as "fail" under the "product" label; in both cases
        // the group is returned with RESULT_OK.
        if(productGroup.equals(oldProductGroup)) {
            analyticsManager.logCompositionChangeEvent(productGroup, source, "product", "fail", modifiers);
        } else {
            analyticsManager.logCompositionChangeEvent(productGroup, source, "product", "success", modifiers);
        }
        Intent intent = new Intent();
        intent.putExtra("ru.quasafen.android.product_group", productGroup);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void setResultToBasketAndFinish(ProductGroup productGroup, String source, String modifiers) {
        Intent intent = new Intent();
        // From the basket, an unchanged group gives RESULT_CANCELED with no extras; a changed one
        // returns RESULT_OK with both the snapshot and the edited group under separate keys.
        if(productGroup.equals(oldProductGroup)) {
            analyticsManager.logCompositionChangeEvent(productGroup, source, "order_cart", "fail", modifiers);
            setResult(RESULT_CANCELED, intent);
        } else {
            analyticsManager.logCompositionChangeEvent(productGroup, source, "order_cart", "success", modifiers);
            intent.putExtra("ru.quasafen.android.old_product_group", oldProductGroup);
            intent.putExtra("ru.quasafen.android.product_group", productGroup);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onPostResume(){super.onPostResume();}
}
