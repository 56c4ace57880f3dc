/*
 * Backs the full-screen tech info view. It tells the view whether to show chat and passes banner
 * events to analytics; it holds no subscriptions.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.ui.base.BasePresenter;

public class TechInfoPresenter extends BasePresenter<TechInfoMvpView> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    @Inject
    public TechInfoPresenter(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Left empty because this presenter starts no streams that would need disposing.
     */
    @Override
    public void unsubscribe() {

    }

    public void checkChatAvailability() {
        // Chat is shown only when the user is authorised and chat is enabled; if either check is
        // false, the button is hidden.
        if (dataManager.isAuth() && dataManager.isChatEnabled()) {
            getMvpView().showChatButton();
        } else {
            getMvpView().hideChatButton();
        }
    }

    public void logViewInfoBannerEvent(String bannerCategory, String placement, String action) {
        analyticsManager.logViewInfoBannerEvent(bannerCategory, placement, action);
    }
}
