package ru.quasafen.android.ui.mainactivityRE;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import ru.bradetro.sdk.entity.Employee;
import ru.bradetro.sdk.entity.FileMessage;
import ru.bradetro.sdk.entity.GenericMessage;
import ru.bradetro.sdk.entity.HistoryEntity;
import ru.bradetro.sdk.entity.TextMessage;
import ru.bradetro.sdk.network.NetworkManager;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.ui.newChat.ChatManager;
import ru.quasafen.android.ui.newChat.ChatViewModel;
import ru.quasafen.android.ui.progressRE.ProgressPresenter;
import ru.quasafen.android.utils.RxUtils;
import timber.log.Timber;

/**
 * Presenter of the main shell: shows the chat tab when chat is enabled, counts the operator's
 * messages that arrive after the chat was last seen into the unread badge, hands out the last
 * placed order to show once, and logs the cart and profile openings.
 */
public class MainActivityPresenterRE extends ProgressPresenter<MainActivityMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    public final ChatManager chatManager;

    public Disposable historyDisposable;
    public Disposable checkMessagesDisposable;

    /**
     * False while the chat tab is shown: messages arriving then count as seen.
     */
    public boolean badgeAllowed = true;

    /**
     * Ids of the messages already counted, so a replayed history is not counted twice.
     */
    public final Set<String> countedMessageIds = new HashSet<>();

    @Inject
    public MainActivityPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager, ChatManager chatManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
        this.chatManager = chatManager;
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(historyDisposable);
        RxUtils.dispose(checkMessagesDisposable);
    }

    public void inflateChat() {
        if (isViewAttached()) {
            getMvpView().inflateChat(dataManager.isChatEnabled());
        }
    }

    /**
     * Connects the chat of a signed-in user with chat enabled and follows its history for the
     * unread badge until unsubscribeChat.
     */
    public void subscribeChat(MainActivityMvpViewRE view) {
        RxUtils.dispose(historyDisposable);
        if (!dataManager.isAuth() || !dataManager.isChatEnabled()) {
            return;
        }
        NetworkManager.ConnectionState state = chatManager.connectionStateSubject.getValue();
        if (state != NetworkManager.ConnectionState.CONNECTED && state != NetworkManager.ConnectionState.CONNECTING) {
            chatManager.connect();
        }
        historyDisposable = chatManager.history
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHistory, e -> Timber.tag("MainActivityPresenterRE").e(e, "history"));
    }

    public void unsubscribeChat(MainActivityMvpViewRE view) {
        RxUtils.dispose(historyDisposable);
        RxUtils.dispose(checkMessagesDisposable);
    }

    /**
     * Asks the chat for its latest page; the page itself comes back through the history updates.
     */
    public void checkNewChatMessages() {
        RxUtils.dispose(checkMessagesDisposable);
        if (!dataManager.isAuth() || !dataManager.isChatEnabled()) {
            return;
        }
        renderBadge();
        checkMessagesDisposable = chatManager.messagesHandler
                .firstOrError()
                .flatMap(h -> h.getHistory(null, ChatViewModel.HISTORY_PAGE))
                .subscribeOn(Schedulers.io())
                .subscribe(page -> { }, e -> Timber.tag("MainActivityPresenterRE").e(e, "checkNewChatMessages"));
    }

    public void stopCheckingNewMessages() {
        RxUtils.dispose(checkMessagesDisposable);
    }

    public final void onHistory(HistoryEntity history) {
        long lastSeen = lastSeenTime();
        for (GenericMessage message : history.messages) {
            String id = null;
            Date createdAt = null;
            boolean fromEmployee = false;
            if (message instanceof TextMessage) {
                id = ((TextMessage) message).id;
                createdAt = ((TextMessage) message).createdAt;
                fromEmployee = ((TextMessage) message).creator instanceof Employee;
            } else if (message instanceof FileMessage) {
                id = ((FileMessage) message).id;
                createdAt = ((FileMessage) message).createdAt;
                fromEmployee = ((FileMessage) message).creator instanceof Employee;
            }
            if (!fromEmployee || id == null || countedMessageIds.contains(id)) {
                continue;
            }
            countedMessageIds.add(id);
            if (badgeAllowed && createdAt != null && createdAt.getTime() > lastSeen) {
                chatManager.unseenCount++;
            }
        }
        if (!badgeAllowed) {
            markSeen();
        }
        renderBadge();
    }

    /**
     * The chat tab is open: everything so far counts as seen and the badge goes.
     */
    public void resetUnseenCount() {
        badgeAllowed = false;
        markSeen();
        renderBadge();
    }

    public void allowBadge() {
        badgeAllowed = true;
        renderBadge();
    }

    public final void markSeen() {
        chatManager.unseenCount = 0;
        dataManager.saveBradetroLastMessageTime(String.valueOf(System.currentTimeMillis()));
    }

    public final long lastSeenTime() {
        String time = dataManager.getBradetroLastMessageTime();
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void renderBadge() {
        if (!isViewAttached()) {
            return;
        }
        if (badgeAllowed && chatManager.unseenCount > 0) {
            getMvpView().showChatNotification(chatManager.unseenCount);
        } else {
            getMvpView().hideChatNotification();
        }
    }

    /**
     * Returns the order placed last, once: it is removed as it is read. Null when there is none.
     */
    public String hasLastOrderForShow() {
        String orderId = dataManager.getLastSavedOrder();
        if (orderId != null) {
            dataManager.removeLastSavedOrder();
        }
        return orderId;
    }

    public void logOpenOrderCartEvent(int cartTotalPrice, int cartProductCount, String source, Cart cart) {
        analyticsManager.logOpenOrderCartEvent(cartTotalPrice, cartProductCount, source, cart, "");
    }

    public void logViewProfileEvent() {
        analyticsManager.logViewProfileEvent();
    }
}
