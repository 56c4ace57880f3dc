/*
 * Declares the operations a chat screen exposes on top of ToolbarMvpView. They cover refreshing
 * the message list, adding, sending, repeating and removing single messages, and reporting send
 * success or failure per message. They also toggle the typing indicator and the name, chat error
 * and auth error panels, and update the operator details.
 */
package ru.quasafen.android.ui.chat;

import java.util.ArrayList;

import ru.quasafen.android.data.models.bradetro.MessageModel;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface ChatMvpViewRE extends ToolbarMvpView {

    /**
     * Both the previous and the current message lists are passed, so an implementation can compare
     * them rather than rebuild from one list.
     */
    void updateChat(ArrayList<MessageModel> oldMessages, ArrayList<MessageModel> newMessages);

    void showTypingLayout();

    void hideTypingLayout();

    void hideKeyboardAndUnfocus();

    void sendNewMessage(MessageModel newMessage);

    void onSuccessSendMessage(MessageModel successMessage);

    void onErrorSendMessage(MessageModel errorMessage);

    /**
     * Operator name, photo URL and chat id always arrive together in one call.
     */
    void updateChatState(String operatorName, String operatorPhotoUrl, String chatId);

    void showUploadErrorSnackBar(MessageModel failedMessage);

    void addNewMessage(MessageModel newMessage);

    void sendFileMessage(MessageModel newMessage);

    void repeatMessage(MessageModel message);

    void removeMessage(MessageModel message);

    void hideNameLayout();

    void showNameLayout();

    void showChatError();

    void hideChatError();

    void showAuthError();

    void hideAuthError();

    void addChatNotification();
}
