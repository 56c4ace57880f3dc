/*
 * Drives a chat screen backed by a queue-based support chat SDK, holding one SDK client in a
 * static field that every presenter instance shares. init checks authentication, reuses or creates
 * a registration id and builds the client; a successful SDK init saves the token and starts a
 * chain: getDestinations, then sendToDestination, then updateMessageHistory, then updateChatState.
 * Incoming SDK notifications are wrapped as EventMessage objects and routed through
 * onMessageReceive to the view. Outgoing text and image messages move through the SENDING, ERROR
 * and EMPTY states, and failed ones are kept in DataManager until a later success removes them.
 * Most SDK calls use sBradeTro without a null check, so init must have built a client first, and
 * onStop destroys it again.
 */
package ru.quasafen.android.ui.chat;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import bradetro.capabilities.Capabilities;
import bradetro.bradetro_service.BradetroService;
import bradetro.queue_service.Destination;
import bradetro.queue_service.DialogState;
import bradetro.queue_service.FileMessage;
import bradetro.queue_service.Message;
import bradetro.queue_service.SendMessageResponse;
import bradetro.queue_service.TextMessage;

import org.apache.thrift.TException;
import org.json.JSONException;
import org.json.JSONObject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.local.PreferencesHelper;
import ru.quasafen.android.data.models.bradetro.BaseMessage;
import ru.quasafen.android.data.models.bradetro.EventMessage;
import ru.quasafen.android.data.models.bradetro.MessageModel;
import ru.quasafen.android.data.remote.responses.UserProfileResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

import sdk.Livetex;
import sdk.data.DataKeeper;
import sdk.handler.AHandler;
import sdk.handler.IInitHandler;
import sdk.handler.INotificationDialogHandler;
import sdk.models.LTDialogAttributes;
import sdk.models.LTDialogState;
import sdk.models.LTEmployee;
import sdk.models.LTFileMessage;
import sdk.models.LTHoldMessage;
import sdk.models.LTSerializableHolder;
import sdk.models.LTTextMessage;
import sdk.models.LTTypingMessage;
import sdk.utils.FileUtils;

public class ChatPresenterRE extends ToolbarPresenter<ChatMvpViewRE> {

    // --------------------------------------------------------------------------------------------
    // Поля
    // --------------------------------------------------------------------------------------------

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    /**
     * Runnable that hides the typing indicator; init creates it, and onResume and TYPING_MESSAGE
     * events post it with a 1500 ms delay.
     */
    public TypingTask typingTask;
    /**
     * Created only in init's authenticated branch, so until a signed-in init runs, the typing hide
     * is never posted. The no-argument Handler binds to the looper of the thread that calls init.
     */
    public Handler handler;
    public Context context;
    /**
     * Holds the pending profile update; updateProfileData disposes it before starting a new one,
     * and unsubscribe disposes it.
     */
    public Disposable updateProfileDisposable;
    /**
     * One client is shared by every presenter instance; initBradetro and onStop destroy the current
     * one before it is replaced or left.
     */
    public static Livetex sBradeTro;
    /**
     * Id of the last operator text message. A repeated delivery of that same id is confirmed but
     * not shown again. The initial empty string matches no id here.
     */
    public String lastMessageId = "";
    /**
     * Set through setHiddenState. While true, incoming messages raise a chat notification instead
     * of saving the last-message time.
     */
    public boolean isHidden = false;


    /**
     * Capabilities passed to every client builder; this list holds only QUEUE.
     */
    public static ArrayList<Capabilities> capabilities = new ArrayList<Capabilities>() {
        {
            add(Capabilities.QUEUE);
        }
    };

    // --------------------------------------------------------------------------------------------
    // Конструктор
    // --------------------------------------------------------------------------------------------

    @Inject
    public ChatPresenterRE(Context context,
                           DataManager dataManager,
                           AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
        this.context = context;
    }

    // --------------------------------------------------------------------------------------------
    // Реализация функционала MvpPresenter
    // --------------------------------------------------------------------------------------------

    @Override
    public void unsubscribe() {
        // Only the profile update is disposed here; the SDK client and its notification handler
        // are released separately in onStop.
        RxUtils.dispose(updateProfileDisposable);
    }

    // --------------------------------------------------------------------------------------------
    // Реализация функционала класса
    // --------------------------------------------------------------------------------------------

