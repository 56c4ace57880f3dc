/*
 * Runs the chat screen: it lists messages through an injected adapter, sends typed text and picked
 * images through the presenter, reports typing, and opens or downloads attached files with the
 * Fetch library. The presenter drives the screen through the ChatMvpViewRE callbacks, and the
 * adapter reports taps back through ChatListener. Download state is shared across calls: the last
 * tapped URL and id are kept so a download can resume after the permission result arrives, and the
 * current Request is reused for cancelling, observing and retrying. Fetch is built in initViews
 * and closed in onDestroy, and its observers are attached in onResume and removed in onPause.
 */
package ru.quasafen.android.ui.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.onimur.handlepathoz.HandlePathOz;
import br.com.onimur.handlepathoz.HandlePathOzListener;
import br.com.onimur.handlepathoz.model.PathOz;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.tedpark.tedpermission.rx2.TedRx2Permission;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.FetchObserver;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Reason;

import gun0912.tedimagepicker.builder.TedRxImagePicker;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.models.bradetro.MessageModel;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.mainactivityRE.MainActivityMvpViewRE;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

/**
 * Gets callbacks from four sources: the presenter through ChatMvpViewRE, the adapter through
 * ChatListener, Fetch through onChanged, and HandlePathOz through onRequestHandlePathOz once
 * picked image paths are resolved.
 */
public class ChatFragmentRE extends ToolbarFragmentRE implements ChatMvpViewRE, ChatAdapterRE.ChatListener, FetchObserver<Download>, HandlePathOzListener.MultipleUri {
    @Inject
    public ChatPresenterRE chatPresenter;
    @Inject
    public ChatAdapterRE chatAdapter;
    @Inject
    public NavigationManager navigationManager;

    @BindView(R.id.not_auth_layout)
    public View notAuthLayout;
    @BindView(R.id.set_name_layout)
    public ConstraintLayout setNameLayout;

    @BindView(R.id.recyclerViewChat)
    public RecyclerView recyclerViewChat;

    @BindView(R.id.messageEt)
    public AppCompatEditText messageEt;

    @BindView(R.id.sendMessageIv)
    public AppCompatImageView sendMessageIv;
    @BindView(R.id.sendImageIv)
    public AppCompatImageView sendImageIv;

    @BindView(R.id.bottom_sheet_repeat_message)
    public LinearLayout llBottomSheet;
    @BindView(R.id.repeatSendingTv)
    public TextView repeatSendingTv;
    @BindView(R.id.removeMessageTv)
    public TextView removeMessageTv;
    @BindView(R.id.cancelTv)
    public TextView cancelTv;

    @BindView(R.id.empty_chat_tv)
    public TextView emptyChatTv;

    @BindView(R.id.chat_support_error_layout)
    public NestedScrollView chatSupportErrorLayout;
    @BindView(R.id.support_email)
    public AppCompatTextView supportEmail;
    @BindView(R.id.support_phone)
    public AppCompatTextView supportPhone;
    @BindView(R.id.buttonChatError)
    public AppCompatButton buttonChatError;

    @BindView(R.id.name_et)
    public EditText nameEt;
    @BindView(R.id.buttonSaveName)
    public AppCompatButton buttonSaveName;

    @BindView(R.id.typingLayout)
    public FrameLayout typingLayout;

    // реактивная шина, в которую складываем все обновления поля для ввода сообщения
    // в которой мы учитываем действие пользователя
    public PublishSubject<String> messageEtSubject = PublishSubject.create();
    /**
     * Throttled subscription that turns subject values into typing reports; it is rebuilt on every
     * onResume and disposed in detachView.
     */
    public Disposable messageEtDisposable;
    // поле для ввода
    public Disposable editTextQueryChangesDisposable;
    /**
     * Created once in showNameLayout; the null check there stops repeat calls from stacking
     * listeners on the name field.
     */
    public Disposable userNameEditingDisposable;

