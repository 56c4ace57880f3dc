/*
 * The calls the presenter uses to drive the promo screen. Each optional block has a show and hide
 * pair, so the presenter can remove sections that have no data. The last two calls refresh product
 * cards after cart changes.
 */
package ru.quasafen.android.ui.promoactionsRE.infoRE;

import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface PromoActionInfoMvpViewRE extends ToolbarMvpView {

    void showMainData(PromoActionBase promoActionBase);

    void hideDescription();

    void showDescription(String descriptionHtml);

    void hideLegal();

    void showLegal(String legalHtml);

    void hideParticipantsActionBlock();

    void showParticipantsActionBlock(List<Product> participantsActionBlock);

    void hideRecommendedBlock();

    void showRecommendedBlock(List<Product> recommendedProducts);

    /**
     * Pushes the updated cart to the product lists, so their item counts match the cart.
     */
    void respondToAddingItemInCart(Cart cart);

    void updateRecommendedProducts();
}
