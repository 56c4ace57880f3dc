/*
 * The methods fall into three groups: navigation (the open methods), the chat tab (inflateChat and
 * the badge's show and hide), and polling for new chat messages. checkNewChatMessages starts the
 * polling and stopCheckingNewMessages ends it.
 */
package ru.quasafen.android.ui.mainactivityRE;

import ru.quasafen.android.ui.progressRE.ProgressMvpView;

/**
 * Contract of the main shell: the bottom-navigation tabs, the chat tab and its unread badge, and
 * the screens that the tab fragments open through their host activity.
 */
public interface MainActivityMvpViewRE extends ProgressMvpView {

    void inflateChat(boolean isEnable);

    void openEnter();

    void openPromoActions();

    void openFavorite();

    void openInfo(boolean clearBackStack);

    void openOrderHistory();

    void openOrder(String orderId);

    void openOrderForReview(String orderId, boolean isReview);

    void openChat();

    void openProfile();

    void openCatalog();

    void openCatalog(int position);

    void openSelectCity();

    void updateNavigationView();

    void showChatNotification(int badgeCount);

    void hideChatNotification();

    void checkNewChatMessages();

    void stopCheckingNewMessages();
}
