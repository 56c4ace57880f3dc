/*
 * Wraps a BottomSheetDialog built from dialog_message_actions. The constructor looks up the three
 * rows and hides resend unless the message can be resent, and attach wires every row to a
 * MessageActionsListener. Until attach runs, the rows have no click handlers.
 */
package ru.quasafen.android.ui.newChat;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ru.quasafen.android.R;

/**
 * Bottom sheet with the actions on one message: resend (failed messages only), copy and quote.
 * Each choice closes the sheet.
 */
public class MessageActionsDialog {

    private final BottomSheetDialog dialog;
    private final View resendView;
    private final View copyView;
    private final View quoteView;

    public MessageActionsDialog(Context context, boolean canResend) {
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.dialog_message_actions);
        resendView = dialog.findViewById(R.id.resendView);
        copyView = dialog.findViewById(R.id.copyView);
        quoteView = dialog.findViewById(R.id.quoteView);
        // GONE, so the hidden row takes no space in the sheet.
        resendView.setVisibility(canResend ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }

    public void attach(MessageActionsListener listener) {
        resendView.setOnClickListener(v -> {
            // The sheet closes before the callback runs, so a listener that opens another screen
            // or dialog does so with the sheet already gone.
            dialog.dismiss();
            listener.onResend();
        });
        copyView.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onCopy();
        });
        quoteView.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onQuote();
        });
    }
}
