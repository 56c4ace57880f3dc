/*
 * Decodes one long-poll response body as a single Thrift binary call and turns it into a callback
 * on the dialog handler. parse buffers the whole stream in a BradetroTransport.
 * NotificationDialogProcessor then reads the call and invokes the matching method on an inline
 * VisitorNotification.Iface, which converts the Thrift type to an LT model. Only
 * updateDialogState, receiveTypingMessage, receiveQueueTextMessage and receiveQueueFileMessage
 * forward to the handler; the other methods accept the call and do nothing.
 */
package sdk.thrift;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import bradetro.visitor_notification.Destination;
import bradetro.visitor_notification.DialogState;
import bradetro.visitor_notification.FileMessage;
import bradetro.visitor_notification.HoldMessage;
import bradetro.visitor_notification.TextMessage;
import bradetro.visitor_notification.TypingMessage;
import bradetro.visitor_notification.VisitorNotification;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;

import sdk.handler.INotificationDialogHandler;
import sdk.models.LTDialogState;
import sdk.models.LTEmployee;
import sdk.models.LTFileMessage;
import sdk.models.LTTextMessage;
import sdk.models.LTTypingMessage;

public class NotificationParser {

    public void parse(InputStream is, final INotificationDialogHandler notificationHandler) throws IOException, TException {
        BradetroTransport bradetroTransport = new BradetroTransport();
        // Input and output share this protocol, so any reply the processor writes lands in the
        // transport's output buffer, and parse sends it nowhere.
        TBinaryProtocol tBinaryProtocol = new TBinaryProtocol(bradetroTransport);
        NotificationDialogProcessor processor = new NotificationDialogProcessor(new VisitorNotification.Iface() {
            @Override
            public void updateDialogState(DialogState state) throws TException {
                String message = "updateDialogState: employeeId "+state.getEmployee();

                LTDialogState dialogState = new LTDialogState();
                // Without an employee, the state is passed on with no employee set.
                if (state.getEmployee() != null) {
                    LTEmployee employee = new LTEmployee();
                    String avatar = state.getEmployee().getAvatar();
                    String firstname = state.getEmployee().getFirstname();
                    String lastname = state.getEmployee().getLastname();
                    String employeeId = state.getEmployee().getEmployeeId();
                    // First and last names are joined with a space into the single firstname
                    // field, so X and Y become "X Y", and a missing part appears as the text null.
                    employee.setFirstname(firstname+" "+lastname);
                    employee.setAvatar(avatar);
                    employee.setEmployeeId(employeeId);
                    dialogState.setEmployee(employee);
                }
                notificationHandler.updateDialogState(dialogState);
            }

            @Override
            public void confirmQueueMessage(String s) throws TException {
            }

            @Override
            public void confirmTextMessage(String s) throws TException {
            }

            @Override
            public void receiveTypingMessage(TypingMessage typingMessage) throws TException {
                // Only the fact of typing is passed on; no field of typingMessage is copied.
                LTTypingMessage ltTypingMessage = new LTTypingMessage();
                notificationHandler.receiveTypingMessage(ltTypingMessage);
            }

            @Override
            public void receiveQueueTextMessage(TextMessage textMessage) throws TException {
                String message = "receiveQueueTextMessage "+textMessage.getId();

                // Queued text messages are the ones forwarded; receiveTextMessage below ignores
                // its input.
                LTTextMessage ltTextMessage = new LTTextMessage(textMessage.getId(), textMessage.getText(),
                        textMessage.getTimestamp(), textMessage.getSender());
                notificationHandler.receiveTextMessage(ltTextMessage);
            }

            @Override
            public void receiveTextMessage(TextMessage textMessage) throws TException {
            }

            @Override
            public void receiveQueueFileMessage(FileMessage fileMessage) throws TException {
                LTFileMessage ltFileMessage = new LTFileMessage();
                ltFileMessage.setSender(fileMessage.getSender());
                // The file URL goes into the model's text field.
                ltFileMessage.setText(fileMessage.getUrl());
                notificationHandler.receiveFileMessage(ltFileMessage);
            }

            @Override
            public void receiveFileMessage(FileMessage fileMessage) throws TException {
            }

            @Override
            public void receiveHoldMessage(HoldMessage holdMessage) throws TException {
            }

            @Override
            public void selectDestination(List<Destination> destinations) throws TException {
            }
        });

        // The stream must be fully buffered before process, because the processor checks the
        // buffer length and returns false without reading when it is empty.
        bradetroTransport.readStream(is);
        // The boolean result is ignored, so an empty body or an unknown method name leaves the
        // handler uncalled.
        processor.process(tBinaryProtocol, tBinaryProtocol);
    }
}
