/*
 * Sends repeated long-poll GET requests to one URL and passes each 200 response body to
 * NotificationParser, which calls back into the given handler. poll blocks its caller until
 * stopPolling clears the flag, the server answers 410 Gone, or an IOException escapes.
 */
package sdk.thrift;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import bradetro.BuildConfig;

import org.apache.thrift.TException;

import sdk.handler.INotificationDialogHandler;

public class LongPollManager {

    /**
     * poll sets it to true on entry and only stopPolling clears it; a 410 exit leaves it true.
     */
    public boolean pollingEnabled;
    public HttpURLConnection conn;
    public NotificationParser notificationParser;

    public LongPollManager() {
        notificationParser = new NotificationParser();
    }

    public void poll(String urlStr, INotificationDialogHandler handler) throws IOException {
        pollingEnabled = true;
        while (pollingEnabled) {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Both timeouts are 70 seconds, expressed as 70000 milliseconds.
            conn.setConnectTimeout(70*1000);
            conn.setReadTimeout(70*1000);
            // getResponseMessage sends the request and waits for the status line; an IOException
            // here leaves poll and goes to the caller.
            String response = conn.getResponseMessage();
            if (BuildConfig.DEBUG) {
                String message = "response code "+conn.getResponseCode()+", "+response;
            }

            // This compares the HTTP status code, not the reason phrase.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                try {
                    // A TException from decoding is dropped, and the loop moves on to the next
                    // request; any status other than 200 or 410 also just starts the next request.
                    notificationParser.parse(is, handler);
                } catch (TException e) {
                }
            } else if (conn.getResponseCode() == HttpURLConnection.HTTP_GONE) {
                // Ends polling without clearing pollingEnabled.
                break;
            }
        }
    }

    public void stopPolling() {
        pollingEnabled = false;
    }

    public boolean isPollingEnabled() {
        return pollingEnabled;
    }
}
