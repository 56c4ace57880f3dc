/*
 * Runs the chat screen. It binds the message list, input bar, quote and file preview, and the
 * department picker to a ChatViewModel and to the shared ChatState message stream. initViews looks
 * up the views, builds the view model and wires UI listeners and LiveData observers, then starts
 * network observation and the view model's subscription; detachView undoes those steps. Each
 * ChatState emission is turned into adapter items with date headers and diffed into the adapter.
 * Attachments pass from the add-file dialog through permission checks, camera, gallery or file
 * pickers and optional cropping to viewModel.onFileSelected, and canSendMessage gates each send
 * path.
 */
package ru.quasafen.android.ui.newChat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.button.MaterialButton;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.newChat.adapter.AdapterItem;
import ru.quasafen.android.ui.newChat.adapter.ChatItem;
import ru.quasafen.android.ui.newChat.adapter.ChatMessageDiffUtil;
import ru.quasafen.android.ui.newChat.adapter.DateItem;
import ru.quasafen.android.ui.newChat.adapter.EmployeeTypingItem;
import ru.quasafen.android.ui.newChat.adapter.ItemType;
import ru.quasafen.android.ui.newChat.adapter.MessagesAdapter;
import ru.quasafen.android.ui.newChat.db.ChatState;
import ru.quasafen.android.ui.newChat.db.entity.ChatMessage;
import ru.quasafen.android.ui.newChat.db.entity.MessageSentState;
import ru.quasafen.android.ui.newChat.image.ImageActivity;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ChatToolbarMvpView;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.utils.DateUtils;
import ru.quasafen.android.utils.FileUtils;
import ru.quasafen.android.utils.InputUtils;
import ru.quasafen.android.utils.IntentUtils;
import ru.quasafen.android.utils.RecyclerViewScrollListener;
import ru.quasafen.android.utils.TextWatcherAdapter;
import ru.bradetro.sdk.entity.Department;
import ru.bradetro.sdk.entity.DialogState;
import ru.bradetro.sdk.network.NetworkManager;

import timber.log.Timber;

/**
 * Implements ChatToolbarMvpView only to forward showError and hideError to the host activity's
 * implementation captured in onAttach.
 */
public class ChatFragment extends ToolbarFragmentRE implements ChatToolbarMvpView {
    /**
     * Overlay toggled by showAuthError; while visible, a click on it opens the auth screen.
     */
    public View notAuthView;

    /**
     * Host activity cast in onAttach, so a host that does not implement ChatToolbarMvpView fails
     * there with ClassCastException.
     */
    public ChatToolbarMvpView chatToolbarMvpView;

    /**
     * Holds the ChatState messages subscription and the throttled typing subscription; detachView
     * clears it, which disposes both but leaves the container usable for a later initViews.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    ChatViewModelFactory chatViewModelFactory;

    @Inject
    NavigationManager navigationManager;

    /**
     * Assigned in initViews, so listeners, observers and lifecycle callbacks that touch it must
     * not run before that.
     */
    public ChatViewModel viewModel;
    public EditText inputView;
    public ImageView sendView;
    public ImageView addView;
    public ViewGroup quoteContainerView;
    public TextView quoteView;
    public ImageView quoteCloseView;
    public TextView emptyView;
    public ViewGroup inputContainerView;
    public ViewGroup inputFieldContainerView;
    public ViewGroup departmentsContainerView;
    public ViewGroup departmentsButtonContainerView;
    public ImageView filePreviewView;
    public ImageView filePreviewDeleteView;
    public TextView fileNameView;

    public RecyclerView messagesView;
    public MessagesAdapter adapter;
    /**
     * Stays null until showAddFileDialog and is reset to null in detachView, so the permission and
     * activity-result callbacks check it before use.
     */
    public AddFileDialog addFileDialog = null;

    /**
     * Receives the full input text after every edit; setupInput throttles it into typing events.
     */
    public final PublishSubject<String> textSubject = PublishSubject.create();

