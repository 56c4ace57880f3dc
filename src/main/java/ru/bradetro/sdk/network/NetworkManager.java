/*
 * Owns one WebSocket at a time and tracks it with a generation counter, so callbacks of a replaced
 * or force-closed socket change nothing. connect opens a socket, or reuses a live one with a
 * matching token, and completes once the upgrade answer carries a token. lost clears the socket,
 * fails the pending connect and, when reconnect is on and the token was not refused, schedules
 * reopen. Mutable fields are guarded by this object's monitor; states go out on a BehaviorSubject
 * and raw texts on a PublishSubject.
 */
package ru.bradetro.sdk.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ru.bradetro.sdk.BradeTro;
import ru.bradetro.sdk.entity.FileUploadedResponse;

/**
 * The WebSocket link to the chat server, whose base URL the system property
 * {@value #URL_PROPERTY} names (read on each connect). The socket is {@code <base>/chat}, files go
 * to {@code <base>/upload}. The server gives the visitor token in the {@value #TOKEN_HEADER}
 * header of the upgrade answer and refuses an unknown token with 401.
 */
public final class NetworkManager {

    /**
     * Goes from DISCONNECTED to CONNECTING in open, to CONNECTED when the token arrives, and back
     * to DISCONNECTED on loss, forceDisconnect or a bad base URL.
     */
    public enum ConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    public static final String URL_PROPERTY = "bradetro.chat.url";
    public static final String TOKEN_HEADER = "X-Visitor-Token";
    /**
     * Millisecond precision with an ISO offset such as +03:00 or Z; GSON uses it for Date fields
     * both ways.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    private static final long RECONNECT_DELAY_SECONDS = 3;

    public static final Gson GSON = new GsonBuilder().setDateFormat(DATE_FORMAT).create();

    private final BradeTro bradeTro;
    /**
     * OkHttp pings every 30 seconds and fails the socket when a pong is missing, which reaches
     * lost through onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    /**
     * Keeps the latest state; send and connect read it with getValue to decide whether the socket
     * is usable.
     */
    private final BehaviorSubject<ConnectionState> stateSubject =
            BehaviorSubject.createDefault(ConnectionState.DISCONNECTED);
    /**
     * Texts are not buffered, so only subscribers present at arrival see them; the handler
     * subscribes when it is built.
     */
    private final PublishSubject<String> incoming = PublishSubject.create();

    @Nullable
    private WebSocket webSocket;
    /**
     * Sent on the upgrade and on uploads; set from AuthData by connect, replaced by the server's
     * token on open, and not cleared by lost or forceDisconnect.
     */
    @Nullable
    private String visitorToken;
    /**
     * Set by each connect and cleared by forceDisconnect; lost and reopen check it before
     * reconnecting.
     */
    private boolean reconnect;
    /**
     * Raised on each open and on forceDisconnect, so callbacks of an older socket are ignored.
     */
    private int generation;

    public NetworkManager(@NonNull BradeTro bradeTro) {
        this.bradeTro = bradeTro;
    }

    @NonNull
    public Observable<ConnectionState> connectionState() {
        return stateSubject;
    }

    /**
     * Raw JSON texts from the server.
     */
    @NonNull
    public Observable<String> incomingMessages() {
        return incoming;
    }

    /**
     * Emits the visitor token once the socket is open. When already connected it emits the
     * current token at once. With {@code reconnect} a lost link is opened again after a delay,
     * until forceDisconnect or a refused token.
     */
    @NonNull
    public Single<String> connect(@NonNull AuthData authData, boolean reconnect) {
        return Single.create(emitter -> {
            synchronized (this) {
                this.reconnect = reconnect;
                // Reuse: with a live socket and a known token, a caller token of null or equal to
                // it gets the current token without reopening. Example: connected as t1,
                // connect(null) and connect(t1) answer t1, while connect(t2) reopens sending t2.
                if (webSocket != null && stateSubject.getValue() == ConnectionState.CONNECTED
                        && visitorToken != null
                        && (authData.visitorToken == null || authData.visitorToken.equals(visitorToken))) {
                    emitter.onSuccess(visitorToken);
                    return;
                }
                visitorToken = authData.visitorToken;
                open(emitter);
            }
        });
    }

    public synchronized void forceDisconnect() {
        // Raising generation makes in-flight callbacks of the closed socket stale, and a scheduled
        // reopen sees the change and does nothing.
        generation++;
        reconnect = false;
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
        stateSubject.onNext(ConnectionState.DISCONNECTED);
    }

    /**
     * Sends one JSON text; false when there is no open socket.
     */
    public synchronized boolean send(@NonNull String json) {
        // false while CONNECTING, and also when OkHttp refuses the text because the socket is
        // closing or its queue is full.
        return webSocket != null && stateSubject.getValue() == ConnectionState.CONNECTED && webSocket.send(json);
    }

    @Nullable
    public synchronized String getVisitorToken() {
        return visitorToken;
    }