    public void logScreenViewEvent() {
        analyticsManager.logScreenViewEvent("chat");
    }

    /**
     * Runs on every onResume and also from sendToDestination when no client exists, so it may
     * rebuild the client many times during a session.
     */
    public void init() {
        // A fresh TypingTask on each call; runnables already posted with the old task still run
        // and still hide the typing layout.
        typingTask = new TypingTask();
        String siteId = TextUtils.equals("release", "release") ? "BRADETRO_SITE_ID_RELEASE" : "BRADETRO_SITE_ID_DEBUG";
        // Unauthenticated users only get the auth error, and no client is built, so sBradeTro
        // keeps whatever value it had before.
        if (dataManager.isAuth()) {
            if (isViewAttached()) {
                getMvpView().hideAuthError();
            }
            handler = new Handler();
            PreferencesHelper helper = new PreferencesHelper(context);
            // The stored registration id is reused so the SDK sees the same device across
            // launches. Otherwise a random UUID is created, saved through dataManager and used
            // right away.
            if (!TextUtils.isEmpty(helper.restoreBradetroRegId())) {
                initBradetro(siteId, helper.restoreBradetroRegId());
            } else {
                String regId = UUID.randomUUID().toString();
                dataManager.saveBradetroRegId(regId);
                initBradetro(siteId, regId);
            }

        } else {
            if (isViewAttached()) {
                getMvpView().showAuthError();
            }
        }
    }

    public void initBradetro(String siteId, String deviceId) {
        initBradetro(siteId, deviceId, null);
    }

