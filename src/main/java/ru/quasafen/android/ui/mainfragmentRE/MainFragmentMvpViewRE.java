/*
 * Lists the calls a presenter can make on the main screen: navigating to other screens, showing or
 * hiding content blocks such as banners, compilations, categories and promo actions, dialogs and
 * bottom sheets, and payment status. Most show calls have a matching hide call, and every method
 * but one returns nothing.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.data.remote.models.SbpPaymentStatusEnum;
import ru.quasafen.android.data.remote.responses.Banner;
import ru.quasafen.android.data.remote.responses.DashboardBanner;
import ru.quasafen.android.data.remote.responses.TechInfoData;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface MainFragmentMvpViewRE extends ToolbarMvpView {

    void showInfoWindow(TechInfoData techInfoData);

    /**
     * Counterpart of showSbpPaymentStatus, keyed by the same status enum.
     */
    void hideSbpPaymentStatus(SbpPaymentStatusEnum type);

    void searchQuery(String query);

    void showSearchingView();

    void showMainView();

    void showUpdateDialog(String downloadUrl);

    void showWebActivity(String url, String title);

    void showNotFoundBottomSheet(String name);

    void showSubscribePushBottomSheet();

    /**
     * The only query in this interface, which lets the presenter read the view's notification
     * state before acting.
     */
    boolean isNotificationActive();

    void updateNavigationView();

    void updateProducts();

    void openAuth();

    void openProfile();

    void openOrder(String orderId);

    void openHistory();

    void openFavorite();

    void openInfo();

    void openChat();

    void openProduct(String categoryId, String productId);

    /**
     * Takes an integer item type rather than a category identifier.
     */
    void openCategory(int itemType);

    void openWebUrl(String url);

    void respondToAddingItem(Cart cart);

    void showBannersBlock(List<Banner> bannerList);

    void hideBannersBlock();

    void openPromo(String id);

    void openPersonalRecommendations();

    /**
     * Receives Category items, the same model that showCategoriesBlock uses.
     */
    void showCompilations(List<Category> compilations);

    void hideCompilations();

    void openPromoActions();

    void showCategoriesBlock(List<Category> categories);

    void showPromoActionsBlock(List<PromoActionBase> promoActions);

    void hidePromoActionsBlock();

    void showDashboardBanner(DashboardBanner dashboardBanner);

    void hideDashboardBanner();

    void showLastOrderReview(OrderInfo orderInfo);

    void openOrderForReview(String orderId, boolean isDelivery);

    void showSbpPaymentStatus(SbpPaymentStatusEnum type, String orderId);
}