    @Override
    public void inject() {
        ((BaseActivity)getActivity()).activityComponent().inject(this);
    }

    @Override
    public void onAttach(Context context) {
        // The cast happens before super.onAttach, so the host reference is set before any
        // base-class attach logic runs.
        chatToolbarMvpView = (ChatToolbarMvpView) context;
        super.onAttach(context);
    }

    @Override
    public int getDataView() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initToolbar() {}

    @Override
    public void initViews() {
        // Each lookup goes through requireView, so this method throws if called before the
        // fragment's view exists.
        inputView = requireView().findViewById(R.id.inputView);
        sendView = requireView().findViewById(R.id.sendView);
        addView = requireView().findViewById(R.id.addView);
        messagesView = requireView().findViewById(R.id.messagesView);
        inputContainerView = requireView().findViewById(R.id.inputContainerView);
        inputFieldContainerView = requireView().findViewById(R.id.inputFieldContainerView);
        departmentsContainerView = requireView().findViewById(R.id.departmentsContainerView);
        departmentsButtonContainerView = requireView().findViewById(R.id.departmentsButtonContainerView);
        filePreviewView = requireView().findViewById(R.id.filePreviewView);
        filePreviewDeleteView = requireView().findViewById(R.id.filePreviewDeleteView);
        fileNameView  = requireView().findViewById(R.id.fileNameView);
        quoteContainerView = requireView().findViewById(R.id.quoteContainerView);
        quoteView = requireView().findViewById(R.id.quoteView);
        quoteCloseView = requireView().findViewById(R.id.quoteCloseView);
        emptyView = requireView().findViewById(R.id.emptyView);
        notAuthView = requireView().findViewById(R.id.not_auth_layout);

        // The view model comes from the injected factory, so inject must have run before
        // initViews.
        viewModel = chatViewModelFactory.create(ChatViewModel.class);

        // setupUI runs first so the adapter, listeners and the first page request exist before
        // LiveData observers start delivering view state.
        setupUI();
        subscribeViewModel();
        // The observer forwards resume and pause to the view model; detachView removes it again.
        getLifecycle().addObserver(lifecycleObserver);
        viewModel.startObserveNetworkState(requireContext());
        setStateData();
        viewModel.logScreenViewEvent();
        viewModel.subscribe();
    }

    @Override
    public void attachView() {}

