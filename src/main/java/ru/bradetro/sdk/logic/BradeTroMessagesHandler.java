/*
 * Sits on top of NetworkManager: one subscription to its raw texts parses each into an entity by
 * its JSON type field, completes the waiting request with the same correlation id, and publishes
 * the entity on one of five hot streams. Outgoing entities become JSON through the shared GSON;
 * requests are cold Singles that send on subscription and time out, while attributes and typing
 * events go out without waiting. Text that fails to parse or has an unknown type is dropped.
 */
package ru.bradetro.sdk.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.subjects.PublishSubject;
import ru.bradetro.sdk.entity.AttributesEntity;
import ru.bradetro.sdk.entity.AttributesRequestEntity;
import ru.bradetro.sdk.entity.BaseEntity;
import ru.bradetro.sdk.entity.ButtonPressedEvent;
import ru.bradetro.sdk.entity.Creator;
import ru.bradetro.sdk.entity.Department;
import ru.bradetro.sdk.entity.DepartmentRequestEntity;
import ru.bradetro.sdk.entity.DialogState;
import ru.bradetro.sdk.entity.Employee;
import ru.bradetro.sdk.entity.EmployeeTypingEvent;
import ru.bradetro.sdk.entity.FileMessage;
import ru.bradetro.sdk.entity.GenericMessage;
import ru.bradetro.sdk.entity.HistoryEntity;
import ru.bradetro.sdk.entity.HistoryRequestEntity;
import ru.bradetro.sdk.entity.ResponseEntity;
import ru.bradetro.sdk.entity.TextMessage;
import ru.bradetro.sdk.entity.Visitor;
import ru.bradetro.sdk.entity.VisitorTypingEvent;
import ru.bradetro.sdk.network.NetworkManager;

/**
 * Reads the server's JSON entities into typed streams and sends the visitor's entities. Each sent
 * entity carries a correlation id; the server's "result" (or, for a history request, "update")
 * with that id completes the returned Single, or fails it when its error list is not empty.
 */
public final class BradeTroMessagesHandler {

    /**
     * A request with no matching answer in this time fails with TimeoutException; the timeout
     * disposes the upstream, whose cancellable removes the pending entry.
     */
    private static final long RESULT_TIMEOUT_SECONDS = 30;

    private final NetworkManager networkManager;
    /**
     * Plain PublishSubjects replay nothing, so a subscriber sees only entities that arrive after
     * it subscribes.
     */
    private final PublishSubject<HistoryEntity> history = PublishSubject.create();
    private final PublishSubject<AttributesRequestEntity> attributesRequests = PublishSubject.create();
    private final PublishSubject<DepartmentRequestEntity> departmentRequests = PublishSubject.create();
    private final PublishSubject<DialogState> dialogStates = PublishSubject.create();
    private final PublishSubject<EmployeeTypingEvent> employeeTyping = PublishSubject.create();
    /**
     * Correlation id to waiting emitter, filled by request on the subscribing thread and emptied
     * by onMessage on the socket's thread, hence the concurrent map.
     */
    private final Map<String, SingleEmitter<? super BaseEntity>> pending = new ConcurrentHashMap<>();

    public BradeTroMessagesHandler(@NonNull NetworkManager networkManager) {
        this.networkManager = networkManager;
        // Lives as long as the handler; parse failures are caught inside onMessage, so one bad
        // text does not end the subscription.
        networkManager.incomingMessages().subscribe(this::onMessage, e -> { });
    }

    /**
     * Messages of the dialog: the latest page on each connect, every new message, and the pages
     * asked for with getHistory.
     */
    @NonNull
    public Observable<HistoryEntity> historyUpdate() {
        return history;
    }

    @NonNull
    public Observable<AttributesRequestEntity> attributesRequest() {
        return attributesRequests;
    }

    @NonNull
    public Observable<DepartmentRequestEntity> departmentRequest() {
        return departmentRequests;
    }

    @NonNull
    public Observable<DialogState> dialogStateUpdate() {
        return dialogStates;
    }

