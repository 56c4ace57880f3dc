/*
 * Keeps a chat session with the BradeTro SDK open and relays its streams. connect() clears earlier
 * subscriptions and attaches listeners for connection state, history, attribute requests and
 * department requests. It then connects with the stored visitor token. Connection state and
 * history are re-emitted through BehaviorSubjects, so late subscribers get the latest value.
 * Visitor attributes are sent on each transition to CONNECTED and on each attribute request, and
 * department requests are answered with the first department. unsubscribe() forces a disconnect
 * and then disposes everything held.
 */
package ru.quasafen.android.ui.newChat;

import android.os.Build;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.utils.RetryWithDelay;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.TextUtils;
import ru.bradetro.sdk.BradeTro;
import ru.bradetro.sdk.entity.Department;
import ru.bradetro.sdk.entity.DepartmentRequestEntity;
import ru.bradetro.sdk.entity.HistoryEntity;
import ru.bradetro.sdk.logic.BradeTroMessagesHandler;
import ru.bradetro.sdk.network.AuthData;
import ru.bradetro.sdk.network.NetworkManager;

import timber.log.Timber;

@Singleton
public final class ChatManager {

    /**
     * Each subscriber runs the lookup on the BradeTro singleton again. A failing lookup is retried
     * through RetryWithDelay instead of ending the stream at once.
     */
    public final Observable<BradeTroMessagesHandler> messagesHandler = Observable
            .fromCallable(() -> BradeTro.getInstance().getMessagesHandler())
            .retryWhen(new RetryWithDelay(10, 500));
    /**
     * Same lazy, retried lookup as messagesHandler, applied to the network manager.
     */
    public final Observable<NetworkManager> networkManager = Observable
            .fromCallable(() -> BradeTro.getInstance().getNetworkManager())
            .retryWhen(new RetryWithDelay(10, 500));
    /**
     * Holds every subscription made here. connect() disposes it and replaces it, so anything added
     * before that call is cut off.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Remembers whether the last state was CONNECTED, so attributes are sent once per transition
     * and not on repeated CONNECTED events.
     */
    public boolean isConnected = false;
    /**
     * Replays the most recent history to each new subscriber; history is the same subject typed as
     * a plain Observable.
     */
    public final BehaviorSubject<HistoryEntity> historySubject = BehaviorSubject.create();
    public final Observable<HistoryEntity> history = historySubject;
    /**
     * Same pattern for connection state, fed only by onConnectionStateUpdate.
     */
    public final BehaviorSubject<NetworkManager.ConnectionState> connectionStateSubject = BehaviorSubject.create();
    public final Observable<NetworkManager.ConnectionState> connectionState = connectionStateSubject;

    public final DataManager dataManager;
    public int unseenCount = 0;

    @Inject
    public ChatManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Attaches four listeners, each flatMapping into one SDK stream and delivering on the io
     * scheduler. An error is only logged and ends that listener. Earlier listeners are not cleared
     * here; connect() does that first.
     */
    public void subscribeChat() {
        disposables.add(networkManager.flatMap(NetworkManager::connectionState)
                .observeOn(Schedulers.io())
                .subscribe(this::onConnectionStateUpdate, e -> Timber.tag("ChatManager").e(e, "connectionState")));

        disposables.add(messagesHandler.flatMap(BradeTroMessagesHandler::historyUpdate)
                .observeOn(Schedulers.io())
                .subscribe(historySubject::onNext, e -> Timber.tag("ChatManager").e(e, "history")));

        // An attribute request from the SDK is answered by resending the full attribute set.
        disposables.add(messagesHandler.flatMap(BradeTroMessagesHandler::attributesRequest)
                .observeOn(Schedulers.io())
                .subscribe(v -> sendAttributes(), e -> Timber.tag("ChatManager").e(e)));

        disposables.add(messagesHandler.flatMap(BradeTroMessagesHandler::departmentRequest)
                .observeOn(Schedulers.io())
                .subscribe(this::onDepartmentsRequest, e -> Timber.tag("ChatManager").e(e, "departmentRequest")));
    }

