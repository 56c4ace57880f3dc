/*
 * Runs long polling as a bound Android service on a background HandlerThread and rebroadcasts each
 * notification as an intent limited to the app's own package. A client binds, gets the instance
 * through LocalBinder, then calls start. start reads the notification endpoint and posts a
 * NotificationTask to the handler. stop clears the shared pollingEnabled flag, stops the
 * LongPollManager and stops the service. Each callback from LongPollManager becomes a broadcast
 * with a command name and a serializable model, which NotificationVisitorReciever decodes.
 */
package sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.io.IOException;
import java.io.Serializable;

import bradetro.bradetro_service.BradetroService;

import org.apache.thrift.TException;

import sdk.data.DataKeeper;
import sdk.handler.INotificationDialogHandler;
import sdk.models.LTDialogState;
import sdk.models.LTFileMessage;
import sdk.models.LTHoldMessage;
import sdk.models.LTTextMessage;
import sdk.models.LTTypingMessage;
import sdk.thrift.LongPollManager;

public class NotificationVisitorService extends Service {

    /**
     * Static, so every instance shares it; start sets it and poll reads it.
     */
    public static String url;
    public IBinder mBinder = new LocalBinder();
    /**
     * Written by start and stop on the caller's thread and read by the run loop on the handler
     * thread; volatile makes the change to false visible there, so the loop ends.
     */
    public volatile boolean pollingEnabled = false;

    public LongPollManager longPollManager;
    public Handler handler;
    public NotificationTask notificationTask;

    @Override
    public void onCreate() {
        super.onCreate();
        // All polling runs on this thread's looper, so the blocking HTTP calls stay off the main
        // thread that runs onCreate.
        HandlerThread handlerThread = new HandlerThread("");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Needs onCreate to have run, since it posts to handler. Each call builds a new
     * NotificationTask, whose constructor replaces longPollManager.
     */
    public void start() {
        pollingEnabled = true;
        url = DataKeeper.restoreEndpoint(this, BradetroService.NOTIFICATION);
        notificationTask = new NotificationTask();
        handler.post(notificationTask);
    }

    public void stop() {
        pollingEnabled = false;
        // Needs start to have run first, because only the NotificationTask constructor creates
        // longPollManager. removeCallbacks drops only tasks still queued, so a task already
        // running stops through the two flags.
        longPollManager.stopPolling();
        handler.removeCallbacks(notificationTask);
        stopSelf();
    }

    public class NotificationTask implements Runnable {

        /**
         * Each task puts a fresh LongPollManager into the outer service, so stop reaches the
         * manager of the latest task.
         */
        public NotificationTask() {
            longPollManager = new LongPollManager();
        }

        @Override
        public void run() {
            while (pollingEnabled) {
                if (isNetworkAvailable()) {
                    // poll blocks until the manager's own loop ends. A 410 exit leaves the
                    // manager's flag true, so after one this branch is skipped on every later
                    // pass.
                    if (!longPollManager.isPollingEnabled()) {
                        try {
                            poll();
                        } catch (IOException e) {
                            // Restart polling with a fresh task after a short pause
                            handler.removeCallbacks(this);
                            try {
                                // The sleep runs on the handler thread itself, so the replacement
                                // task is posted only after about one second.
                                Thread.sleep(1000);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                            handler.post(new NotificationTask());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Blocks until the LongPollManager loop ends. Each decoded notification becomes a
         * broadcast under the command name that NotificationVisitorReciever.call expects.
         */
        public final void poll() throws IOException {
            longPollManager.poll(url, new INotificationDialogHandler() {
                @Override
                public void updateDialogState(LTDialogState dialogState) throws TException {
                    sendBroadcast("updateDialogState", dialogState);
                }

                @Override
                public void receiveHoldMessage(LTHoldMessage holdMessage) throws TException {
                    sendBroadcast("receiveHoldMessage", holdMessage);
                }

                @Override
                public void receiveTypingMessage(LTTypingMessage typingMessage) throws TException {
                    sendBroadcast("receiveTypingMessage", typingMessage);
                }

                @Override
                public void receiveTextMessage(LTTextMessage textMessage) throws TException {
                    // Text messages go out as receiveQueueTextMessage, the name the receiver maps
                    // to receiveTextMessage.
                    sendBroadcast("receiveQueueTextMessage", textMessage);
                }

                @Override
                public void receiveFileMessage(LTFileMessage fileMessage) throws TException {
                    sendBroadcast("receiveFileMessage", fileMessage);
                }

                @Override
                public void onError(String e) {
                }
            });
        }
    }

    /**
     * The action and both extra keys must match the receiver's constants; setPackage limits
     * delivery to receivers in this app's package.
     */
    public final void sendBroadcast(String command, Serializable param) {
        Intent intent = new Intent("sdk.service.NotificationVisitorReciever");
        intent.setPackage(getPackageName());
        intent.putExtra("sdk.service.NotificationVisitorReciever.Command", command);
        intent.putExtra("sdk.service.NotificationVisitorReciever.Param", param);
        sendBroadcast(intent);
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true whenever the system reports an active network, whatever its connection
        // state.
        return activeNetworkInfo != null;
    }

    /**
     * onBind hands this to clients, so a component in the same process can call start and stop
     * directly.
     */
    public class LocalBinder extends Binder {
        public NotificationVisitorService getService(){
            return NotificationVisitorService.this;
        }
    }
}
