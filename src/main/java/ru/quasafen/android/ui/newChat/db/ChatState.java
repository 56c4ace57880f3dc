/*
 * A single shared store of the chat list. Every change runs under the instance lock and ends in
 * emit, which pushes a new sorted snapshot through a BehaviorSubject, so a late subscriber gets
 * the current list at once. Local sends enter as SENDING with a random UUID; markSent and
 * setSentState then put changed copies in their place rather than mutating an object already
 * emitted.
 */
package ru.quasafen.android.ui.newChat.db;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import ru.bradetro.sdk.entity.Visitor;
import ru.quasafen.android.ui.newChat.db.entity.ChatMessage;
import ru.quasafen.android.ui.newChat.db.entity.MessageSentState;

/**
 * The chat's messages in memory, keyed by id and emitted sorted by time after every change. The
 * employee's typing shows as one message with the id "typing".
 */
public final class ChatState {

	public static final ChatState instance = new ChatState();
	public static final String TYPING_ID = "typing";

	private final Map<String, ChatMessage> messages = new LinkedHashMap<>();
	/**
	 * Starts with an empty list, so subscribers always receive a value.
	 */
	private final BehaviorSubject<List<ChatMessage>> subject = BehaviorSubject.createDefault(new ArrayList<>());

	private ChatState() {
	}

	public Observable<List<ChatMessage>> messages() {
		return subject;
	}

	@Nullable
	public synchronized ChatMessage getMessage(String id) {
		return messages.get(id);
	}

	/**
	 * A quote goes in front of the text, so the server keeps it with the message.
	 */
	public synchronized ChatMessage createNewTextMessage(String text, @Nullable String quote) {
		// For example, quote "Hi" and text "Yes" give "«Hi»", a line break, then "Yes".
		String content = quote == null ? text : "«" + quote + "»\n" + text;
		return addLocal(new ChatMessage(UUID.randomUUID().toString(), content, new Date(), false, new Visitor(), null));
	}

	public synchronized ChatMessage createNewFileMessage(String name, String localUrl) {
		return addLocal(new ChatMessage(UUID.randomUUID().toString(), name, new Date(), false, localUrl, new Visitor(), null));
	}

	/**
	 * Messages from the server replace local ones of the same id; an employee's message ends the
	 * typing indicator.
	 */
	public synchronized void addMessages(List<ChatMessage> received) {
		for (ChatMessage message : received) {
			if (message.isIncoming) {
				messages.remove(TYPING_ID);
			}
			messages.put(message.id, message);
		}
		// An empty list still emits an unchanged snapshot.
		emit();
	}

	/**
	 * The local message takes the server's id and time, unless the server's copy is already here.
	 */
	public synchronized void markSent(String localId, String serverId, @Nullable Date createdAt) {
		// The local entry is removed even when it is not re-added, so a server copy that arrived
		// first is not shown twice.
		ChatMessage local = messages.remove(localId);
		if (local != null && !messages.containsKey(serverId)) {
			ChatMessage sent = local.copy();
			sent.id = serverId;
			// A null time keeps the local send time.
			if (createdAt != null) {
				sent.createdAt = createdAt;
			}
			sent.sentState = MessageSentState.SENT;
			messages.put(serverId, sent);
		}
		emit();
	}

	public synchronized void setSentState(String id, MessageSentState state) {
		ChatMessage message = messages.get(id);
		if (message != null) {
			// A copy is changed because the previous snapshot holds the old object and the diff
			// compares old fields against new ones; mutating the old object would hide the change.
			ChatMessage changed = message.copy();
			changed.sentState = state;
			messages.put(id, changed);
			emit();
		}
	}

	public synchronized void setEmployeeTyping(boolean typing) {
		if (typing) {
			// Each call puts a fresh message with the current time, replacing any earlier one; the
			// comparator keeps it last anyway.
			messages.put(TYPING_ID, new ChatMessage(TYPING_ID, "", new Date(), true, null, null));
		} else if (messages.remove(TYPING_ID) == null) {
			// Nothing was removed, so nothing is emitted.
			return;
		}
		emit();
	}

	private ChatMessage addLocal(ChatMessage message) {
		message.sentState = MessageSentState.SENDING;
		messages.put(message.id, message);
		emit();
		return message;
	}

	private void emit() {
		List<ChatMessage> list = new ArrayList<>(messages.values());
		// Collections.sort is stable, so messages with equal times keep their map insertion order.
		Collections.sort(list, (a, b) -> {
			// The typing indicator stays last.
			if (TYPING_ID.equals(a.id) != TYPING_ID.equals(b.id)) {
				return TYPING_ID.equals(a.id) ? 1 : -1;
			}
			return a.createdAt.compareTo(b.createdAt);
		});
		subject.onNext(list);
	}
}
