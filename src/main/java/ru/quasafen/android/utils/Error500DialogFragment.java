/*
 * Shows a full-screen server-error dialog that the user cannot dismiss, with a retry button, a
 * call button and, for logged-in users with chat enabled, a chat button. The lifecycle sets the
 * order: onCreate applies the full-screen style, onCreateView inflates and binds the views,
 * onViewCreated stretches the window, and onActivityCreated injects the managers and then wires
 * the buttons, so both the views and dataManager exist by then. A retry tap replaces the button
 * text with a spinner and either pushes an event to retrySubject or runs a getAbout request that
 * dismisses the dialog on success.
 */
package ru.quasafen.android.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.call.ChooseCityToCallBottomSheetDialog;

/**
 * Полноэкранный диалог ошибки сервера (код 500)
 */
public class Error500DialogFragment extends DialogFragment {

    /**
     * The Bundle is empty; no arguments are read anywhere in this class.
     */
    public static Error500DialogFragment newInstance() {
        Error500DialogFragment fragment = new Error500DialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set by the activity component in onActivityCreated and null until then.
     */
    @Inject
    DataManager dataManager;

    @Inject
    NavigationManager navigationManager;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Bound by ButterKnife in onCreateView.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.button_500_error)
    Button retryButton;

    @BindView(R.id.chat_button)
    View chatButton;

    @BindView(R.id.call_button)
    View callButton;

    /**
     * Public; a caller can set it directly or through setRetrySubject before the user taps retry.
     */
    public PublishSubject<Object> retrySubject;

    /**
     * Holds the running getAbout subscription so that a new query or onDestroyView can dispose it.
     */
    public Disposable techInfoDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created for the full-screen style to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).activityComponent().inject(this);
        updateContactsData();

        analyticsManager.logViewInfoBannerEvent("Error500", "full_screen", "");
    }

    public final void updateContactsData() {
        // The city is read once here. A city chosen later is not seen by the call button. Before
        // any city is chosen it has no phone, and the user picks the city to call.
        City city = dataManager.getSelectCity();
        callButton.setOnClickListener(view -> {
            if (city != null && !TextUtils.isEmpty(city.getPhone())) {
                Utils.makeCall(requireContext(), city.getPhone());
            } else {
                showDefaultCitiesDialog();
            }
        });
        retryButton.setOnClickListener(view -> {
            analyticsManager.logViewInfoBannerEvent("Error500", "full_screen", "button");
            // When a caller has supplied retrySubject, it resends its request, and a new failure
            // brings the button back (show500ErrorDialog). Otherwise a getAbout request stands in
            // for the retry.
            if (retrySubject != null) {
                retrySubject.onNext(new Object());
            } else {
                makeTechInfoQuery(QuasafenApplication.get(getActivity()).isOnline());
            }
            // The spinner is shown after either branch; only hideButtonProgress restores the
            // button.
            showButtonProgress();
        });
        checkChatAvailability();
    }

    public final void checkChatAvailability() {
        // Chat is offered only when the user is authorised and chat is enabled; the check runs
        // once, when the buttons are wired.
        if (dataManager.isAuth() && dataManager.isChatEnabled()) {
            showChatState();
        } else {
            hideChatState();
        }
    }

    public void showChatState() {
        chatButton.setVisibility(View.VISIBLE);
        chatButton.setOnClickListener(v -> openChat());
    }

    public void hideChatState() {
        chatButton.setVisibility(View.GONE);
        chatButton.setOnClickListener(null);
    }

    public final void openChat() {
        navigationManager.openChatActivity(requireActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_500_error, container, false);

        // Back press and outside taps cannot close the dialog; in this class, only a successful
        // getAbout response dismisses it.
        setCancelable(false);

        ButterKnife.bind(this, view);

        return view;
    }

    public final void showButtonProgress() {
        // The button is not clickable while a retry is pending, so repeated taps send nothing
        // more; its text is cleared so the spinner shows in its place.
        retryButton.setClickable(false);
        retryButton.setText("");
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideButtonProgress() {
        // Skipped once the fragment is detached, since a late error callback would otherwise call
        // getString without a host.
        if (getActivity() != null && isAdded()) {
            retryButton.setClickable(true);
            retryButton.setText(getString(R.string.order_by_phone_try_update));
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view goes stops a pending request from touching released views.
        RxUtils.dispose(techInfoDisposable);
        super.onDestroyView();
    }

    public final void makeTechInfoQuery(boolean isOnline) {
        // dataManager is null before injection, so an early call does nothing.
        if (isOnline && dataManager != null) {
            RxUtils.dispose(techInfoDisposable);
            // The request runs on the IO scheduler and its results come back on the main thread;
            // an error restores the button, and a successful response closes the dialog.
            techInfoDisposable = dataManager.getAbout()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> hideButtonProgress())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            dismiss();
                        }
                    });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to the whole screen, once the view and the dialog's window
            // exist.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }


    }

    public void setRetrySubject(PublishSubject<Object> retrySubject) {
        this.retrySubject = retrySubject;
    }

    public final void showDefaultCitiesDialog() {
        // showNow adds the sheet at once on the child fragment manager, so it lives inside this
        // dialog.
        new ChooseCityToCallBottomSheetDialog().showNow(getChildFragmentManager(), ChooseCityToCallBottomSheetDialog.class.getSimpleName());
    }
}