    @Override
    public void detachView() {
        // Clearing stops the ChatState and typing subscriptions so they no longer reach views that
        // are being torn down.
        disposables.clear();
        viewModel.stopObserveNetworkState(requireContext());
        getLifecycle().removeObserver(lifecycleObserver);
        // The dialog is closed before cleanup and the reference dropped, so later permission or
        // activity results find null and skip the dialog.
        closeFileDialog();
        if (addFileDialog != null) {
            addFileDialog.cleanup();
            addFileDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Codes match those passed from showAddFileDialog: 1001 camera, 1002 gallery, 1003 file.
        // Only the first grant result is checked, and on denial nothing happens, so the dialog
        // stays open.
        switch (requestCode) {
            case 1001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (addFileDialog != null) {
                        // The camera intent is built by the dialog, so this needs the dialog still
                        // alive; after detachView it is null and the grant is ignored.
                        cameraFlow.launch(addFileDialog.requestCamera());
                    }
                }
                break;
            case 1002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The launch input is an empty string because the GetContent subclass sets the
                    // MIME type itself.
                    openGallery.launch("");
                }
                break;
            case 1003:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fileFlow.launch("");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void emptyButtonClick() {

    }

    @Override
    public void errorButtonClick() {

    }

    @Override
    public void showError() {
        chatToolbarMvpView.showError();
    }

    @Override
    public void hideError() {
        chatToolbarMvpView.hideError();
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // Returns null, so the base class gets no empty-state bundle from this screen.
        return null;
    }

    /**
     * Applies the same send gate as new messages; when the input bar is hidden or disabled only a
     * toast is shown.
     */
    @SuppressLint("WrongConstant")
    public void resendMessage(final ChatMessage message) {
        if (!canSendMessage()) {
            Toast.makeText(requireContext(), R.string.unavailable_send, Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.resendMessage(message);
    }

    /**
     * Kept in a field so detachView can remove the exact instance it added.
     */
    public final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            viewModel.onResume();
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            viewModel.onPause();
        }
    };

    public final void subscribeViewModel() {
        // Observers are bound to the fragment (this) as LifecycleOwner, so they stay registered
        // until the fragment itself is destroyed.
        viewModel.viewStateLiveData.observe(this, this::setViewState);

        viewModel.errorLiveData.observe(this, this::onError);

        viewModel.connectionStateLiveData.observe(this, this::onConnectionStateUpdate);

        viewModel.departmentsLiveData.observe(this, this::showDepartments);

        viewModel.dialogStateUpdateLiveData.observe(this, this::updateDialogState);

        // Receives a Boolean flag and passes it straight to showAuthError.
        viewModel.authErrorLiveData.observe(this, (a) ->
            showAuthError(a));
    }

    public final void setupUI() {
        setupInput();

        // Action buttons rendered inside messages forward their action type, with a context, to
        // the view model.
        adapter = new MessagesAdapter(actionType ->
                viewModel.onMessageActionButtonClicked(requireContext(), actionType));

        adapter.setOnMessageClickListener(item -> {
            // The dialog is told whether the tapped message failed to send.
            final MessageActionsDialog dialog = new MessageActionsDialog(requireContext(), item.sentState == MessageSentState.FAILED);
            dialog.show();
            dialog.attach(new MessageActionsListener() {

                @Override
                public void onResend() {
                    // Resend re-reads the message from ChatState by id instead of using the
                    // adapter item; if no message with that id is found, nothing happens.
                    if (item.sentState == MessageSentState.FAILED) {
                        ChatMessage msg = ChatState.instance.getMessage(item.id);
                        if (msg != null) {
                            resendMessage(msg);
                        }
                    }
                }

                @Override
                public void onCopy() {
                    final ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the item's raw content as plain text, labelled with the message_text
                    // string.
                    final ClipData clip = ClipData.newPlainText(getString(R.string.message_text), item.content);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(requireContext(), R.string.copied, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onQuote() {
                    viewModel.setQuoteText(item.content);
                }
            });
        });

        adapter.setOnFileClickListener(url -> {
            boolean isPicture = (url.contains("jpg") || url.contains("jpeg") || url.contains("png") || url.contains("bmp"));
            if (isPicture) {
                ImageActivity.start(requireContext(), url);
            } else {
                IntentUtils.goUrl(requireContext(), url);
            }
        });

        // Disabling change animations keeps rows updated by the diff in setMessages from
        // cross-fading.
        messagesView.setAdapter(adapter);
        ((SimpleItemAnimator) messagesView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        // Every emission of the shared message list rebuilds the whole item list on the main
        // thread.
        disposables.add(ChatState.instance.messages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setMessages, e -> Timber.tag("MainActivity").e(e, "messages observe")));

        messagesView.addOnScrollListener(new RecyclerViewScrollListener((LinearLayoutManager) messagesView.getLayoutManager()) {
            @Override
            public void onScrollDown() {}

            @Override
            public void onLoadRequest() {
                // Uses the id of the first ChatItem in adapter order as the paging cursor,
                // skipping date headers and the typing item; with no chat messages it passes null,
                // as the initial load does.
                String lastId = null;
                for (AdapterItem item : adapter.getData()) {
                    if (item.getAdapterItemType() == ItemType.CHAT_MESSAGE) {
                        lastId = ((ChatItem) item).getId();
                        break;
                    }
                }
                viewModel.loadPreviousMessages(lastId);
            }

            @Override
            public boolean canLoadMore() {
                return viewModel.canPreloadMessages();
            }
        });

        // Initial page request with no cursor.
        viewModel.loadPreviousMessages(null);

        // Clearing the quote text is how the quote bar's close button cancels a quote.
        quoteCloseView.setOnClickListener(v ->
                viewModel.setQuoteText(null));
    }

    /**
     * Builds adapter items from ChatState order, putting a DateItem before the first message of
     * each distinct day. For example A(Mon), B(Mon), C(Tue) gives [Mon, A, B, Tue, C]; because
     * days is searched as a whole, a day that reappears later gets no second header. A message
     * with id "typing" becomes an EmployeeTypingItem.
     */
    public final void setMessages(List<ChatMessage> messages) {
        List<AdapterItem> items = new ArrayList<>();
        List<String> days = new ArrayList<>();
        LinearLayoutManager layoutManager = (LinearLayoutManager) messagesView.getLayoutManager();

        // Measured from the old data before replacing it: true only when the list was non-empty
        // and its last row was visible, so the first load does not auto-scroll.
        boolean needScrollDown = adapter.getItemCount() > 0 &&
                layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1;

        for (ChatMessage m : messages){
            String date = DateUtils.dateToDay(m.createdAt);
            if (!days.contains(date)) {
                days.add(date);
                items.add(new DateItem(date));
            }

            if (!m.id.equals("typing")) {
                items.add(new ChatItem(m));
            }else {
                items.add(new EmployeeTypingItem(m));
            }
        }

        // The diff must be computed against the old data before setData replaces it, and
        // dispatched after, so the adapter reports the new counts while animating.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ChatMessageDiffUtil(adapter.getData(), items));
        adapter.setData(items);
        result.dispatchUpdatesTo(adapter);

        if (needScrollDown && adapter.getItemCount() > 0) {
            // Posted so the scroll runs after the RecyclerView has laid out the dispatched
            // updates.
            messagesView.post(() ->
                    messagesView.smoothScrollToPosition(adapter.getItemCount()));
        }

        // The empty hint follows the adapter count, which includes date headers and the typing
        // item.
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupInput() {
        // A selected file takes priority over typed text; if its real path cannot be resolved,
        // nothing is sent and no message is shown.
        sendView.setOnClickListener(v -> {
            if (!canSendMessage()) {
                Toast.makeText(requireContext(), R.string.unavailable_send, Toast.LENGTH_SHORT).show();
                return;
            }
            if (viewModel.selectedFile != null) {
                final String path = FileUtils.getRealPathFromUri(requireContext(), viewModel.selectedFile);
                if (path != null) {
                    viewModel.sendFile(path);
                }
            } else {
                sendMessage();
            }
        });

        // Only IME_ACTION_SEND is consumed; it returns true even when sending is blocked so the
        // keyboard action goes no further.
        inputView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!canSendMessage()) {
                    Toast.makeText(requireContext(), R.string.unavailable_send, Toast.LENGTH_SHORT).show();
                    return true;
                }
                sendMessage();
                return true;
            }
            return false;
        });

        addView.setOnClickListener(v -> {
            // The keyboard is hidden first so the add-file dialog is not covered by it.
            InputUtils.hideKeyboard(requireActivity());
            showAddFileDialog();
        });

        // throttleLast emits the latest text once per 500 ms window; typing "h", "he", "hel"
        // inside one window sends only "hel". Events are sent on the io scheduler.
        final Disposable disposable = textSubject.throttleLast(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(viewModel::sendTypingEvent, e -> Timber.tag("MainActivity").e(e, "typing observe"));

        disposables.add(disposable);

        inputView.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires for every change, including the clear done by sendMessage, so an empty
                // string also reaches the typing stream.
                textSubject.onNext(s.toString());
            }
        });

        // Passing null to onFileSelected is how the preview's delete button drops the selected
        // file.
        filePreviewDeleteView.setOnClickListener(view ->
                viewModel.onFileSelected(null));
    }

    /**
     * Returns true when a permission request was started, meaning the caller must wait for
     * onRequestPermissionsResult with the same code; false means the caller may proceed now. API
     * 23 to 32 needs READ_EXTERNAL_STORAGE, API 33 and up needs both READ_MEDIA_IMAGES and
     * READ_MEDIA_VIDEO, and below 23 it always returns false.
     */
    public final boolean requestedMediaContentPermissions(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, code);
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, code);
                return true;
            }
        }
        return false;
    }

    /**
     * Same contract as the media check: true means CAMERA was requested and the action resumes in
     * onRequestPermissionsResult with the given code.
     */
    public final boolean requestedCameraPermission(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requireContext().checkSelfPermission(Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.CAMERA}, code);
            return true;
        }
        return false;
    }

    /**
     * Each action either launches its picker at once or requests permission and lets
     * onRequestPermissionsResult launch the same picker when the first result is granted.
     */
    public final void showAddFileDialog() {
        addFileDialog = new AddFileDialog(requireContext());

        addFileDialog.show();
        addFileDialog.attach(new AddFileActions() {

            @Override
            public void onCamera() {
                if (!requestedCameraPermission(1001)) {
                    cameraFlow.launch(addFileDialog.requestCamera());
                }
            }

            @Override
            public void onGallery() {
                if (!requestedMediaContentPermissions(1002)) {
                    openGallery.launch("");
                }
            }

            @Override
            public void onFile() {
                if (!requestedMediaContentPermissions(1003)) {
                    fileFlow.launch("");
                }
            }
        });
    }

    /**
     * Started with the capture intent from addFileDialog.requestCamera; on success the captured
     * source URI goes through cropping, and on cancel or a missing dialog the dialog is closed.
     */
    public final ActivityResultLauncher<Intent> cameraFlow = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK && addFileDialog != null) {
            final Uri source = addFileDialog.getSourceFileUri();
            final Intent intent = addFileDialog.crop(requireContext(), source);
            cropImage(intent);
        } else {
            closeFileDialog();
        }
    });

    /**
     * Reads the cropped file URI with UCrop.getOutput and passes it to onFileSelected; a cancelled
     * or failed crop shows crop_error. After a null output it returns early, before
     * closeFileDialog.
     */
    public final ActivityResultLauncher<Intent> cropImage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            final Uri resultUri = UCrop.getOutput(result.getData());
            if (resultUri == null) {
                Timber.tag("MainActivity").e("crop: resultUri == null");
                return;
            }

            onFileSelected(resultUri);
        } else {
            Toast.makeText(requireContext(), R.string.crop_error, Toast.LENGTH_SHORT).show();
        }
        closeFileDialog();
    });

    /**
     * A null intent covers both a crop request that produced nothing and a dialog already gone,
     * and shows crop_error instead of launching.
     */
    public void cropImage(@Nullable Intent intent) {
        if (intent == null) {
            Toast.makeText(requireContext(), R.string.crop_error, Toast.LENGTH_SHORT).show();
            return;
        }
        cropImage.launch(intent);
    }

    /**
     * Overrides the MIME type so the launch input is ignored, and wraps the picker in a chooser
     * titled with the pick string.
     */
    public final ActivityResultContracts.GetContent getContent = new ActivityResultContracts.GetContent() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @NonNull String input) {
            Intent intent = super.createIntent(context, input);
            intent.setType("image/* video/*");
            return Intent.createChooser(intent, getString(R.string.pick));
        }
    };

    /**
     * The picked URI is resolved to a file path on the io scheduler and handled on the main
     * thread. Non-video media goes through cropping, which needs the dialog, while video is
     * selected as is. A null URI (picker cancelled) just closes the dialog.
     */
    public final ActivityResultLauncher<String> openGallery = registerForActivityResult(getContent, uri -> {
        if (uri != null) {
            Single.fromCallable(() -> FileUtils.getPath(requireContext(), uri))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filePath -> {
                        final File file = new File(filePath);
                        final Uri fileUri = Uri.fromFile(file);
                        if (!FileUtils.getMimeType(requireContext(), fileUri).contains("video")) {
                            final Intent intent = addFileDialog != null ? addFileDialog.crop(requireContext(), fileUri) : null;
                            cropImage(intent);
                        } else {
                            onFileSelected(fileUri);
                        }
                    }, e -> Timber.tag("MainActivity").e(e, "SELECT_IMAGE_OR_VIDEO"));
        } else {
            closeFileDialog();
        }
    });

    /**
     * Accepts any type, with a chooser titled pick_file.
     */
    public final ActivityResultContracts.GetContent selectFile = new ActivityResultContracts.GetContent() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, @NonNull String input) {
            Intent intent = super.createIntent(context, input);
            intent.setType("*/*");
            return Intent.createChooser(intent, getString(R.string.pick_file));
        }
    };

    /**
     * Same path resolution as the gallery flow, but every file is selected directly with no
     * cropping step.
     */
    public final ActivityResultLauncher<String> fileFlow = registerForActivityResult(selectFile, uri -> {
        if (uri != null) {
            Single.fromCallable(() -> FileUtils.getPath(requireContext(), uri))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filePath -> {
                        final File file = new File(filePath);
                        final Uri fileUri = Uri.fromFile(file);
                        onFileSelected(fileUri);
                    }, e -> Timber.tag("MainActivity").e(e, "SELECT_FILE"));
        } else {
            closeFileDialog();
        }
    });

    /**
     * Resets the input area to defaults on every state, then applies the state's changes, so
     * leaving a state undoes what it showed. A null state is ignored. HIDDEN hides the bar and
     * DISABLED disables send, and either makes canSendMessage false.
     */
    public final void setViewState(ChatViewStateData data) {
        if (data == null) {
            return;
        }

        if (data.inputState == ChatInputState.HIDDEN) {
            inputContainerView.setVisibility(View.GONE);
        } else {
            inputContainerView.setVisibility(View.VISIBLE);
        }

        sendView.setEnabled(data.inputState != ChatInputState.DISABLED);

        inputView.setEnabled(true);
        inputFieldContainerView.setBackgroundResource(0);
        quoteContainerView.setVisibility(View.GONE);
        filePreviewView.setVisibility(View.GONE);
        filePreviewDeleteView.setVisibility(View.GONE);
        fileNameView.setVisibility(View.GONE);

        switch (data.state) {
            case NORMAL:
                // Only NORMAL hides the department picker; QUOTE and SEND_FILE_PREVIEW leave its
                // visibility as it was.
                departmentsContainerView.setVisibility(View.GONE);
                break;
            case QUOTE:
                quoteContainerView.setVisibility(View.VISIBLE);
                quoteView.setText(viewModel.getQuoteText());
                break;
            case DEPARTMENTS:
                InputUtils.hideKeyboard(requireActivity());
                inputView.clearFocus();
                // Hiding the input bar here also makes canSendMessage false until another state
                // shows it.
                inputContainerView.setVisibility(View.GONE);
                departmentsContainerView.setVisibility(View.VISIBLE);
                break;
            case SEND_FILE_PREVIEW:
                inputFieldContainerView.setBackgroundResource(R.drawable.bg_input_field_container_disabled);
                inputView.setEnabled(false);
                filePreviewView.setVisibility(View.VISIBLE);
                filePreviewDeleteView.setVisibility(View.VISIBLE);

                // The MIME type decides the preview: non-images get the generic document icon plus
                // the file name, and images are loaded from the file itself with a placeholder on
                // failure.
                final String mimeType = FileUtils.getMimeType(requireContext(), viewModel.selectedFile);
                if (!mimeType.contains("image")) {
                    Glide.with(this)
                            .load(R.drawable.doc_big)
                            .dontAnimate()
                            .transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.chat_upload_preview_corner_radius)))
                            .into(filePreviewView);

                    final String filename = FileUtils.getFilename(requireContext(), viewModel.selectedFile);
                    fileNameView.setVisibility(View.VISIBLE);
                    fileNameView.setText(filename);
                } else {
                    Glide.with(this)
                            .load(viewModel.selectedFile)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .dontAnimate()
                            .transform(new CenterCrop(), new RoundedCorners(getResources().getDimensionPixelOffset(R.dimen.chat_upload_preview_corner_radius)))
                            .into(filePreviewView);
                }
                break;
        }
    }

    public final void updateDialogState(DialogState state) {
        if (state.employee != null) {
            String rating = state.employee.rating;
        }
    }

    /**
     * Rebuilds the picker from scratch on each emission; each inflated button selects its own
     * department in the view model.
     */
    public final void showDepartments(List<Department> departments) {
        departmentsButtonContainerView.removeAllViews();

        for (Department d : departments) {
            final MaterialButton button = (MaterialButton) View.inflate(requireContext(), R.layout.l_department_button, null);

            button.setText(d.name);
            button.setOnClickListener(v -> viewModel.selectDepartment(d));

            departmentsButtonContainerView.addView(button);
        }
    }

    public final void onFileSelected(Uri file) {
        viewModel.onFileSelected(file);
    }

    /**
     * Text is trimmed first, so "  hi " is sent as "hi" and whitespace-only input shows
     * enter_message. The empty check runs before the send gate, so the two cases give different
     * toasts.
     */
    public final void sendMessage() {
        String text = inputView.getText().toString().trim();

        if (TextUtils.isEmpty(text)) {
            Toast.makeText(requireContext(), R.string.enter_message, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!canSendMessage()) {
            Toast.makeText(requireContext(), R.string.unavailable_send_message, Toast.LENGTH_SHORT).show();
            return;
        }

        // The message takes the current quote text before the quote is cleared below.
        ChatMessage message = ChatState.instance.createNewTextMessage(text, viewModel.getQuoteText());
        inputView.setText(null);

        // The scroll is delayed 200 ms, so it runs after this method has cleared the input and
        // handed the message to the view model.
        inputView.postDelayed(() ->
                messagesView.smoothScrollToPosition(adapter.getItemCount() - 1)
        ,200);

        viewModel.setQuoteText(null);
        viewModel.sendMessage(message);
    }

    public final void closeFileDialog() {
        if (addFileDialog != null && addFileDialog.isShowing()) {
            addFileDialog.close();
        }
    }

    /**
     * Sending is allowed only while the send button is enabled and the input bar is visible, which
     * setViewState controls.
     */
    public final boolean canSendMessage() {
        return sendView.isEnabled() && inputContainerView.getVisibility() == View.VISIBLE;
    }

    /**
     * Any connection state other than DISCONNECTED hides the error.
     */
    public final void onConnectionStateUpdate(NetworkManager.ConnectionState connectionState) {
        switch (connectionState) {
            case DISCONNECTED:
                showError();
                break;
            default:
                hideError();
                break;
        }
    }

    /**
     * The parameter is used as the toast text itself; null or empty values are ignored.
     */
    public final void onError(String resId) {
        if (TextUtils.isEmpty(resId)) return;
        Toast.makeText(requireContext(), resId, Toast.LENGTH_LONG).show();
    }

    /**
     * True shows the overlay and makes a click on it open the auth screen; false hides it.
     */
    public void showAuthError(Boolean isLoginExist) {
        if (isLoginExist) {
            notAuthView.setVisibility(View.VISIBLE);
            notAuthView.setOnClickListener((view) ->
                    openEnter());
        } else {
            notAuthView.setVisibility(View.GONE);
        }
    }

    public void openEnter() {
        // Starts the auth screen through the navigation manager on the host activity, with request
        // code 203.
        navigationManager.startAuthActivityForResult(requireActivity(), 203);
    }
}
