/*
 * Dialog that takes its download url through its arguments and gets DataManager and
 * NavigationManager by injection from the host activity. Injection in onAttach comes before
 * onCreateView, which reads the chat setting, and the ButterKnife binding lives from onCreateView
 * to onDestroyView.
 */
package ru.quasafen.android.ui.update;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.utils.IntentUtils;

/**
 * Asks the user to install the new app version: the confirm view opens the download url, the
 * chat button (shown while chat is on) opens the support chat. It can't be dismissed otherwise.
 */
public class UpdateVersionDialogFragment extends DialogFragment {

    public static final String ARG_URL = "url";

    @Inject
    DataManager dataManager;
    @Inject
    NavigationManager navigationManager;

    @BindView(R.id.chat_button)
    AppCompatButton chat_button;

    public Unbinder unbinder;

    /**
     * The url goes into the arguments rather than a field, so it is still there when the system
     * re-creates the fragment.
     */
    public static UpdateVersionDialogFragment newInstance(String url) {
        UpdateVersionDialogFragment fragment = new UpdateVersionDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host has to be a BaseActivity or the cast fails; injecting here sets the fields
        // before any view is made.
        super.onAttach(context);
        ((BaseActivity) requireActivity()).activityComponent().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and taps outside leave the dialog open.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_version, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Read once per view creation: a change to the chat setting while the dialog is open
        // neither shows nor hides the button.
        if (dataManager.isChatEnabled()) {
            chat_button.setVisibility(View.VISIBLE);
            chat_button.setOnClickListener(v -> navigationManager.openChatActivity(requireContext()));
        } else {
            chat_button.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.tvConfirmUpdate)
    void onClickConfirmUpdate(View view) {
        // Missing arguments or an empty url make the tap do nothing, and the dialog stays open in
        // every case.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (url != null && !url.isEmpty()) IntentUtils.goUrl(requireContext(), url);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }
}
