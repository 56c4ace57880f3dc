/*
 * A mutable message record shared by ChatState and the chat list. copy is shallow: the new object
 * shares createdAt, creator and keyboard, and keeps sentState, which the constructors leave at
 * SENT.
 */
package ru.quasafen.android.ui.newChat.db.entity;

import androidx.annotation.Nullable;

import java.util.Date;

import ru.bradetro.sdk.entity.Creator;
import ru.bradetro.sdk.entity.KeyboardEntity;

/**
 * One message of the chat list: a text, or a file (content is its name, fileUrl its link). Local
 * messages start SENDING with a local id, which the server's id replaces once sent.
 */
public class ChatMessage {

	public String id;
	public String content;
	public Date createdAt;
	public boolean isIncoming;
	@Nullable
	public String fileUrl;
	@Nullable
	public Creator creator;
	@Nullable
	public KeyboardEntity keyboard;
	/**
	 * The default for messages built from server data; ChatState sets SENDING for local ones.
	 */
	public MessageSentState sentState = MessageSentState.SENT;

	public ChatMessage(String id, String content, Date createdAt, boolean isIncoming,
					   @Nullable Creator creator, @Nullable KeyboardEntity keyboard) {
		// The text-only form, with no file link.
		this(id, content, createdAt, isIncoming, null, creator, keyboard);
	}

	public ChatMessage(String id, String content, Date createdAt, boolean isIncoming,
					   @Nullable String fileUrl, @Nullable Creator creator, @Nullable KeyboardEntity keyboard) {
		this.id = id;
		this.content = content;
		this.createdAt = createdAt;
		this.isIncoming = isIncoming;
		this.fileUrl = fileUrl;
		this.creator = creator;
		this.keyboard = keyboard;
	}

	/**
	 * ChatState changes copies rather than emitted objects, so list diffs see both the old and the
	 * new values.
	 */
	public ChatMessage copy() {
		ChatMessage copy = new ChatMessage(id, content, createdAt, isIncoming, fileUrl, creator, keyboard);
		copy.sentState = sentState;
		return copy;
	}
}
