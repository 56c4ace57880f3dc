/*
 * subscribe ties the model to ChatManager's streams. History goes through onHistory into the
 * shared ChatState.instance, connection states set connected, and typing and dialog-state events
 * go to ChatState and LiveData. Example for typing: an event at 0 s shows the indicator until 5 s,
 * and another event at 3 s moves the end to 8 s. Sends and uploads take a messages handler with
 * firstOrError, run on the io scheduler, and end by marking the message sent or FAILED.
 * postViewState rebuilds the input state whenever selectedFile, quoteText or connected changes.
 */
package ru.quasafen.android.ui.newChat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import ru.bradetro.sdk.entity.Department;
import ru.bradetro.sdk.entity.DialogState;
import ru.bradetro.sdk.entity.FileMessage;
import ru.bradetro.sdk.entity.GenericMessage;
import ru.bradetro.sdk.entity.HistoryEntity;
import ru.bradetro.sdk.entity.KeyboardEntity;
import ru.bradetro.sdk.entity.TextMessage;
import ru.bradetro.sdk.logic.BradeTroMessagesHandler;
import ru.bradetro.sdk.network.NetworkManager;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.ui.newChat.db.ChatState;
import ru.quasafen.android.ui.newChat.db.Mapper;
import ru.quasafen.android.ui.newChat.db.entity.ChatMessage;
import ru.quasafen.android.ui.newChat.db.entity.MessageSentState;
import ru.quasafen.android.utils.IntentUtils;
import timber.log.Timber;

/**
 * State of the chat screen on top of ChatManager: history into ChatState, sending with the sent
 * state of each message, the quote and the picked file, the connection and the dialog state.
 */
public class ChatViewModel extends ViewModel {

    /**
     * A page shorter than this means that no older messages remain.
     */
    public static final int HISTORY_PAGE = 20;
    private static final long TYPING_SHOWN_SECONDS = 5;

    public final MutableLiveData<ChatViewStateData> viewStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<NetworkManager.ConnectionState> connectionStateLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<Department>> departmentsLiveData = new MutableLiveData<>();
    public final MutableLiveData<DialogState> dialogStateUpdateLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> authErrorLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    /**
     * Set by onFileSelected and cleared by sendFile. While it is non-null, the view state is
     * SEND_FILE_PREVIEW.
     */
    @Nullable
    public Uri selectedFile;

    private final DataManager dataManager;
    private final AnalyticsManager analyticsManager;
    private final ChatManager chatManager;
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Nullable
    private String quoteText;
    /**
     * Volatile because the connection subscription writes it, while postViewState may run on other
     * threads.
     */
    private volatile boolean connected;
    private volatile boolean loadingHistory;
    /**
     * Starts true so the first request may go out. Only pages requested with a lastId change it.
     */
    private volatile boolean hasMoreHistory = true;
    @Nullable
    private ConnectivityManager.NetworkCallback networkCallback;

    public ChatViewModel(DataManager dataManager, AnalyticsManager analyticsManager, ChatManager chatManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
        this.chatManager = chatManager;
    }

    /**
     * Each call adds its own set of subscriptions, and they last until onCleared.
     */
    public void subscribe() {
        // Posts true when the user is not authorized.
        authErrorLiveData.postValue(!dataManager.isAuth());
        postViewState();

        disposables.add(chatManager.history
                .subscribe(this::onHistory, e -> Timber.tag("ChatViewModel").e(e, "history")));

        disposables.add(chatManager.connectionState
                .subscribe(state -> {
                    connected = state == NetworkManager.ConnectionState.CONNECTED;
                    connectionStateLiveData.postValue(state);
                    postViewState();
                }, e -> Timber.tag("ChatViewModel").e(e, "connectionState")));

        // Each typing event shows the indicator for a few seconds; a newer event restarts it.
        disposables.add(chatManager.messagesHandler
                .flatMap(BradeTroMessagesHandler::employeeTyping)
                .switchMap(event -> Observable.timer(TYPING_SHOWN_SECONDS, TimeUnit.SECONDS)
                        .map(t -> false)
                        .startWith(true))
                .subscribe(ChatState.instance::setEmployeeTyping, e -> Timber.tag("ChatViewModel").e(e, "typing")));

        // flatMap merges the dialog-state events of every handler that ChatManager emits.
        disposables.add(chatManager.messagesHandler
                .flatMap(BradeTroMessagesHandler::dialogStateUpdate)
                .subscribe(dialogStateUpdateLiveData::postValue, e -> Timber.tag("ChatViewModel").e(e, "dialogState")));
    }