    /**
     * Order matters here. Old subscriptions are disposed and a fresh container exists before the
     * listeners are attached, and the listeners exist before the connect call is issued. On
     * success the SDK returns a visitor token, which is saved so the next connect reuses it.
     */
    public void connect() {
        RxUtils.dispose(disposables);
        disposables = new CompositeDisposable();
        subscribeChat();
        String token = dataManager.getVisitorToken();
        disposables.add(networkManager.flatMapSingle(manager ->
                manager.connect(AuthData.withVisitorToken(token), true))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(s -> {
                    dataManager.setVisitorToken(s);
                    Timber.tag("ChatManager").d("connect");
                } , e -> Timber.tag("ChatManager").e(e, "connect error %s", e.getMessage())));
    }

    /**
     * Every state is forwarded to subscribers. Example: CONNECTED, CONNECTED, DISCONNECTED,
     * CONNECTED sends attributes twice, on the first and the fourth event.
     */
    public final void onConnectionStateUpdate(NetworkManager.ConnectionState connectionState) {
        connectionStateSubject.onNext(connectionState);
        if (connectionState == NetworkManager.ConnectionState.CONNECTED) {
            if (!isConnected) {
                isConnected = true;
                sendAttributes();
            }
        } else {
            if (isConnected) {
                isConnected = false;
            }
        }
    }

    /**
     * Profile values are read on the calling thread when this runs, and only the SDK call happens
     * on io. The disposable joins disposables, so a later connect() cancels a send that is still
     * pending.
     */
    public void sendAttributes() {
        String userName = dataManager.getUserName();
        String userPhone = dataManager.getUserPhone();
        String userEmail = dataManager.getUserEmail();
        Map<String, String> attributes = new HashMap<>();
        attributes.put("Версия приложения", "2.37.0");
        attributes.put("ОС", "Android " + Build.VERSION.RELEASE);
        attributes.put("Регион", dataManager.getSelectCity().getName());
        attributes.put("Модель устройства", TextUtils.capitalize(Build.MANUFACTURER) + " " + Build.MODEL);
        Disposable disposable = messagesHandler.flatMapCompletable(h -> Completable.fromAction(() ->
                h.sendAttributes(userName, userPhone, userEmail, attributes)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(() -> Timber.tag("ChatManager").d("sendAttributes"),e -> Timber.tag("ChatManager").e(e, "sendAttributes"));
        disposables.add(disposable);
    }

    /**
     * Sends the chosen department id through the messages handler; the result is only logged.
     */
    public void selectDepartment(Department department) {
        disposables.add(messagesHandler.flatMapSingle(h -> h.sendDepartmentSelectionEvent(department.id))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(s -> Timber.tag("ChatManager").d("selectDepartment"),
                        e -> Timber.tag("ChatManager").e(e, "sendDepartmentSelectionEvent")));
    }

    /**
     * Answers a department request with the first offered department. An empty list sends nothing
     * and leaves the request unanswered.
     */
    public final void onDepartmentsRequest(DepartmentRequestEntity requestEntity) {
        List<Department> departments = requestEntity.departments;
        if (departments.isEmpty()) {
            // No departments provided
            return;
        }
        selectDepartment(departments.get(0));
    }

    /**
     * Forces a disconnect, then disposes all held subscriptions whether the disconnect succeeds or
     * fails.
     */
    public void unsubscribe() {
        Disposable disposable = networkManager
                .flatMapCompletable(nm -> Completable.fromAction(nm::forceDisconnect))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(() -> {
                    Timber.tag("ChatManager").d("unsubscribe");
                    RxUtils.dispose(disposables);
                }, e -> {
                    Timber.tag("ChatManager").e(e, "connect error %s", e.getMessage());
                    RxUtils.dispose(disposables);
                });
        disposables.add(disposable);
    }
}
