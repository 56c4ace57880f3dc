/*
 * Shows an error in a bottom sheet: newInstance stores an optional Throwable in the arguments,
 * onCreateView chooses the text for it, and the single button closes the sheet. The title is the
 * same unexpected-error string in every case. The description is the internet error text when
 * Utils.isInternetError accepts the throwable, otherwise the throwable's own message, and
 * otherwise the unknown server error text.
 */
package ru.quasafen.android.ui.promotionRE;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.quasafen.android.R;
import ru.quasafen.android.utils.Utils;

public class ErrorBottomSheetDialog extends BottomSheetDialogFragment {


    @BindView(R.id.title_tv) AppCompatTextView titleTV;
    @BindView(R.id.description_tv) AppCompatTextView desc;
    @BindView(R.id.apply_btn) AppCompatButton applyButton;

    public Throwable throwable;

    public static ErrorBottomSheetDialog newInstance(Throwable throwable) {
        ErrorBottomSheetDialog fragment = new ErrorBottomSheetDialog();
        Bundle arguments = new Bundle();
        // Stored as Serializable so that it travels with the arguments; a null cause leaves the
        // key out and gives the generic text.
        if (throwable != null) {
            arguments.putSerializable("CAUSE", throwable);
        }
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_error, container, false);

        ButterKnife.bind(this, view);

        // Same key as in newInstance; when it is missing, throwable keeps its value, which is null
        // on a fresh fragment.
        if (getArguments() != null && getArguments().getSerializable("CAUSE") != null) {
            this.throwable = (Throwable) getArguments().getSerializable("CAUSE");
        }
        String title;
        String desc;
        if (throwable == null) {
            title = getString(R.string.unexpected_error_title);
            desc = getString(R.string.unknown_server_error_title);
        } else {
            // Network failures are checked first, so they get the internet text even when they
            // carry a message.
            if (Utils.isInternetError(throwable)) {
                title = getString(R.string.unexpected_error_title);
                desc = getString(R.string.internet_error_title);
            } else if (!TextUtils.isEmpty(throwable.getMessage())) {
                title = getString(R.string.unexpected_error_title);
                desc = throwable.getMessage();
            } else {
                title = getString(R.string.unexpected_error_title);
                desc = getString(R.string.unknown_server_error_title);
            }
        }
        applyButton.setText(R.string.tech_apply);
        titleTV.setText(title);
        // this.desc is the view field, which the local desc string shadows.
        this.desc.setText(desc);

        applyButton.setOnClickListener(v -> {
            this.dismiss();
        });

        return view;
    }
}