    public void onResume() {
        // Zeroed both on resume and on pause, so messages that arrive while this screen is open
        // are not left counted.
        chatManager.unseenCount = 0;
        connectIfIdle();
    }

    public void onPause() {
        chatManager.unseenCount = 0;
    }

    @Override
    protected void onCleared() {
        // The network callback is not part of disposables, so only stopObserveNetworkState removes
        // it.
        disposables.dispose();
    }

    public void logScreenViewEvent() {
        analyticsManager.logScreenViewEvent("chat");
    }

    /**
     * Reconnects when a network comes up while the chat is not connected.
     */
    public void startObserveNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Once a callback is registered, repeated calls do nothing.
        if (manager == null || networkCallback != null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Runs on a ConnectivityManager thread. connectIfIdle skips the connect when the
                // chat is already connected or connecting.
                connectIfIdle();
            }
        };
        manager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    public void stopObserveNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null && networkCallback != null) {
            // Unregistering throws IllegalArgumentException when the callback is not registered.
            // The field is cleared either way, so a later start can register again.
            try {
                manager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                Timber.tag("ChatViewModel").e(e, "unregisterNetworkCallback");
            }
        }
        networkCallback = null;
    }

    public boolean canPreloadMessages() {
        return hasMoreHistory && !loadingHistory;
    }

    /**
     * Asks for the page before lastId (the latest page when null); the page itself arrives with
     * the history updates.
     */
    public void loadPreviousMessages(@Nullable String lastId) {
        // Only one request runs at a time. The flag is reset on both success and error.
        if (loadingHistory) {
            return;
        }
        loadingHistory = true;
        // firstOrError takes the first handler the stream gives. A stream that ends without one
        // goes to the error branch.
        disposables.add(chatManager.messagesHandler
                .firstOrError()
                .flatMap(h -> h.getHistory(lastId, HISTORY_PAGE))
                .subscribeOn(Schedulers.io())
                .subscribe(page -> {
                    // Example: a page of 20 requested with a lastId keeps hasMoreHistory true,
                    // while a page of 12 turns it false. The latest page, requested with null,
                    // never changes it.
                    if (lastId != null) {
                        hasMoreHistory = page.messages.size() >= HISTORY_PAGE;
                    }
                    loadingHistory = false;
                }, e -> {
                    loadingHistory = false;
                    Timber.tag("ChatViewModel").e(e, "loadPreviousMessages");
                }));
    }

    @Nullable
    public String getQuoteText() {
        return quoteText;
    }

    /**
     * Null removes the quote.
     */
    public void setQuoteText(@Nullable String quoteText) {
        this.quoteText = quoteText;
        postViewState();
    }

    public void onFileSelected(@Nullable Uri file) {
        selectedFile = file;
        postViewState();
    }

    public void selectDepartment(Department department) {
        chatManager.selectDepartment(department);
    }

    public void sendTypingEvent(String text) {
        disposables.add(chatManager.messagesHandler
                .firstOrError()
                .subscribe(h -> h.sendTypingEvent(text), e -> Timber.tag("ChatViewModel").e(e, "sendTypingEvent")));
    }

    /**
     * The message is already in ChatState as SENDING (ChatState.createNewTextMessage).
     */
    public void sendMessage(ChatMessage message) {
        disposables.add(chatManager.messagesHandler
                .firstOrError()
                .flatMap(h -> h.sendTextMessage(message.content))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Replaces the local id with the server's id and creation time.
                    ChatState.instance.markSent(message.id, response.sentMessage.id, response.sentMessage.createdAt);
                    analyticsManager.logSendChatTextEvent("success");
                }, e -> {
                    Timber.tag("ChatViewModel").e(e, "sendMessage");
                    // FAILED lets resendMessage retry the same message later.
                    ChatState.instance.setSentState(message.id, MessageSentState.FAILED);
                    analyticsManager.logSendChatTextEvent("error");
                }));
    }

    public void sendFile(String path) {
        File file = new File(path);
        // The message enters ChatState before the upload starts, so it is shown while uploading.
        ChatMessage message = ChatState.instance.createNewFileMessage(file.getName(), Uri.fromFile(file).toString());
        // Cleared first, so the preview closes at once.
        selectedFile = null;
        postViewState();
        upload(message, file);
    }

    public void resendMessage(ChatMessage message) {
        ChatState.instance.setSentState(message.id, MessageSentState.SENDING);
        // A fileUrl marks a file message, and its local path is taken back out of that uri.
        if (message.fileUrl != null) {
            upload(message, new File(Uri.parse(message.fileUrl).getPath()));
        } else {
            sendMessage(message);
        }
    }

    /**
     * A button with a url opens it; any other sends its payload to the server.
     */
    public void onMessageActionButtonClicked(Context context, KeyboardEntity.Button button) {
        // The url wins when both are set. With neither, nothing happens.
        if (button.url != null) {
            IntentUtils.goUrl(context, button.url);
        } else if (button.payload != null) {
            disposables.add(chatManager.messagesHandler
                    .firstOrError()
                    .flatMap(h -> h.sendButtonPressedEvent(button.payload))
                    .subscribeOn(Schedulers.io())
                    .subscribe(r -> Timber.tag("ChatViewModel").d("buttonPressed"),
                            e -> Timber.tag("ChatViewModel").e(e, "buttonPressed")));
        }
    }

    private void upload(ChatMessage message, File file) {
        disposables.add(chatManager.messagesHandler
                .firstOrError()
                .flatMap(h -> h.sendFileMessage(file))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    ChatState.instance.markSent(message.id, response.sentMessage.id, response.sentMessage.createdAt);
                    // Every file upload is logged as a photo event, whatever the file type.
                    analyticsManager.logSendChatPhotoEvent("success");
                }, e -> {
                    Timber.tag("ChatViewModel").e(e, "sendFile");
                    ChatState.instance.setSentState(message.id, MessageSentState.FAILED);
                    analyticsManager.logSendChatPhotoEvent("error");
                }));
    }

    private void onHistory(HistoryEntity history) {
        List<ChatMessage> messages = new ArrayList<>();
        // Only text and file messages are mapped, and other message types are dropped. An empty
        // page still reaches addMessages.
        for (GenericMessage message : history.messages) {
            if (message instanceof TextMessage) {
                messages.add(Mapper.toChatMessage((TextMessage) message));
            } else if (message instanceof FileMessage) {
                messages.add(Mapper.toChatMessage((FileMessage) message));
            }
        }
        ChatState.instance.addMessages(messages);
    }

    private void connectIfIdle() {
        NetworkManager.ConnectionState state = chatManager.connectionStateSubject.getValue();
        // A missing state (null) also counts as idle, so the first call connects.
        if (state != NetworkManager.ConnectionState.CONNECTED && state != NetworkManager.ConnectionState.CONNECTING) {
            chatManager.connect();
        }
    }

    private void postViewState() {
        ChatViewStateData.State state;
        // Example: a picked file and a quote together give SEND_FILE_PREVIEW. Whatever the state,
        // the input is DISABLED while the chat is not connected.
        if (selectedFile != null) {
            state = ChatViewStateData.State.SEND_FILE_PREVIEW;
        } else if (quoteText != null) {
            state = ChatViewStateData.State.QUOTE;
        } else {
            state = ChatViewStateData.State.NORMAL;
        }
        viewStateLiveData.postValue(new ChatViewStateData(state, connected ? ChatInputState.NORMAL : ChatInputState.DISABLED));
    }
}