    @NonNull
    public Observable<EmployeeTypingEvent> employeeTyping() {
        return employeeTyping;
    }

    /**
     * Sends at once, without waiting for the result; throws when there is no connection.
     */
    public void sendAttributes(@Nullable String name, @Nullable String phone, @Nullable String email,
                               @Nullable Map<String, String> attributes) throws IOException {
        // A null map stays null; otherwise the entries are copied into a HashMap<String, Object>
        // for AttributesEntity.
        AttributesEntity entity = new AttributesEntity(name, phone, email,
                attributes == null ? null : new HashMap<String, Object>(attributes));
        // true only means the text was queued on the socket, not that the server accepted it.
        if (!networkManager.send(NetworkManager.GSON.toJson(entity))) {
            throw new IOException("Not connected");
        }
    }

    @NonNull
    public Single<ResponseEntity> sendDepartmentSelectionEvent(@NonNull String departmentId) {
        // Fails with ClassCastException if the answer with this id parses as an entity type other
        // than ResponseEntity.
        return request(new Department(departmentId)).cast(ResponseEntity.class);
    }

    @NonNull
    public Single<ResponseEntity> sendTextMessage(@NonNull String text) {
        return request(new TextMessage(text)).cast(ResponseEntity.class);
    }

    /**
     * Uploads the file, then sends it as a file message.
     */
    @NonNull
    public Single<ResponseEntity> sendFileMessage(@NonNull File file) {
        // The message is sent only after the upload succeeds; an upload error fails the Single
        // without sending, and the 30-second timeout covers the request, not the upload.
        return networkManager.upload(file)
                .flatMap(uploaded -> request(new FileMessage(uploaded)))
                .cast(ResponseEntity.class);
    }

    @NonNull
    public Single<ResponseEntity> sendButtonPressedEvent(@NonNull String payload) {
        return request(new ButtonPressedEvent(payload)).cast(ResponseEntity.class);
    }

    /**
     * The history page also goes to historyUpdate.
     */
    @NonNull
    public Single<HistoryEntity> getHistory(@Nullable String messageId, int limit) {
        // The answer with this id must parse as HistoryEntity, or the cast fails the Single.
        return request(new HistoryRequestEntity(messageId, limit)).cast(HistoryEntity.class);
    }

    /**
     * Fire and forget; dropped when there is no connection.
     */
    public void sendTypingEvent(@NonNull String content) {
        // The Boolean from send is ignored.
        networkManager.send(NetworkManager.GSON.toJson(new VisitorTypingEvent(content)));
    }