    /**
     * The callbackHandler argument is not read; the result of the SDK init is reported to the view
     * through the IInitHandler below.
     */
    public void initBradetro(String siteId, String deviceId, AHandler<Boolean> callbackHandler) {
        // Detaching the handler before destroy keeps the old client from delivering events into
        // this presenter once it is replaced.
        if (sBradeTro != null) {
            sBradeTro.setNotificationDialogHandler(null);
            sBradeTro.destroy();
        }

        String accountId = TextUtils.equals("release", "release") ? "BRADETRO_SDK_KEY_RELEASE" : "BRADETRO_SDK_KEY_DEBUG";

        Livetex.Builder builder = new Livetex.Builder(context, accountId, siteId);
        builder.addAuthUrl("https://authentication-service-sdk-production-1.bradetro.ru");

        builder.addDeviceId(deviceId);

        builder.addCapabilities(capabilities);

        // Passes the token saved by the last successful init; onSuccess below overwrites it with
        // the token the SDK returns.
        builder.addToken(DataKeeper.restoreToken(context));

        // Assigning the static field switches every presenter to the new client before init has
        // finished.
        sBradeTro = builder.build();

        // Initialization is asynchronous; the view may have detached by the time either callback
        // runs, which is why each view call is guarded by isViewAttached.
        sBradeTro.init(new IInitHandler() {
            @Override
            public void onSuccess(final String token) {
                if (isViewAttached()) {
                    getMvpView().hideChatError();
                }

                // The token is saved before destinations are requested, so a rebuild started
                // during the chain can reuse it.
                DataKeeper.saveToken(context, token);
                getDestinations();
                // The notification handler is registered only after a successful init. Each
                // callback wraps the SDK payload in an EventMessage whose type selects a branch in
                // onMessageReceive.
                sBradeTro.setNotificationDialogHandler(new INotificationDialogHandler() {
                    @Override
                    public void onError(String errorMessage) {
                    }

                    @Override
                    public void updateDialogState(LTDialogState dialogStateNotification) throws TException {

                        // A state without an employee becomes a CLOSE event. onMessageReceive has
                        // no CLOSE branch, so this produces no view change.
                        if (dialogStateNotification.getEmployee() == null) {
                            EventMessage eventMessage = new EventMessage(BaseMessage.TYPE.CLOSE);
                            onMessageReceive(eventMessage);
                        } else {
                            // With an employee present, the employee object is the payload, and
                            // the view receives their first name, avatar and id.
                            EventMessage eventMessage = new EventMessage(BaseMessage.TYPE.UPDATE_STATE);
                            eventMessage.putSerializable(dialogStateNotification.getEmployee());
                            onMessageReceive(eventMessage);
                        }
                    }

                    @Override
                    public void receiveHoldMessage(LTHoldMessage holdMessage) throws TException {
                        /*
                        Сообщение, информирующее посетителя, что диалог с ним удерживается*/
                    }

                    @Override
                    public void receiveTypingMessage(LTTypingMessage typingNotification) throws TException {
                        // Typing notifications carry no payload; only the event type matters
                        // downstream.
                        EventMessage eventMessage = new EventMessage(BaseMessage.TYPE.TYPING_MESSAGE);
                        onMessageReceive(eventMessage);

                    }

                    @Override
                    public void receiveTextMessage(LTTextMessage textMessage) throws TException {
                        /*
                        Приходящие сообщения от оператора*/
                        EventMessage eventMessage = new EventMessage(BaseMessage.TYPE.RECEIVE_QUEUE_MSG);
                        // The whole text message travels as the payload so onMessageReceive can
                        // both confirm it by id and show it.
                        eventMessage.putSerializable(textMessage);
                        onMessageReceive(eventMessage);
                    }

                    @Override
                    public void receiveFileMessage(LTFileMessage fileMessage) throws TException {
                        EventMessage eventMessage = new EventMessage(BaseMessage.TYPE.RECEIVE_FILE);
                        eventMessage.putSerializable(fileMessage);
                        onMessageReceive(eventMessage);
                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                // On failure the new client stays assigned to sBradeTro; only the view is told
                // about the error.
                if (isViewAttached()) {
                    getMvpView().showChatError();
                }
            }
        });

    }

    /**
     * If the view is detached, the message is shown after one retry 1 s later on the main thread.
     * If the view is still detached then, the message is dropped from the screen and is not stored
     * anywhere.
     */
    public final void scrollWithMessage(MessageModel msgModel) {
        if (isViewAttached()) {
            getMvpView().addNewMessage(msgModel);
        } else {
            Completable.timer(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> {
                        if (isViewAttached()) {
                            getMvpView().addNewMessage(msgModel);
                        }
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Unlike scrollWithMessage there is no delayed retry; a detached view simply misses the new
     * bubble.
     */
    public final void scrollWithSend(MessageModel msgModel) {
        if (isViewAttached()) {
            getMvpView().sendNewMessage(msgModel);
        }
    }

    public final void scrollWithResend(MessageModel msgModel) {
        if (isViewAttached()) {
            getMvpView().repeatMessage(msgModel);
        }
    }

    /**
     * Switches on the event type; the CLOSE type and any other type without a case fall through
     * with no effect.
     */
    public void onMessageReceive(EventMessage eventMessage) {
        switch (eventMessage.getMessageType()) {
            case RECEIVE_QUEUE_MSG: {
                LTTextMessage mTextMessage = (LTTextMessage) eventMessage.getSerializable();
                // Confirmation happens before the duplicate check, so a repeated delivery is still
                // acknowledged to the SDK.
                sBradeTro.confirm(mTextMessage.getId());

                // Only the single previous id is compared. For example, ids A, A show one bubble,
                // while ids A, B, A show three.
                if(!lastMessageId.equals(mTextMessage.getId())){
                    // The bubble timestamp is the local receive time, not a time from the message.
                    MessageModel msg = new MessageModel(false,
                            mTextMessage.getText(),
                            String.valueOf(System.currentTimeMillis()),
                            mTextMessage.getSender(),
                            MessageModel.MessageState.EMPTY.name());
                    scrollWithMessage(msg);
                }
                lastMessageId = mTextMessage.getId();

                // While the screen is hidden, a notification marker is added; while visible, the
                // receive time is saved as the last seen message time.
                if (isHidden) {
                    if (isViewAttached()) {
                        getMvpView().addChatNotification();
                    }
                } else {
                    dataManager.saveBradetroLastMessageTime(String.valueOf(System.currentTimeMillis()));
                }
                break;
            }
            case RECEIVE_FILE: {
                // File messages are neither confirmed nor de-duplicated; the message text fills
                // both the text and the link arguments.
                LTFileMessage message = (LTFileMessage) eventMessage.getSerializable();
                MessageModel msg = new MessageModel(false,
                        message.getText(),
                        String.valueOf(System.currentTimeMillis()),
                        message.getSender(),
                        message.getText(),
                        MessageModel.MessageState.EMPTY.name());
                scrollWithMessage(msg);

                if (isHidden) {
                    if (isViewAttached()) {
                        getMvpView().addChatNotification();
                    }
                } else {
                    dataManager.saveBradetroLastMessageTime(String.valueOf(System.currentTimeMillis()));
                }

                break;
            }
            // Every typing event shows the layout and posts one more hide task 1500 ms later.
            // Earlier posts are not removed, so continuous typing can still be hidden 1.5 s after
            // the first event until the next event shows it again.
            case TYPING_MESSAGE: {
                if (isViewAttached()) {
                    getMvpView().showTypingLayout();

                    if (typingTask != null && handler != null) {
                        handler.postDelayed(typingTask, 1500);
                    }
                }
                break;
            }
            case UPDATE_STATE: {
                // Operator details come from the employee that updateDialogState attached as the
                // payload.
                LTEmployee employee = (LTEmployee) eventMessage.getSerializable();
                if (isViewAttached()) {
                    getMvpView().updateChatState(employee.getFirstname(), employee.getAvatar(), employee.getEmployeeId());
                }
                break;
            }
        }
    }

    /**
     * A null or empty destination list shows the chat error and stops the chain; otherwise the
     * list is stored before sendToDestination reads its first entry.
     */
    public final void getDestinations() {
        sBradeTro.getDestinations(new AHandler<ArrayList<Destination>>() {
            @Override
            public void onResultRecieved(ArrayList<Destination> result) {
                if (result != null && result.size() != 0) {
                    if (isViewAttached()) {
                        getMvpView().hideChatError();
                    }

                    dataManager.setBradetroDestinations(result);
                    sendToDestination();
                } else if (isViewAttached()) {
                    getMvpView().showChatError();
                }
            }

            @Override
            public void onError(String strError) {
                if (isViewAttached()) {
                    getMvpView().showChatError();
                }
            }
        });
    }

    /**
     * With no client, init is run instead; a successful init reaches this method again through
     * getDestinations.
     */
    public void sendToDestination() {
        if (sBradeTro == null) {
            init();
        } else {
            // A user name is required before joining a destination. Without one, the name layout
            // is shown, and updateProfileData calls back here after the name is saved.
            if (!TextUtils.isEmpty(dataManager.getUserName())) {
                if (isViewAttached()) {
                    getMvpView().hideNameLayout();
                }
                // These key strings, including their trailing colon and space, are the labels sent
                // with the dialog attributes.
                Map<String, Object> map = new HashMap<>();
                map.put("Phone: ", dataManager.getUserPhone());
                map.put("EMAIL: ", dataManager.getUserEmail());
                // The OS entry is the API level, for example SDK_INT 30 gives "Android 30".
                map.put("ОС и ее версия: ", "Android " + String.valueOf(Build.VERSION.SDK_INT));
                map.put("Модель устройства: ", Utils.getDevice());
                map.put("Версия мобильного приложения: ", Utils.getVersionApp(context));
                sBradeTro.setName(dataManager.getUserName());
                dataManager.setBradetroClientName(dataManager.getUserName());
                // The first stored destination is always chosen; via getDestinations the stored
                // list is non-empty.
                sBradeTro.setDestination(dataManager.getBradetroDestinations().get(0),
                        new LTDialogAttributes(map));
                // When a destination exists, the newest 150 messages from offset 0 are loaded.
                if (dataManager.getBradetroDestinations().get(0) != null) {
                    updateMessageHistory(150, 0, true);
                }
            } else if (isViewAttached()) {
                getMvpView().showNameLayout();
            }
        }
    }

    /**
     * Reloads server history and merges it in the view with locally kept failed messages, then
     * refreshes the operator header.
     */
    public final void updateMessageHistory(int count, int offset, boolean clearData) {
        if (isViewAttached()) {
        }

        // Loading history while the screen is visible counts as reading it, so the last message
        // time moves to now.
        if (!isHidden) {
            dataManager.saveBradetroLastMessageTime(String.valueOf(System.currentTimeMillis()));
        }
        // The SDK takes offset before count, the reverse of this method's own parameter order.
        sBradeTro.getLastMessages(offset, count,
                new AHandler<LTSerializableHolder>() {
                    @Override
                    public void onResultRecieved(LTSerializableHolder object) {
                        if (isViewAttached()) {
                            getMvpView().hideChatError();
                        }
                        // A null holder ends the load with no view update and no state refresh.
                        if (object == null) return;

                        List<Message> messages = (List<Message>) object.getSerializable();
                        if (messages != null) {
                            ArrayList<MessageModel> list = new ArrayList<>();
                            for (Message message : messages) {
                                // Each message is built from its text attributes or its file
                                // attributes; a message with neither is skipped.
                                if (message.getAttributes().isSetText()) {
                                    final TextMessage textMessage = message.getAttributes().getText();
                                    final String time = textMessage.getCreated();
                                    // The sender decides the side: the first constructor argument
                                    // is true exactly when the sender is null, which is the same
                                    // flag sendImages sets for the user's own messages.
                                    final String id = textMessage.getSender();
                                    final String msg = textMessage.getText();

                                    // Text that is a valid URL uses the six-argument constructor,
                                    // with the text repeated as the link.
                                    if (URLUtil.isValidUrl(msg)) {
                                        MessageModel newMessage = new MessageModel(id == null,
                                                msg,
                                                time,
                                                id,
                                                msg,
                                                MessageModel.MessageState.EMPTY.name());
                                        list.add(newMessage);
                                    } else {
                                        MessageModel newMessage = new MessageModel(id == null,
                                                msg,
                                                time,
                                                id,
                                                MessageModel.MessageState.EMPTY.name());
                                        list.add(newMessage);
                                    }
                                } else if (message.getAttributes().isSetFile()) {
                                    // For files, the URL serves as both the text and the link,
                                    // since filename is read from getUrl too.
                                    final FileMessage fileMessage = message.getAttributes().getFile();
                                    final String time = fileMessage.getCreated();
                                    final String id = fileMessage.getSender();
                                    final String msg = fileMessage.getUrl();
                                    final String filename = fileMessage.getUrl();

                                    MessageModel newMessage = new MessageModel(id == null,
                                            msg,
                                            time,
                                            id,
                                            TextUtils.isEmpty(filename) ? msg : filename,
                                            MessageModel.MessageState.EMPTY.name());
                                    list.add(newMessage);
                                }
                            }

                            // The order is reversed before display. The view gets the server list
                            // together with the locally stored messages, which hold the failed
                            // sends added by addBradetroMessage.
                            Collections.reverse(list);

                            if (isViewAttached()) {
                                getMvpView().updateChat(list, dataManager.getBradetroMessages());
                            }

                            // The header refresh runs only after a non-null list was delivered.
                            updateChatState();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (isViewAttached()) {
                            getMvpView().showChatError();
                        }
                    }
                });
    }

    /**
     * Updates the header only when the state has an employee with a non-null avatar; errors are
     * ignored and the header stays as it was.
     */
    public final void updateChatState() {
        sBradeTro.getState(new AHandler<DialogState>() {
            @Override
            public void onResultRecieved(DialogState result) {
                if (result != null) {
                    if (result == null || (result.getEmployee() != null && result.getEmployee().getAvatar() != null)) {
                        if (isViewAttached()) {
                            getMvpView().updateChatState(result.getEmployee().getFirstname(), result.getEmployee().getAvatar(),
                                    result.getEmployee().getEmployeeId());
                        }
                    }
                }
            }

            @Override
            public void onError(String strError) {

            }
        });
    }

    /**
     * A SENDING message is appended as a new bubble, and an ERROR message is switched back to
     * SENDING and redrawn as a resend. An EMPTY message changes no bubble, but the text is still
     * sent.
     */
    public void sendMessage(final MessageModel newMessage) {
        if (newMessage.getMessageState().equals(MessageModel.MessageState.SENDING.name())) {
            scrollWithSend(newMessage);
        } else if (newMessage.getMessageState().equals(MessageModel.MessageState.ERROR.name())) {
            newMessage.setMessageState(MessageModel.MessageState.SENDING.name());
            scrollWithResend(newMessage);
        }

        // A null response is handled the same as onError. The message is marked ERROR and stored
        // in DataManager, which lets updateMessageHistory show it again later.
        sBradeTro.sendTextMessage(newMessage.getText(), new AHandler<SendMessageResponse>() {
            @Override
            public void onResultRecieved(SendMessageResponse result) {

                if (result == null) { // Ошибка отправки
                    newMessage.setMessageState(MessageModel.MessageState.ERROR.name());
                    dataManager.addBradetroMessage(newMessage);
                    if (isViewAttached()) {
                        getMvpView().onErrorSendMessage(newMessage);
                    }
                } else {
                    // On success the local copy is removed, so a retried message that once failed
                    // no longer appears among the stored failures.
                    newMessage.setMessageState(MessageModel.MessageState.EMPTY.name());
                    dataManager.removeBradetroMessage(newMessage);
                    if (isViewAttached()) {
                        getMvpView().onSuccessSendMessage(newMessage);
                    }
                    // When the response has no destination, the first destination is fetched and
                    // set again with empty attributes. Unlike sendToDestination, no user details
                    // are attached and history is not reloaded.
                    if (result.getDestination() == null) {
                        sBradeTro.getDestinations(new AHandler<ArrayList<Destination>>() {
                            @Override
                            public void onResultRecieved(ArrayList<Destination> result) {
                                if (result != null && result.size() != 0) {
                                    if (isViewAttached()) {
                                        getMvpView().hideChatError();
                                    }
                                    Destination destination = result.get(0);
                                    if (destination != null) {
                                        sBradeTro.setDestination(destination, new LTDialogAttributes(new HashMap<String, Object>()));
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        getMvpView().showChatError();
                                    }
                                }
                            }

                            @Override
                            public void onError(String strError) {
                                if (isViewAttached()) {
                                    getMvpView().showChatError();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String strError) {
                newMessage.setMessageState(MessageModel.MessageState.ERROR.name());
                dataManager.addBradetroMessage(newMessage);

                if (isViewAttached()) {
                    getMvpView().onErrorSendMessage(newMessage);
                }
            }
        });
    }

    /**
     * Sends the remote link that sendFileFromUri set after the upload; no result handler is
     * passed.
     */
    public void sendFileMessage(MessageModel msgModel) {
        sBradeTro.sendFile(msgModel.getHttpLink(), null);
    }

    /**
     * Guarded because typing can happen before any client exists.
     */
    public void sendTyping(String text) {
        if (sBradeTro != null) {
            sBradeTro.sendTextMessageTyping(text);
        }
    }

    /**
     * Each resume destroys and rebuilds the client through init, then schedules a typing-indicator
     * hide.
     */
    public void onResume() {
        init();
        if (typingTask != null && handler != null) {
            handler.postDelayed(typingTask, 1500);
        }
    }

    /**
     * Each URI becomes its own SENDING model with a null sender and the URI path as its local
     * link. Every upload starts after a 1.5 s timer on the main thread, so several images start at
     * about the same time.
     */
    public void sendImages(List<Uri> uris) {
        for (Uri uri : uris) {
            MessageModel newMessage = new MessageModel(true,
                    "",
                    String.valueOf(System.currentTimeMillis()),
                    null,
                    MessageModel.MessageState.SENDING.name());
            // The path component of the URI is what sendFileFromUri later opens as a File.
            newMessage.setLocalLink(uri.getPath());

            Completable.timer(1500, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> sendFileFromUri(newMessage), Throwable::printStackTrace);
        }
    }

    public void sendFileFromUri(MessageModel newMessage) {
        // A model with no local path cannot be uploaded; the view only gets an upload error
        // snackbar.
        if (newMessage.getLocalLink() == null) {
            if (isViewAttached()) {
                getMvpView().showUploadErrorSnackBar(newMessage);
            }
            return;
        }

        if (newMessage.getMessageState().equals(MessageModel.MessageState.SENDING.name())) {
            scrollWithSend(newMessage);
        } else if (newMessage.getMessageState().equals(MessageModel.MessageState.ERROR.name())) {
            newMessage.setMessageState(MessageModel.MessageState.SENDING.name());
            scrollWithResend(newMessage);
        }

        File file = new File(newMessage.getLocalLink());
        // The upload runs on a plain new thread, and the view methods below are called from that
        // thread, not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The FILE endpoint comes from DataKeeper; the "path" field of the JSON
                    // response is appended to that same URL with no separator added, so URL U and
                    // path P give U followed by P.
                    String url = DataKeeper.restoreEndpoint(context, BradetroService.FILE);
                    String rawResponse = FileUtils.sendMultipart(file, url);

                    final JSONObject jObject = new JSONObject(rawResponse);
                    String fileUrl = url + jObject.getString("path");

                    newMessage.setHttpLink(fileUrl);
                    newMessage.setMessageState(MessageModel.MessageState.EMPTY.name());
                    dataManager.removeBradetroMessage(newMessage);

                    if (isViewAttached()) {
                        getMvpView().onSuccessSendMessage(newMessage);
                        // After a successful upload, a second SENDING model that carries fileUrl
                        // as its link is handed to the view's sendFileMessage.
                        getMvpView().sendFileMessage(new MessageModel(true,
                                "",
                                String.valueOf(System.currentTimeMillis()),
                                null,
                                fileUrl,
                                MessageModel.MessageState.SENDING.name()));
                    }
                } catch (IOException | JSONException e) {
                    // I/O failures and responses without a "path" field mark the message ERROR and
                    // store it for a later retry; other runtime exceptions are not caught here.
                    newMessage.setMessageState(MessageModel.MessageState.ERROR.name());
                    dataManager.addBradetroMessage(newMessage);
                    if (isViewAttached()) {
                        getMvpView().onErrorSendMessage(newMessage);
                    }
                }
            }
        }).start();
    }

    /**
     * The bubble type picks the retry path: image bubbles upload again, text bubbles are sent
     * again, and any other type is ignored.
     */
    public void repeatSending(MessageModel currentMessage, ChatAdapterRE.BubbleState state) {
        if (state == ChatAdapterRE.BubbleState.IMAGE_VISITOR) {
            sendFileFromUri(currentMessage);
        } else if (state == ChatAdapterRE.BubbleState.VISITOR) {
            sendMessage(currentMessage);
        }
    }

    /**
     * sBradeTro still refers to the destroyed client until the next init replaces it.
     */
    public void onStop() {
        // After this call sBradeTro still refers to the destroyed client until the next init
        // replaces it.
        if (sBradeTro != null) {
            sBradeTro.setNotificationDialogHandler(null);
            sBradeTro.destroy();
        }
    }

    /**
     * Saves the entered name as the profile name and then retries joining the chat; without
     * internet only the internet error state is shown.
     */
    public void updateProfileData(boolean isInternetAvailable, String username) {
        if (isInternetAvailable) {
            // The 500-error dialog emits into this subject to ask for another attempt.
            final PublishSubject<Object> subject = PublishSubject.create();
            if (isViewAttached()) {
                getMvpView().showProgressDialog();
            }

            // Any earlier update in flight is disposed so only one request's results reach the
            // view.
            RxUtils.dispose(updateProfileDisposable);
            updateProfileDisposable = dataManager.updateUserData(username, dataManager.getUserEmail())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(subject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().hideKeyboardAndUnfocus();
                                requestError(throwable);
                            }
                        }
                    })
                    // повтор запроса после каждого сигнала из диалога ошибки 500
                    .retryWhen(throwableObservable ->
                            throwableObservable.zipWith(subject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<UserProfileResponse>() {
                        @Override
                        public void onNext(UserProfileResponse response) {
                            if (isViewAttached()) {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().hideKeyboardAndUnfocus();
                            }
                            sendToDestination();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isViewAttached()) {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().hideKeyboardAndUnfocus();
                            }
                            sendToDestination();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            if (isViewAttached()) {
                getMvpView().setStateInternetError();
            }
        }
    }

    /**
     * Drops the message from the locally stored failures and from the view, so it will not be
     * merged back on the next history load.
     */
    public void removeMessage(MessageModel messageModel) {
        dataManager.removeBradetroMessage(messageModel);
        if (isViewAttached()) {
            getMvpView().removeMessage(messageModel);
        }
    }

    /**
     * A non-static inner class, so it hides the typing layout on whatever view this presenter has
     * attached when it runs.
     */
    public class TypingTask implements Runnable {

        @Override
        public void run() {
            if (isViewAttached()) {
                getMvpView().hideTypingLayout();
            }
        }
    }

    /**
     * Called by the view to mark the chat as hidden or visible, which changes how onMessageReceive
     * and updateMessageHistory treat new messages.
     */
    public void setHiddenState(boolean b) {
        isHidden = b;
    }
}