    /**
     * Posts the file's bytes to {@code <base>/upload?name=...} with the visitor token.
     */
    @NonNull
    public Single<FileUploadedResponse> upload(@NonNull File file) {
        // Runs on subscription; execute() blocks that thread until the answer arrives.
        return Single.fromCallable(() -> {
            HttpUrl base = baseUrl();
            String token = getVisitorToken();
            // The token survives a lost socket, so an upload can still go out while disconnected
            // after any earlier open.
            if (token == null) {
                throw new IOException("Not connected");
            }
            // Guessed from the extension: a.png gives image/png; an unknown extension falls back
            // to application/octet-stream.
            String mime = URLConnection.guessContentTypeFromName(file.getName());
            MediaType type = MediaType.parse(mime != null ? mime : "application/octet-stream");
            Request request = new Request.Builder()
                    .url(base.newBuilder().addPathSegment("upload")
                            .addQueryParameter("name", file.getName()).build())
                    .header(TOKEN_HEADER, token)
                    .post(RequestBody.create(file, type))
                    .build();
            // try-with-resources closes the response even when the status or JSON is bad;
            // malformed JSON fails the Single with Gson's exception.
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("Upload failed: " + response.code());
                }
                return GSON.fromJson(body.string(), FileUploadedResponse.class);
            }
        });
    }

    @NonNull
    private static HttpUrl baseUrl() throws IOException {
        String base = System.getProperty(URL_PROPERTY);
        // HttpUrl.parse gives null for anything but an http or https URL, so both unset and
        // malformed values end in the IOException.
        HttpUrl url = base == null ? null : HttpUrl.parse(base);
        if (url == null) {
            throw new IOException("Chat server URL is not set: " + URL_PROPERTY + "=" + base);
        }
        return url;
    }

    /**
     * Called only with the lock held, from connect and reopen; the listener captures this call's
     * generation and compares it on callbacks.
     */
    private void open(@Nullable SingleEmitter<String> emitter) {
        generation++;
        final int current = generation;
        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
        HttpUrl url;
        try {
            // A bad base URL ends the attempt at once, with no reconnect scheduled.
            url = baseUrl();
        } catch (IOException e) {
            stateSubject.onNext(ConnectionState.DISCONNECTED);
            if (emitter != null) {
                emitter.tryOnError(e);
            }
            return;
        }
        // With appKey K and device token D this gives base/chat?appKey=K&deviceToken=D; the device
        // token is read anew on each open.
        HttpUrl.Builder builder = url.newBuilder()
                .addPathSegment("chat")
                .addQueryParameter("appKey", bradeTro.appKey);
        if (bradeTro.getDeviceToken() != null) {
            builder.addQueryParameter("deviceToken", bradeTro.getDeviceToken());
        }
        Request.Builder request = new Request.Builder().url(builder.build());
        // A new visitor sends no header and gets its token from the server in onOpen.
        if (visitorToken != null) {
            request.header(TOKEN_HEADER, visitorToken);
        }
        stateSubject.onNext(ConnectionState.CONNECTING);
        webSocket = client.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket socket, @NonNull Response response) {
                synchronized (NetworkManager.this) {
                    if (current != generation) {
                        return;
                    }
                    String token = response.header(TOKEN_HEADER);
                    if (token == null) {
                        // Without a token the connect cannot complete here; the close later
                        // reaches lost, which fails the caller.
                        socket.close(1002, "No visitor token");
                        return;
                    }
                    // The server's token replaces the one sent, so a new visitor keeps it for
                    // later connects and uploads.
                    visitorToken = token;
                    stateSubject.onNext(ConnectionState.CONNECTED);
                }
                // Completed outside the lock so subscriber code does not run while holding this
                // monitor; token() reads the value again under the lock.
                if (emitter != null) {
                    emitter.onSuccess(token());
                }
            }

            @Override
            public void onMessage(@NonNull WebSocket socket, @NonNull String text) {
                if (current == generation) {
                    incoming.onNext(text);
                }
            }

            @Override
            public void onClosing(@NonNull WebSocket socket, int code, @NonNull String reason) {
                socket.close(1000, null);
            }

            @Override
            public void onClosed(@NonNull WebSocket socket, int code, @NonNull String reason) {
                lost(current, new IOException("Closed: " + code + " " + reason), false, emitter);
            }

            @Override
            public void onFailure(@NonNull WebSocket socket, @NonNull Throwable t, @Nullable Response response) {
                // A 401 upgrade answer marks the token refused, which stops reconnecting; any
                // other failure counts as a plain loss.
                boolean refused = response != null && response.code() == 401;
                lost(current, refused ? new IOException("Visitor token refused") : t, refused, emitter);
            }
        });
    }

    private synchronized String token() {
        return visitorToken;
    }

    private synchronized void lost(int lostGeneration, Throwable error, boolean refused,
                                   @Nullable SingleEmitter<String> emitter) {
        // A stale socket only fails its own connect caller; tryOnError does nothing once that
        // Single has succeeded or been disposed.
        if (lostGeneration != generation) {
            if (emitter != null) {
                emitter.tryOnError(error);
            }
            return;
        }
        webSocket = null;
        stateSubject.onNext(ConnectionState.DISCONNECTED);
        if (emitter != null) {
            emitter.tryOnError(error);
        }
        // Example: with reconnect on, a dropped socket reopens after 3 seconds with the last known
        // token; a 401 or forceDisconnect ends the cycle.
        if (reconnect && !refused) {
            Completable.timer(RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS)
                    .subscribe(() -> reopen(lostGeneration), e -> { });
        }
    }

    private synchronized void reopen(int lostGeneration) {
        // A connect or forceDisconnect during the delay raises generation or clears reconnect, so
        // a stale timer does nothing; open(null) reports only through connectionState.
        if (lostGeneration == generation && reconnect) {
            open(null);
        }
    }
}
