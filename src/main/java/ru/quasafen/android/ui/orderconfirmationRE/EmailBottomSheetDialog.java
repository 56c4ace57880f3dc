/*
 * Bottom sheet that edits one e-mail and reports it back. newInstance stores the starting value in
 * the arguments, and onCreateView puts it into the field and wires the apply button. A valid click
 * passes the trimmed text to the listener before dismissing. The listener is set from outside
 * after construction and is not kept in the arguments.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ru.quasafen.android.R;

/**
 * Asks for the e-mail that the receipt of an online payment is sent to. The field starts with the
 * stored e-mail; "apply" hands a well-formed address to the listener and closes, else it shows an
 * error under the field.
 */
public class EmailBottomSheetDialog extends BottomSheetDialogFragment {

    private static final String EMAIL_REGEX = "[a-zA-Z0-9._-]{1,100}+@[a-zA-Z0-9-]{1,100}+([.][a-zA-Z0-9-]{1,100})*[.][a-zA-Z]{1,100}";

    /**
     * May stay null; apply then still closes the sheet, but the e-mail goes nowhere.
     */
    public BottomSheetEmailListener listener;

    public interface BottomSheetEmailListener {
        void setEmail(String email);
    }

    public void setListener(BottomSheetEmailListener listener) {
        this.listener = listener;
    }

    public static EmailBottomSheetDialog newInstance(String email) {
        EmailBottomSheetDialog fragment = new EmailBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString("EMAIL", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_email, container, false);
        // Resizes the window while the keyboard is open, so the field and button stay above it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        EditText emailEditText = v.findViewById(R.id.emailEditText);
        TextView emailError = v.findViewById(R.id.emailErrorTextView);
        AppCompatButton applyButton = v.findViewById(R.id.emailApplyButton);

        if (getArguments() != null && getArguments().getString("EMAIL") != null) {
            emailEditText.setText(getArguments().getString("EMAIL"));
        }
        // The error starts hidden and this code only ever turns it on, so after a failed try it
        // stays visible until the sheet closes.
        emailError.setVisibility(View.GONE);
        applyButton.setOnClickListener(view -> {
            // Trimmed before matching, so surrounding spaces do not fail an otherwise valid
            // address and are not passed on.
            String email = emailEditText.getText().toString().trim();
            if (email.matches(EMAIL_REGEX)) {
                if (listener != null) {
                    listener.setEmail(email);
                }
                dismiss();
            } else {
                emailError.setVisibility(View.VISIBLE);
            }
        });
        return v;
    }
}
