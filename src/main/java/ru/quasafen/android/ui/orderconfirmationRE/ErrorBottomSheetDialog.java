/*
 * Error sheet whose text comes from a Throwable passed through the fragment arguments.
 * onCreateView binds the views, reads the cause back from the bundle, picks a description by the
 * kind of error and makes the single button close the sheet. ProgressPresenter.requestError uses
 * the same checks in the same order, so both screens describe a cause alike.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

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

/**
 * Order-step error sheet: an error and one button that dismisses it. The title is always the same
 * text, and only the description depends on the cause.
 */
public class ErrorBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Package-private rather than private so the ButterKnife binder can assign these views; they
     * are set only after ButterKnife.bind in onCreateView.
     */
    @BindView(R.id.title_tv)
    AppCompatTextView titleTV;
    @BindView(R.id.description_tv)
    AppCompatTextView desc;
    @BindView(R.id.apply_btn)
    AppCompatButton applyButton;


    /**
     * Overwritten from the arguments only when they carry a cause, so a value put here directly
     * before the view is made survives when newInstance got null.
     */
    public Throwable throwable;

    public ErrorBottomSheetDialog() {
    }

    /**
     * A null cause is left out of the bundle and leads to the generic server-error description.
     * The cause is stored as Serializable, so it has to serialize whenever the fragment state is
     * saved.
     */
    public static ErrorBottomSheetDialog newInstance(Throwable cause) {
        ErrorBottomSheetDialog checkBottomSheetDialog = new ErrorBottomSheetDialog();
        Bundle args = new Bundle();

        if (cause != null) {
            args.putSerializable("CAUSE", cause);
        }

        checkBottomSheetDialog.setArguments(args);

        return checkBottomSheetDialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View theView = inflater.inflate(R.layout.bottom_sheet_error, container, false);

        // Has to come before any of the bound fields is used below.
        ButterKnife.bind(this, theView);

        if (getArguments() != null && getArguments().getSerializable("CAUSE") != null) {
            throwable = (Throwable) getArguments().getSerializable("CAUSE");
        }

        String title;
        String description;
        // Order matters. A network error is checked before the message, so it shows the internet
        // text even when it carries a message of its own. A null or empty message falls back to
        // the generic server-error text.
        if (throwable == null) {
            title = getString(R.string.unexpected_error_title);
            description = getString(R.string.unknown_server_error_title);
        } else if (Utils.isInternetError(throwable)) {
            // Whether a cause counts as a network failure is decided by Utils.isInternetError.
            title = getString(R.string.unexpected_error_title);
            description = getString(R.string.internet_error_title);
        } else if (!TextUtils.isEmpty(throwable.getMessage())) {
            title = getString(R.string.unexpected_error_title);
            // The cause's own message is shown unchanged; for example, a cause with the message
            // "Order not found" shows exactly that text.
            description = throwable.getMessage();
        } else {
            title = getString(R.string.unexpected_error_title);
            description = getString(R.string.unknown_server_error_title);
        }

        // The button label is fixed, and its only action is dismiss.
        applyButton.setText(R.string.tech_apply);
        titleTV.setText(title);
        desc.setText(description);

        applyButton.setOnClickListener(view -> dismiss());
        return theView;
    }
}