    private Single<BaseEntity> request(BaseEntity entity) {
        // Cold: nothing is sent until subscription, and each subscription sends the entity again
        // under the same correlation id.
        return Single.<BaseEntity>create(emitter -> {
            String id = entity.correlationId;
            // Registered before sending so an answer that arrives at once still finds its emitter.
            pending.put(id, emitter);
            // Runs on dispose or timeout, so a caller that stops waiting leaves no entry behind.
            emitter.setCancellable(() -> pending.remove(id));
            if (!networkManager.send(NetworkManager.GSON.toJson(entity))) {
                // Nothing can answer this id, so the entry is dropped and the caller gets an error
                // at once.
                pending.remove(id);
                emitter.tryOnError(new IOException("Not connected"));
            }
        }).timeout(RESULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private void onMessage(String text) {
        JsonObject json;
        BaseEntity entity;
        // Non-JSON text, a non-object root, a non-string type or a Gson mismatch throws a
        // RuntimeException here, and the text is dropped.
        try {
            json = JsonParser.parseString(text).getAsJsonObject();
            entity = parse(json);
        } catch (RuntimeException e) {
            return;
        }
        if (entity == null) {
            return;
        }
        // Removing rather than reading makes each id complete at most once; entities without an id
        // skip this step.
        SingleEmitter<? super BaseEntity> emitter =
                entity.correlationId == null ? null : pending.remove(entity.correlationId);
        if (emitter != null) {
            // Example: code E1 with message Bad gives IOException "E1: Bad", and a null code shows
            // as "null: Bad".
            if (entity.error != null && !entity.error.isEmpty()) {
                emitter.tryOnError(new IOException(entity.error.get(0).code + ": " + entity.error.get(0).message));
            } else {
                emitter.onSuccess(entity);
            }
        }
        // Dispatch runs whether or not a request was waiting; ResponseEntity has no stream, so
        // plain results reach only their request.
        if (entity instanceof HistoryEntity) {
            history.onNext((HistoryEntity) entity);
        } else if (entity instanceof AttributesRequestEntity) {
            attributesRequests.onNext((AttributesRequestEntity) entity);
        } else if (entity instanceof DepartmentRequestEntity) {
            departmentRequests.onNext((DepartmentRequestEntity) entity);
        } else if (entity instanceof DialogState) {
            dialogStates.onNext((DialogState) entity);
        } else if (entity instanceof EmployeeTypingEvent) {
            employeeTyping.onNext((EmployeeTypingEvent) entity);
        }
    }

    @Nullable
    private static BaseEntity parse(JsonObject json) {
        // A missing type yields null and the text is ignored; a type that is not a string throws
        // and is caught by onMessage.
        JsonElement type = json.get("type");
        if (type == null) {
            return null;
        }
        switch (type.getAsString()) {
            case HistoryEntity.TYPE:
                // Gson fills the entity's plain fields; the messages array is then read by hand so
                // each element becomes the subclass its own type names.
                HistoryEntity entity = NetworkManager.GSON.fromJson(json, HistoryEntity.class);
                JsonArray messages = json.getAsJsonArray("messages");
                if (messages != null) {
                    for (JsonElement element : messages) {
                        // Elements of unknown type are skipped; a non-object element throws and
                        // drops the whole history.
                        GenericMessage message = parseMessage(element.getAsJsonObject());
                        if (message != null) {
                            entity.messages.add(message);
                        }
                    }
                }
                return entity;
            case ResponseEntity.TYPE:
                return NetworkManager.GSON.fromJson(json, ResponseEntity.class);
            case AttributesRequestEntity.TYPE:
                return NetworkManager.GSON.fromJson(json, AttributesRequestEntity.class);
            case DepartmentRequestEntity.TYPE:
                return NetworkManager.GSON.fromJson(json, DepartmentRequestEntity.class);
            case DialogState.TYPE:
                return NetworkManager.GSON.fromJson(json, DialogState.class);
            case EmployeeTypingEvent.TYPE:
                return NetworkManager.GSON.fromJson(json, EmployeeTypingEvent.class);
            default:
                // Unlisted types give null and are ignored by onMessage.
                return null;
        }
    }

    /**
     * A message's creator is {"type":"visitor"} or {"type":"employee", name, position, avatarUrl,
     * rating}.
     */
    @Nullable
    private static GenericMessage parseMessage(JsonObject json) {
        GenericMessage message;
        // A message without a type gets the empty string, which matches neither class, so the
        // message is skipped.
        String type = json.has("type") ? json.get("type").getAsString() : "";
        if (TextMessage.TYPE.equals(type)) {
            message = NetworkManager.GSON.fromJson(json, TextMessage.class);
        } else if (FileMessage.TYPE.equals(type)) {
            message = NetworkManager.GSON.fromJson(json, FileMessage.class);
        } else {
            return null;
        }
        // Default author: a creator that is missing, lacks a type or has any type other than
        // employee becomes a Visitor.
        Creator creator = new Visitor();
        JsonObject creatorJson = json.has("creator") ? json.getAsJsonObject("creator") : null;
        if (creatorJson != null && creatorJson.has("type")
                && "employee".equals(creatorJson.get("type").getAsString())) {
            // Gson ignores the creator's type key, since Employee has no such field.
            creator = NetworkManager.GSON.fromJson(creatorJson, Employee.class);
        }
        message.setCreator(creator);
        return message;
    }
}
