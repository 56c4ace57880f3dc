/*
 * Receives the broadcasts that NotificationVisitorService sends and hands each one to a dialog
 * handler. onReceive reads a command name and a serializable payload from the intent extras. call
 * maps that name to the matching handler method and casts the payload to the model type that
 * command carries. The extra keys and command names here must match the ones the sender writes.
 */
package sdk.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import bradetro.BuildConfig;

import org.apache.thrift.TException;

import sdk.Livetex;
import sdk.handler.INotificationDialogHandler;
import sdk.models.LTDialogState;
import sdk.models.LTFileMessage;
import sdk.models.LTHoldMessage;
import sdk.models.LTTextMessage;
import sdk.models.LTTypingMessage;

public class NotificationVisitorReciever extends BroadcastReceiver {

    /**
     * Extra key for the command name; NotificationVisitorService.sendBroadcast writes the same
     * literal string, so the two must change together.
     */
    private static final String NOTIFICATION_VISITOR_RECIEVER_COMMAND = "sdk.service.NotificationVisitorReciever.Command";
    private static final String NOTIFICATION_VISITOR_RECIEVER_PARAM = "sdk.service.NotificationVisitorReciever.Param";

    /**
     * Target of every dispatched command and of error reports; only the two-argument constructor
     * sets it, and the no-argument constructor leaves it null.
     */
    public INotificationDialogHandler mHandler;

    public NotificationVisitorReciever() {}

    public NotificationVisitorReciever(Livetex bradetro, INotificationDialogHandler handler) {
        mHandler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra(NOTIFICATION_VISITOR_RECIEVER_COMMAND);
        Serializable param = intent.getSerializableExtra(NOTIFICATION_VISITOR_RECIEVER_PARAM);
        if (BuildConfig.DEBUG) {
            String message = "onReceive action "+action+", param "+param;
        }

        // Intents without a command extra are ignored, while a missing param is passed on as null.
        if (action != null) {
            try {
                call(action, param);
            } catch (TException e) {
                // A TException from a handler method is reported through the same handler's
                // onError instead of leaving onReceive.
                mHandler.onError(e.getMessage());
            }
        }
    }

    /**
     * A name not listed falls through the switch and does nothing. Each cast must match what the
     * sender put in for that name, for example an LTTextMessage for receiveQueueTextMessage, or a
     * ClassCastException is thrown.
     */
    public final void call(String action, Serializable param) throws TException {
        switch (action) {
            case "updateDialogState":
                mHandler.updateDialogState((LTDialogState) param);
                break;
            case "receiveHoldMessage":
                mHandler.receiveHoldMessage((LTHoldMessage) param);
                break;
            case "receiveTypingMessage":
                mHandler.receiveTypingMessage((LTTypingMessage) param);
                break;
            // The sender uses receiveQueueTextMessage for text messages, so this name, not
            // receiveTextMessage, reaches the handler's receiveTextMessage.
            case "receiveQueueTextMessage":
                mHandler.receiveTextMessage((LTTextMessage) param);
                break;
            case "receiveFileMessage":
                mHandler.receiveFileMessage((LTFileMessage) param);
                break;
        }
    }
}
