/*
 * Dialog that takes the email through its arguments, so it survives re-creation, and binds its
 * views with ButterKnife between onCreateView and onDestroyView. Only the two taps are handled.
 */
package ru.quasafen.android.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.quasafen.android.R;

/**
 * Told to a blacklisted user: shows the support email to write to. Tapping the email opens a
 * mail app addressed to it; tapping elsewhere closes the dialog.
 */
public class BlackErrorDialogFragment extends DialogFragment {

    public static final String ARG_EMAIL = "email";

    @BindView(R.id.black_error_email)
    AppCompatTextView blackErrorEmail;
    @BindView(R.id.black_error_rl)
    RelativeLayout blackErrorRl;

    public Unbinder unbinder;

    public static BlackErrorDialogFragment newInstance(String email) {
        BlackErrorDialogFragment fragment = new BlackErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_black_error, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Missing arguments and a null or empty email all hide the email line, leaving only the
        // tap-to-close area.
        String email = getArguments() != null ? getArguments().getString(ARG_EMAIL) : null;
        if (TextUtils.isEmpty(email)) {
            blackErrorEmail.setVisibility(View.GONE);
        } else {
            blackErrorEmail.setText(email);
            // The email is put unencoded after mailto:, and the SENDTO action limits the choice to
            // mail apps; with none installed, startIntent only logs.
            blackErrorEmail.setOnClickListener(v -> IntentUtils.startIntent(requireContext(),
                    new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))));
        }
        // Taps on the email view, which has its own listener, don't reach this one, so the dialog
        // stays open while mail is written.
        blackErrorRl.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the bound views; unbinder is null when onCreateView never ran.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }
}