    // для загрузки файлов
    public HandlePathOz handlePathOz;
    /**
     * Built in initViews and closed in onDestroy; the download methods assume it is non-null, so
     * they only work between those two points.
     */
    public Fetch fetch;
    /**
     * The latest download request; it is replaced by the enqueued result and used for cancel,
     * observer attach and detach, and retry.
     */
    public Request request;
    /**
     * The id and URL from the last file tap, kept so onRequestPermissionsResult can start that
     * same download once the permission prompt closes.
     */
    public Integer lastDownloadId;
    public String lastDownload;

    /**
     * Set only when the host activity implements the interface; if it stays null,
     * addChatNotification does nothing.
     */
    public MainActivityMvpViewRE mainActivityMvpView;


    public LinearLayoutManager linearLayoutManager;

    public static ChatFragmentRE newInstance() {
        return new ChatFragmentRE();
    }

    @Override
    public void onAttach(Context context) {
        if (context instanceof MainActivityMvpViewRE) {
            mainActivityMvpView = (MainActivityMvpViewRE) context;
        }
        super.onAttach(context);
    }

    /**
     * Casts the host to BaseActivity, so any other host throws ClassCastException here before the
     * fields are injected.
     */
    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        chatPresenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        createToolbarMenu();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (chatPresenter != null) {
            chatPresenter.setHiddenState(hidden);
        }
        if (!hidden) {
            createToolbarMenu();
        }
    }

    @Override
    public int getDataView() {
        return R.layout.fragment_chat_re;
    }

    @Override
    public void initViews() {
        setStateData();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewChat.setLayoutManager(linearLayoutManager);
        recyclerViewChat.setAdapter(chatAdapter);
        chatPresenter.logScreenViewEvent();

        // Resolved paths come back asynchronously in onRequestHandlePathOz, with this fragment as
        // the listener.
        handlePathOz = new HandlePathOz(requireContext(), this);
        sendMessageIv.setOnClickListener(view -> sendTypedMessage());

        sendImageIv.setOnClickListener(view -> {
            // The camera permission is asked before the picker opens; a denial, or an error from
            // the request, is ignored without telling the user.
            TedRx2Permission.with(requireActivity())
                    .setRationaleTitle(R.string.camera_rationale_title)
                    .setRationaleMessage(R.string.camera_rationale_message)
                    .setRationaleConfirmText(R.string.proceed)
                    .setDeniedCloseButtonText(R.string.cancel)
                    .setPermissions(Manifest.permission.CAMERA)
                    .request().subscribe(tedPermissionResult -> {
                if (tedPermissionResult.isGranted()) {
                    pickImages();
                }
            }, throwable -> {

            });
        });

        // Fetch must exist before onResume tries to attach observers to a stored request.
        initFetchManager();

        try {
            // Scrolls to the newest message whenever the keyboard closes. An
            // IllegalArgumentException from registering is swallowed so the rest of view setup
            // still finishes.
            KeyboardVisibilityEvent.setEventListener(requireActivity(), visible -> {
                if (!visible) {
                    scrollToBottom();
                }
            });
        } catch (IllegalArgumentException e) {
        }
    }

    public final void createToolbarMenu() {
        clearMenuItems();
        setWhiteColor();
        hideToolbarLogo();
        hideHistoryIcon();
        setTitle(R.string.title_chat);
    }

    /**
     * Lets the user choose up to 4 images. The URIs go to HandlePathOz to be resolved, and a
     * picker error is shown as a toast with its message.
     */
    public final void pickImages() {
        TedRxImagePicker.with(requireActivity())
                .showTitle(true)
                .backButton(R.drawable.ic_back_blueberry)
                .title(R.string.pick_images)
                .buttonText(R.string.done)
                .buttonBackground(R.drawable.re_background_button_blueberry)
                .buttonTextColor(R.color.new_white)
                .dropDownAlbum()
                .max(4, R.string.max_count_photo_picker)
                .startMultiImage().subscribe(uris -> {
            handlePathOz.getListRealPath(uris);
        }, throwable -> {
            Toast.makeText(requireActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    public final void sendTypedMessage() {
        // Text that is empty after trimming, such as "   ", sends nothing. Otherwise a model is
        // built with the trimmed text, the current time in milliseconds as a string, and the
        // SENDING state name. Clearing the field afterwards makes the text watcher dim the send
        // button.
        if (!TextUtils.isEmpty(messageEt.getText().toString().trim())) {
            MessageModel messageModel = new MessageModel(true,
                    messageEt.getText().toString().trim(),
                    String.valueOf(System.currentTimeMillis()),
                    null,
                    MessageModel.MessageState.SENDING.name());
            chatPresenter.sendMessage(messageModel);
            messageEt.setText("");
        }
    }

    public final void initFetchManager() {
        // Allows at most 3 downloads at once, keeps them under their own namespace, and allows any
        // network type.
        FetchConfiguration fetchConfiguration = new FetchConfiguration.Builder(requireActivity())
                .setDownloadConcurrentLimit(3)
                .setNamespace("QuasafenSupport")
                .setGlobalNetworkType(NetworkType.ALL)
                .build();
        fetch = Fetch.Impl.getInstance(fetchConfiguration);
    }

    @Override
    public void detachView() {
        chatPresenter.detachView();
        // Drops the three input subscriptions so they stop firing into views that are gone.
        RxUtils.dispose(messageEtDisposable, editTextQueryChangesDisposable, userNameEditingDisposable);
    }

    @Override
    public void showChatError() {
        setStateData();
        // The click listeners are set again on every call; the retry button asks the presenter to
        // run init again.
        chatSupportErrorLayout.setVisibility(View.VISIBLE);

        supportEmail.setOnClickListener(view -> composeEmail(supportEmail.getText().toString()));
        supportPhone.setOnClickListener(view -> makeCall(supportPhone.getText().toString()));
        buttonChatError.setOnClickListener(view -> chatPresenter.init());
    }

    @Override
    public void hideChatError() {
        setStateData();
        chatSupportErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateChat(ArrayList<MessageModel> messages, ArrayList<MessageModel> messageModels) {
        // The placeholder appears only when the new list is empty and the adapter is also empty.
        // For example, an empty list with 5 items already shown takes the else branch: the
        // placeholder stays hidden and addNewItems is called with the empty list.
        if ((messages == null || messages.isEmpty()) && (chatAdapter.getItemCount() == 0)) {
            emptyChatTv.setVisibility(View.VISIBLE);
        } else {
            emptyChatTv.setVisibility(View.GONE);
            chatAdapter.addNewItems(messages, messageModels);
            scrollToBottom();
            setStateData();
        }
    }

    @Override
    public void addNewMessage(MessageModel messageModel) {
        emptyChatTv.setVisibility(View.GONE);
        chatAdapter.addNewItem(messageModel);
        scrollToBottom();
    }

    @Override
    public void sendNewMessage(MessageModel messageModel) {
        emptyChatTv.setVisibility(View.GONE);
        chatAdapter.addNewItem(messageModel);
        scrollToBottom();
    }

    @Override
    public void repeatMessage(MessageModel messageModel) {
        chatAdapter.updateItem(messageModel);
        scrollToBottom();
    }

    @Override
    public void removeMessage(MessageModel messageModel) {
        chatAdapter.removeItem(messageModel);
        scrollToBottom();
    }

    public final void scrollToBottom() {
        // Scrolls to the last index, for example position 9 when there are 10 items. The null
        // check covers calls made before views are bound, such as from the keyboard listener.
        if (recyclerViewChat != null) {
            recyclerViewChat.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void updateChatState(String chatId, String title, String chatAvatarUrl) {
        chatAdapter.updateChatState(chatId, title, chatAvatarUrl);
        // Redraws every row so all bubbles pick up the new chat title and avatar.
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorSendMessage(final MessageModel messageModel) {
        // Posts to the main thread so the adapter is only changed there. The isAdded check covers
        // the fragment being detached before the runnable runs, though requireActivity still
        // throws if it is already detached at call time.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && isAdded()) {
                    chatAdapter.onErrorSendMessage(messageModel);
                }
            }
        });
    }

    @Override
    public void onSuccessSendMessage(final MessageModel messageModel) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && isAdded()) {
                    chatAdapter.onSuccessSendMessage(messageModel);
                }
            }
        });
    }

    @Override
    public void onLoading(int progress) {
    }

    @Override
    public void emptyButtonClick() {

    }

    @Override
    public void errorButtonClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is set again on each resume.
        chatAdapter.setChatListener(this);

        // Attaches the observer again for an in-flight download, because onPause removed it.
        if (request != null) {
            fetch.attachFetchObserversForDownload(request.getId(), this);
        }
        initEditTextWatcher();

        // The presenter's onResume runs 500 ms later, with the timer on the computation scheduler
        // and the result delivered on the main thread. The subscription is not kept, so it can
        // still fire after the fragment pauses.
        Completable.timer(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> chatPresenter.onResume(), Throwable::printStackTrace);

    }

    @Override
    public void onStop() {
        super.onStop();
        chatPresenter.onStop();
    }

    public final void sendTyping(String s) {
        chatPresenter.sendTyping(s);
    }

    public final void initEditTextWatcher() {
        if (messageEt != null) {
            // утилитка для обработки редких (раз в полсекунды) событий
            RxUtils.dispose(messageEtDisposable);
            // Sends typing reports at most once per 500 ms window, keeping only the last value.
            // For example, "h", "he" and "hel" typed within one window send only "hel".
            messageEtDisposable =
                    messageEtSubject
                            .throttleLast(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> sendTyping(s));
            RxUtils.dispose(editTextQueryChangesDisposable);
            // textChanges emits the current text as soon as it is subscribed, so the send button
            // state is correct right away. Only non-empty trimmed text reaches the typing subject,
            // so clearing the field sends no typing report.
            editTextQueryChangesDisposable =
                    RxTextView.textChanges(messageEt)
                            .map(CharSequence::toString)
                            .map(String::trim)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    s -> {
                                        if (s.length() > 0) {
                                            sendMessageIv.setClickable(true);
                                            sendMessageIv.setAlpha(1.0f);
                                            messageEtSubject.onNext(s);
                                        } else {
                                            sendMessageIv.setClickable(false);
                                            sendMessageIv.setAlpha(0.5f);
                                        }
                                    });
        }
    }

    @Override
    public void onFileClick(String url, Integer downloadId) {
        // The URL and id are stored first because, from API 23 on, checkStoragePermissions returns
        // false and the download starts later from onRequestPermissionsResult.
        lastDownload = url;
        lastDownloadId = downloadId;
        if (checkStoragePermissions() && !TextUtils.isEmpty(lastDownload)) {
            enqueueDownload(url, downloadId);
        }
    }

    @Override
    public void repeatSending(MessageModel messageModel, ChatAdapterRE.BubbleState state) {
        showRepeatSendingSheet(messageModel, state);
    }

    public final void showRepeatSendingSheet(MessageModel messageModel, ChatAdapterRE.BubbleState state) {
        // The sheet is shown, then expanded 50 ms later on the main thread instead of at once. The
        // callback hides the layout again when the sheet reaches the hidden state.
        llBottomSheet.setVisibility(View.VISIBLE);
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        sheetBehavior.setHideable(true);

        Completable.timer(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                });

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    llBottomSheet.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // All three listeners are replaced on every call, so they always act on the latest message
        // and bubble state; each action also hides the sheet.
        repeatSendingTv.setOnClickListener(v -> {
            chatPresenter.repeatSending(messageModel, state);
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        });
        removeMessageTv.setOnClickListener(v -> {
            chatPresenter.removeMessage(messageModel);
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        });
        cancelTv.setOnClickListener(v -> sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN));
    }

    public final boolean checkStoragePermissions() {
        // From API 23 on, this always sends a request with code 200 and returns false, so the
        // caller never downloads directly. Below API 23 it returns true and the download starts at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 200, from checkStoragePermissions, is handled, and only the first grant result
        // is checked, since just one permission is asked for.
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(lastDownload)) {
                    enqueueDownload(lastDownload, lastDownloadId);
                }
            }
        }
    }

    public final void enqueueDownload(final String url, Integer downloadId) {
        // если уже был начат процесс скачивания - по второму нажатию мы его останавливаем
        if (downloadId != null) {
            // A non-null id means the bubble already has a download. It is cancelled, detached and
            // deleted only when the id matches the current request; any other id just returns.
            if (request != null && request.getId() == downloadId) {
                fetch.cancel(request.getId());
                fetch.removeFetchObserversForDownload(request.getId(), this);
                fetch.delete(request.getId());

                // Marks the bubble as failed so it leaves the in-progress look after the cancel.
                chatAdapter.errorDownload(request.getId());
            }
            return;
        }

        // если файл уже был загружен - открываем его
        final String filePath = Utils.getFilePath(url);
        File downloadFile = new File(filePath);
        // canRead is false when the file does not exist, so that case falls through to
        // downloading. The FileProvider authority is the package name plus ".fileprovider" and
        // must match the provider declared for the app.
        if (downloadFile.canRead()) {
            Uri apkURI = FileProvider.getUriForFile(
                    requireActivity(),
                    requireActivity()
                            .getApplicationContext()
                            .getPackageName() + ".fileprovider", downloadFile);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setData(apkURI);
            // Starts the viewer only if some app can handle the intent; otherwise the tap does
            // nothing.
            if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
            return;
        }

        // Downloads to the same path checked above, so after a finished download the next tap
        // opens the file instead of fetching it again.
        request = new Request(url, filePath);
        fetch.attachFetchObserversForDownload(request.getId(), ChatFragmentRE.this).enqueue(request, new Func<Request>() {
            @Override
            public void call(Request result) {
                // Keeps the enqueued request and gives its id to the adapter, so a later tap on
                // that bubble passes the id and cancels the download.
                request = result;
                chatAdapter.startDownload(url, request.getId());
            }
        }, new Func<com.tonyodev.fetch2.Error>() {
            @Override
            public void call(com.tonyodev.fetch2.Error result) {
                // do nothing
            }
        });
    }

    @Override
    public void onChanged(Download data, Reason reason) {
        // Ignores events that arrive after the fragment has left its activity, so adapter and
        // snackbar calls do not fail.
        if (!isAdded()) {
            return;
        }

        updateViews(data, reason);
    }

    public final void updateViews(Download download, Reason reason) {
        // A cancelled download is treated as complete for the bubble. The error check below is
        // separate, so one event can run both branches.
        if (reason == Reason.DOWNLOAD_COMPLETED || reason == Reason.DOWNLOAD_CANCELLED) {
            chatAdapter.completeDownload(download.getId());
        }
        if (download.getError() != com.tonyodev.fetch2.Error.NONE) {
            // A failed download is deleted from Fetch, its bubble is marked as failed, and a
            // snackbar with a retry action is shown.
            fetch.delete(download.getId());
            chatAdapter.errorDownload(download.getRequest().getId());
            showDownloadErrorSnackBar(download.getError());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (request != null) {
            // Removes the observer so no events arrive while paused; onResume adds it back.
            fetch.removeFetchObserversForDownload(request.getId(), this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes Fetch for good; the retry snackbar checks isClosed before enqueueing.
        fetch.close();
        if (handlePathOz != null) {
            handlePathOz.onDestroy();
        }
    }

    @Override
    public void onRequestHandlePathOz(List<PathOz> listPath, Throwable t) {
        // Every returned path becomes a Uri and is sent even when t is not null, so a partly
        // resolved list is still sent and the error is also shown as a toast.
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < listPath.size(); i++) {
            uris.add(Uri.parse(listPath.get(i).getPath()));
        }

        if (isAdded()) {
            chatPresenter.sendImages(uris);
        }
        if (t != null) {
            Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showDownloadErrorSnackBar(com.tonyodev.fetch2.Error error) {
        // The message joins a fixed text with the Fetch error value. Retry enqueues the stored
        // request again with no callbacks, and the adapter is told to restart only while the
        // fragment is attached.
        Snackbar snackbar = Snackbar.make(recyclerViewChat, "Ошибка загрузки " + error, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.repeat, v -> {
            if (fetch != null && !fetch.isClosed()) {
                fetch.enqueue(request, null, null);
            }
            if (isAdded()) {
                snackbar.dismiss();
                chatAdapter.startDownload(request.getUrl(), request.getId());
            }
        });
        snackbar.show();
    }

    @Override
    public void showUploadErrorSnackBar(MessageModel failedMessage) {
        Snackbar snackbar = Snackbar.make(recyclerViewChat, R.string.error_upload_photo, Snackbar.LENGTH_INDEFINITE);
        // Retry sends the same failed message again through the presenter and closes the snackbar.
        snackbar.setAction(R.string.repeat, view -> {
            chatPresenter.sendFileFromUri(failedMessage);
            snackbar.dismiss();
        });
        snackbar.show();
    }

    @Override
    public void sendFileMessage(final MessageModel messageModel) {
        // Posts to the main thread and checks that the fragment is still attached before handing
        // the message to the presenter.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && isAdded()) {
                    chatPresenter.sendFileMessage(messageModel);
                }
            }
        });
    }

    @Override
    public void hideAuthError() {
        notAuthLayout.setVisibility(View.GONE);
        // Removes the click listener along with hiding the layout, so the hidden view no longer
        // opens sign-in.
        notAuthLayout.setOnClickListener(null);
    }

    @Override
    public void showAuthError() {
        notAuthLayout.setVisibility(View.VISIBLE);
        notAuthLayout.setOnClickListener(v -> openEnter());
    }

    public void openEnter() {
        // Starts sign-in with request code 203; the result goes to whichever component handles
        // that code.
        navigationManager.startAuthActivityForResult(getActivity(), 203);
    }

    @Override
    public void showNameLayout() {
        setNameLayout.setVisibility(View.VISIBLE);

        // Save sends the current online flag and the trimmed name; any checks on them are left to
        // the presenter.
        buttonSaveName.setOnClickListener(view -> chatPresenter.updateProfileData(QuasafenApplication.get(getContext()).isOnline(), nameEt.getText().toString().trim()));

        if (userNameEditingDisposable == null) {
            // skip(1) drops the value textChanges emits on subscribe, so the button state changes
            // only after the user edits the field.
            userNameEditingDisposable = RxTextView.textChanges(nameEt)
                    .skip(1)
                    .map(CharSequence::toString)
                    .subscribe(s -> {
                        if (s.trim().length() > 0) {
                            enableNameUpdateButton();
                        } else {
                            disableNameUpdateButton();
                        }
                    });
        }

    }

    /**
     * Both setEnabled and setClickable are turned off, and a faded background shows that the
     * button is disabled.
     */
    public final void disableNameUpdateButton() {
        buttonSaveName.setEnabled(false);
        buttonSaveName.setClickable(false);
        buttonSaveName.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.re_background_button_blueberry_30));
    }

    public final void enableNameUpdateButton() {
        buttonSaveName.setEnabled(true);
        buttonSaveName.setClickable(true);
        buttonSaveName.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.re_background_button_blueberry));
    }

    @Override
    public void hideNameLayout() {
        setNameLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideKeyboardAndUnfocus() {
        hideKeyboard();

        // Clears focus after hiding the keyboard. Both the activity and its focused view are
        // null-checked because either can be missing.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            getActivity().getCurrentFocus().clearFocus();
        }
    }

    @Override
    public void showTypingLayout() {
        typingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTypingLayout() {
        typingLayout.setVisibility(View.GONE);
    }

    @Override
    public void addChatNotification() {
        // Forwards the notification to the host only when it implements MainActivityMvpViewRE.
        if (mainActivityMvpView != null) {
            mainActivityMvpView.addChatNotification();
        }
    }

    /**
     * Opens the dialer with the given phone number
     */
    public final void makeCall(final String phone) {
        PackageManager packageManager = getActivity().getPackageManager();
        // ACTION_DIAL only fills in the number in the dialer and does not place the call. The
        // resolveActivity check avoids ActivityNotFoundException when no dialer is installed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), " unable to find call app", Toast.LENGTH_LONG).show();
        }
    }

    public void composeEmail(String addresses) {
        // The mailto URI carries no address; the recipient goes in EXTRA_EMAIL as a single-item
        // array, with a fixed subject from resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));

        String[] mailAdressesArray = {addresses};

        intent.putExtra(Intent.EXTRA_EMAIL, mailAdressesArray);
        intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.email_subject));

        if (getActivity() == null) return;

        // Opens the mail app only if one can handle SENDTO; otherwise a toast says none was found.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getString(R.string.email_app_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // Returns null, so callers of this method get no empty-state bundle from this screen.
        return null;
    }
}
